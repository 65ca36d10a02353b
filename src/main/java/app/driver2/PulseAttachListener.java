/*
 * Ties a ProgressBarDrawable's animator to whether a view is attached to a window. Attaching
 * starts the animator if there is one and it is not already started, and detaching cancels it.
 * Nothing happens while the drawable has no animator.
 */
package app.driver2;

import android.animation.ValueAnimator;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class PulseAttachListener implements View.OnAttachStateChangeListener {
    public final ProgressBarDrawable this$0;

    public PulseAttachListener(ProgressBarDrawable progressBarDrawable) {
        this.this$0 = progressBarDrawable;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        ValueAnimator valueAnimator = this.this$0.animator;
        if (valueAnimator != null) {
            // isStarted is true from start() onward, including during a start delay, so an
            // animator already running or waiting is not started a second time.
            if (valueAnimator.isStarted()) {
                valueAnimator = null;
            }
            if (valueAnimator != null) {
                valueAnimator.start();
            }
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        ValueAnimator valueAnimator = this.this$0.animator;
        if (valueAnimator != null) {
            // cancel stops the animation where it is. The next attach calls start, which plays it
            // from the beginning.
            valueAnimator.cancel();
        }
    }
}
