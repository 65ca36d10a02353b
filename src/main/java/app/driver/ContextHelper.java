package app.driver;

import kotlinx.coroutines.Job;

/**
 * One holder for several uses, picked by kind; value must have the type that use expects. As the
 * banner's auto-hide task, value is the coroutine job that hides the banner later.
 */
public final class ContextHelper {
    public final int kind;
    public final Object value;

    public ContextHelper(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /** Stops the pending auto-hide: the job ends before it hides anything. */
    public final void cancel() {
        ((Job) this.value).cancel(null);
    }
}
