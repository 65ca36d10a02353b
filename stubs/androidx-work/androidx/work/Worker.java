// Stand-in for androidx.work.Worker (WorkManager 2.x): a worker whose doWork runs synchronously
// on WorkManager's background thread.
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.SettableFuture;

public abstract class Worker extends ListenableWorker {
    /** Completed with doWork's result, or with what it threw. */
    public final SettableFuture<Result> mFuture = SettableFuture.create();

    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract Result doWork();

    @Override
    final Result runWork() {
        return doWork();
    }
}
