/*
 * Animator listener that, when a view's animation ends, detaches itself from the view's animator.
 * It then passes the owning TouchState, the view and both callbacks to
 * RideHelpers.applyPendingSelection.
 */
package app.driver2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HideViewListener extends AnimatorListenerAdapter {
    public final View view;
    public final Function0 onEnd;
    public final Function1 onCancel;
    public boolean ended;
    public final TouchState owner;

    public HideViewListener(TouchState owner, View view, Function0 onEnd, Function1 onCancel) {
        this.view = view;
        this.owner = owner;
        this.onEnd = onEnd;
        this.onCancel = onCancel;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // the end callback runs only once
        if (this.ended) {
            return;
        }
        this.ended = true;
        View target = this.view;
        // Clearing the listener keeps later animations on the same view from calling back into
        // this instance.
        target.animate().setListener(null);
        RideHelpers.applyPendingSelection(this.owner, target, this.onEnd, this.onCancel);
    }
}
