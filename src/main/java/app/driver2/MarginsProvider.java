/*
 * On each call, supplies fresh match-width, wrap-height linear layout params with a bottom margin
 * of 6 density units. The margin is truncated to int, e.g. density 2.5 gives 15 px. Each call
 * returns a new object, so no two views share one params instance.
 */
package app.driver2;

import android.widget.LinearLayout;
import kotlin.jvm.functions.Function0;

public final class MarginsProvider implements Function0 {
    public final float density;

    public MarginsProvider(float f) {
        this.density = f;
    }

    @Override
    public final Object invoke() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, 0, 0, (int) (6 * this.density));
        return layoutParams;
    }
}
