// Stand-in for com.google.android.gms.tasks.OnCanceledListener (Play services tasks): called when
// a task is cancelled.
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
