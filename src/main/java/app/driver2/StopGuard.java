/*
 * Tracks whether a piece of work should keep going and lets it stop once, cancelling the attached
 * HTTP call. The fields are volatile so that the condition, the call and the flags are seen across
 * threads.
 */
package app.driver2;

import kotlin.jvm.functions.Function0;
import okhttp3.Call;

public final class StopGuard {
    public volatile Function0 condition = new MainThreadTask(6);
    public volatile Call job;
    public volatile boolean cancelled;
    public volatile boolean finished;

    /**
     * Returns true while the guard is not finished and condition holds. The first time condition
     * fails, it sets both flags, cancels job if one is set and returns false. Every later call
     * returns false without running condition.
     */
    public final boolean tryCancel() {
        if (!this.finished) {
            if (((Boolean) this.condition.invoke()).booleanValue()) {
                return true;
            }
            this.cancelled = true;
            this.finished = true;
            try {
                Call call = this.job;
                if (call != null) {
                    call.cancel();
                }
            } catch (Exception unused) {
            }
        }
        return false;
    }

    /** tryCancel under the name AtlasCache calls. */
    public final boolean isActive() {
        return tryCancel();
    }
}
