/*
 * Animator listener that, when an animation ends, makes the given view fully transparent and GONE,
 * so it no longer takes layout space.
 */
package app.driver2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class HideOnAnimationEnd extends AnimatorListenerAdapter {
    public final View view;

    public HideOnAnimationEnd(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        View view = this.view;
        view.setAlpha(0.0f);
        // 8 is View.GONE.
        view.setVisibility(8);
    }
}
