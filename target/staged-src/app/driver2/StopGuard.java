package app.driver2;

import functions.ActionCallback;

public final class StopGuard {
    public volatile ActionCallback condition = new MainThreadTask(6);
    public volatile httpcall.HttpCall job;
    public volatile boolean cancelled;
    public volatile boolean finished;

    /**
     * Returns true while the condition holds. Otherwise it marks the guard cancelled and finished,
     * cancels any stored call, and returns false from then on.
     */
    public final boolean tryCancel() {
        if (!this.finished) {
            if (((Boolean) this.condition.invoke()).booleanValue()) {
                return true;
            }
            this.cancelled = true;
            this.finished = true;
            try {
                httpcall.HttpCall call = this.job;
                if (call != null) {
                    call.cancel();
                }
            } catch (Exception unused) {
            }
        }
        return false;
    }
}
