// Stand-in for androidx.work.impl.utils.WorkForegroundRunnable (WorkManager 2.x, internal): asks
// a worker for its ForegroundInfo unless the work's future (upstream) is already cancelled.
package androidx.work.impl.utils;

import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.SettableFuture;

public final class WorkForegroundRunnable {
    public final SettableFuture<Void> upstream;
    public final ListenableWorker followUp;

    public WorkForegroundRunnable(SettableFuture<Void> upstream, ListenableWorker followUp) {
        this.upstream = upstream;
        this.followUp = followUp;
    }
}
