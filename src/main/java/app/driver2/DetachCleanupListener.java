/*
 * Ties four coroutine jobs to a view's attachment state. Attaching only checks the view for null,
 * and detaching cancels the jobs in field order.
 */
package app.driver2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

/** Cancels the four jobs when the view is detached. */
public final class DetachCleanupListener implements View.OnAttachStateChangeListener {
    public final Job cancelFirst;
    public final Job cancelSecond;
    public final Job cancelThird;
    public final Job cancelFourth;

    public DetachCleanupListener(Job cancelFirst, Job cancelSecond, Job cancelThird, Job cancelFourth) {
        this.cancelFirst = cancelFirst;
        this.cancelSecond = cancelSecond;
        this.cancelThird = cancelThird;
        this.cancelFourth = cancelFourth;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // Attaching does no work, so a view that is attached again does not bring back jobs that
        // were already cancelled.
        Intrinsics.checkNotNullParameter(view, "v");
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        // A null argument cancels with the default cause. Cancelling a job that has already
        // finished or been cancelled has no effect, so repeated detaches are harmless.
        cancelFirst.cancel(null);
        cancelSecond.cancel(null);
        cancelThird.cancel(null);
        cancelFourth.cancel(null);
    }
}
