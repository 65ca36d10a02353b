// Stand-in for androidx.work.impl.WorkerWrapper (WorkManager 2.x, internal): runs one worker; its
// result future being cancelled cancels what the run still waits for.
package androidx.work.impl;

import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.SettableFuture;

public final class WorkerWrapper {
    public final SettableFuture<ListenableWorker.Result> resultFuture = SettableFuture.create();
}
