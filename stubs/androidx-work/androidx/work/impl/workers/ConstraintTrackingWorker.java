// Stand-in for androidx.work.impl.workers.ConstraintTrackingWorker (WorkManager 2.x, internal):
// the worker that runs a delegate worker only while its constraints hold, completing its future
// with a retry once they stop holding. The in-process WorkManager stand-in checks constraints
// itself, so this holds only the state the delegate's completion reads: the lock, whether the
// constraints went unmet, and the result future.
package androidx.work.impl.workers;

import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.SettableFuture;

public final class ConstraintTrackingWorker {
    public final Object lock = new Object();
    public volatile boolean areConstraintsUnmet;
    public final SettableFuture<ListenableWorker.Result> future = SettableFuture.create();
}
