// Stand-in for the Play services tasks internal that holds a task's OnCanceledListener (the
// library ships it under an obfuscated name): the listener and the lock it is called under.
package com.google.android.gms.tasks;

public final class OnCanceledCompletionListener {
    public final Object lock = new Object();
    public final OnCanceledListener listener;

    public OnCanceledCompletionListener(OnCanceledListener listener) {
        this.listener = listener;
    }
}
