/*
 * Layout-change listener for a TripPanel, where kind selects one of two jobs: kind 0 switches the
 * side buttons between a row and a column based on panel height, and any other kind excludes a
 * left-edge strip of the view from system gestures.
 */
package app.driver2;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import kotlin.collections.CollectionsKt;

public final class PanelLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final TripPanel panel;

    public PanelLayoutListener(TripPanel tripPanel, int i) {
        this.kind = i;
        this.panel = tripPanel;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                TripPanel tripPanel = this.panel;
                int limit = tripPanel.dp(280);
                LinearLayout linearLayout = tripPanel.sideButtons;
                int height = bottom - top;
                // Lay the buttons out horizontally (0) while the panel is shorter than the limit, vertically (1) otherwise.
                boolean compact = 1 <= height && height < limit;
                int orientation = compact ? 0 : 1;
                // Acts only when the orientation actually changes, and posts the switch instead of
                // applying it inside the layout callback; a height of 0 is not compact, so it
                // gives the vertical layout.
                if (linearLayout.getOrientation() != orientation) {
                    linearLayout.post(new OrientationSwitcher(tripPanel, orientation, compact));
                }
                return;
            default:
                TripPanel tripPanel2 = this.panel;
                // The strip is dp(56) wide, capped at the view width, spans the full height, and
                // is recomputed on every layout change.
                view.setSystemGestureExclusionRects(CollectionsKt.listOf(new Rect(0, 0, Math.min(tripPanel2.dp(56), view.getWidth()), view.getHeight())));
                return;
        }
    }
}
