package app.driver2;

import android.view.View;

import n1.e0_2;

/** Cancels the four jobs when the view is detached. */
public final class DetachCleanupListener implements View.OnAttachStateChangeListener {
    public final e0_2 cancelFirst;
    public final e0_2 cancelSecond;
    public final e0_2 cancelThird;
    public final e0_2 cancelFourth;

    public DetachCleanupListener(e0_2 cancelFirst, e0_2 cancelSecond, e0_2 cancelThird, e0_2 cancelFourth) {
        this.cancelFirst = cancelFirst;
        this.cancelSecond = cancelSecond;
        this.cancelThird = cancelThird;
        this.cancelFourth = cancelFourth;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // Attaching does nothing, so re-attaching does not restart jobs cancelled on an earlier
        // detach.
        f1.h_2.e(view, "v");
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        f1.h_2.e(view, "v");
        // All four are cancelled in this order on every detach, whatever state each one is in.
        cancelFirst.c(null);
        cancelSecond.c(null);
        cancelThird.c(null);
        cancelFourth.c(null);
    }
}
