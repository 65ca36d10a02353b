package app.driver2;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.melsalix.chofer.MainActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

/**
 * Runs on every layout change of the watched view, so the button's bounds and exclusion rect
 * follow any change in its size.
 */
public final class ButtonLayoutListener implements View.OnLayoutChangeListener {
    public final ChevronDrawable sheet;
    public final Button starBtn;
    public final float starSize;
    public final Ref.FloatRef state;

    public ButtonLayoutListener(Ref.FloatRef headingState, Button button, float size, ChevronDrawable chevron) {
        this.state = headingState;
        this.starBtn = button;
        this.starSize = size;
        this.sheet = chevron;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        float value = this.state.element;
        Button button = this.starBtn;
        float f = this.starSize;
        ChevronDrawable chevron = this.sheet;
        // Only a negative state.element resets the icon bounds, passing 0 as the last argument. Zero or
        // positive values leave the bounds unchanged.
        if (value < 0.0f) {
            MainActivity.setIconBounds(f, button, chevron, 0.0f);
        }
        // setSystemGestureExclusionRects exists only from API 29. The rect covers the whole button
        // in its own coordinates and is rebuilt on each layout.
        if (Build.VERSION.SDK_INT >= 29) {
            // Keep system edge gestures from swallowing touches on the button.
            button.setSystemGestureExclusionRects(CollectionsKt.listOf(new Rect(0, 0, button.getWidth(), button.getHeight())));
        }
    }
}
