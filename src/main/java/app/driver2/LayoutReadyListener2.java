/*
 * One-shot layout listener: on the first layout pass it unregisters itself and, only if the view
 * then has a positive height, posts a LayoutUpdater (kind 1) with the activity, layout and text to
 * run after the pass.
 */
package app.driver2;

import android.view.View;
import android.widget.LinearLayout;

import com.melsalix.chofer.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LayoutReadyListener2 implements View.OnLayoutChangeListener {

    public final MainActivity activity;

    public final LinearLayout layout;

    public final String text;

    public LayoutReadyListener2(MainActivity activity, LinearLayout layout, String text) {
        this.activity = activity;
        this.layout = layout;
        this.text = text;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(view, "v");
        // Removed before the height check, so a zero-height first layout ends the listener without
        // posting anything.
        view.removeOnLayoutChangeListener(this);
        if (view.getHeight() > 0) {
            view.post(new LayoutUpdater(this.activity, this.layout, this.text, 1));
        }
    }
}
