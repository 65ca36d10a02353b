// Stand-in for androidx.work.impl.Processor (WorkManager 2.x, internal): runs work specs and tells
// its execution listeners, under its lock, when one finished.
package androidx.work.impl;

import java.util.ArrayList;

public final class Processor {
    public final Object lock = new Object();
    public final ArrayList<ExecutionListener> listeners = new ArrayList<>();
}
