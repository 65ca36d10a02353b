// Stand-in for androidx.arch.core.executor.ArchTaskExecutor (androidx.arch.core): the executor
// the architecture components hand main-thread work to.
package androidx.arch.core.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ArchTaskExecutor {
    private static final ArchTaskExecutor INSTANCE = new ArchTaskExecutor();

    /** Posts to the main thread. */
    public final Executor mDelegate = command -> new Handler(Looper.getMainLooper()).post(command);

    private ArchTaskExecutor() {
    }

    public static ArchTaskExecutor getInstance() {
        return INSTANCE;
    }
}
