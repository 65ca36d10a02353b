// Stand-in for androidx.work.ListenableWorker (WorkManager 2.x): the base of every worker, and
// its Result (success, retry, failure). WorkManager creates the worker by its
// (Context, WorkerParameters) constructor and runs it on a background thread.
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.Set;
import java.util.UUID;

public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters workerParams;
    private volatile boolean stopped;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        this.appContext = appContext;
        this.workerParams = workerParams;
    }

    public final Context getApplicationContext() {
        return this.appContext;
    }

    public final UUID getId() {
        return this.workerParams.getId();
    }

    public final Data getInputData() {
        return this.workerParams.getInputData();
    }

    public final Set<String> getTags() {
        return this.workerParams.getTags();
    }

    public final int getRunAttemptCount() {
        return this.workerParams.getRunAttemptCount();
    }

    public final boolean isStopped() {
        return this.stopped;
    }

    /**
     * The notification to run expedited work under; a worker that runs expedited work overrides
     * this, otherwise the future fails, as WorkManager's does.
     */
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        SettableFuture<ForegroundInfo> future = SettableFuture.create();
        future.setException(new IllegalStateException("Expedited work needs the worker to override getForegroundInfoAsync()"));
        return future;
    }

    /** Called once when the work is cancelled while it runs. */
    public void onStopped() {
    }

    /** Runs the work on the calling (background) thread; WorkManager calls it. */
    abstract Result runWork() throws Exception;

    final void stop() {
        if (!this.stopped) {
            this.stopped = true;
            onStopped();
        }
    }

    public abstract static class Result {
        Result() {
        }

        public static Result success() {
            return new Success(Data.EMPTY);
        }

        public static Result success(Data outputData) {
            return new Success(outputData);
        }

        public static Result retry() {
            return new Retry();
        }

        public static Result failure() {
            return new Failure(Data.EMPTY);
        }

        public static Result failure(Data outputData) {
            return new Failure(outputData);
        }

        public Data getOutputData() {
            return Data.EMPTY;
        }

        public static final class Success extends Result {
            private final Data outputData;

            Success(Data outputData) {
                this.outputData = outputData;
            }

            @Override
            public Data getOutputData() {
                return this.outputData;
            }
        }

        public static final class Retry extends Result {
        }

        public static final class Failure extends Result {
            private final Data outputData;

            Failure(Data outputData) {
                this.outputData = outputData;
            }

            @Override
            public Data getOutputData() {
                return this.outputData;
            }
        }
    }
}
