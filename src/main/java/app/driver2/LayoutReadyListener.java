/*
 * Global layout callback that recomputes the floating bubble's position after each layout pass,
 * but only while its moved flag is false, so a bubble marked as moved keeps its place.
 */
package app.driver2;

import android.view.ViewTreeObserver;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FloatingBubble panel;

    public LayoutReadyListener(FloatingBubble panel) {
        this.panel = panel;
    }

    @Override
    public final void onGlobalLayout() {
        FloatingBubble panel = this.panel;
        if (!panel.moved) {
            panel.updatePosition();
        }
    }
}
