// Stand-in for com.google.firebase.concurrent.CustomThreadFactory (Firebase common): the thread
// priority and the optional strict-mode policy that each of its threads sets before it runs its
// task.
package com.google.firebase.concurrent;

import android.os.StrictMode;

public final class CustomThreadFactory {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public CustomThreadFactory(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
