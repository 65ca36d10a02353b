/*
 * Gives each view an outline that is a rounded rectangle over its full size with a 13 dp corner
 * radius, for example 26 px at density 2.0.
 */
package app.driver2;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import kotlin.jvm.internal.Intrinsics;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    @Override
    public final void getOutline(View v, Outline o) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(o, "o");
        o.setRoundRect(0, 0, v.getWidth(), v.getHeight(), 13 * v.getResources().getDisplayMetrics().density);
    }
}
