/*
 * When run, fades the text view to transparent over 300 ms while moving it up by 16 times scale
 * pixels. When the animation ends, it passes the container and the view to OverlayRemover with
 * kind 1. For example, a scale of 2.5 lifts the view by 40 pixels.
 */
package app.driver2;

import com.melsalix.chofer.MainActivity;

public final class FadeRunnable implements java.lang.Runnable {
    public final android.widget.TextView textView;
    public final float scale;
    public final android.view.ViewGroup container;

    public FadeRunnable(android.widget.TextView textView, float f, android.view.ViewGroup viewGroup) {
        this.textView = textView;
        this.scale = f;
        this.container = viewGroup;
    }

    @java.lang.Override
    public final void run() {
        android.widget.TextView textViewLocal = this.textView;
        float f = this.scale;
        android.view.ViewGroup viewGroup = this.container;
        boolean inForeground = MainActivity.inForeground;
        textViewLocal.animate().alpha(0.0f).translationY(-16 * f).setDuration(300L).withEndAction(new OverlayRemover(viewGroup, textViewLocal, 1)).start();
    }
}
