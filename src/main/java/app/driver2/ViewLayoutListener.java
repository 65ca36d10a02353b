/*
 * Reacts to a view's layout change in one of three ways chosen by mode. It equalizes the heights
 * of a button group, refreshes a ConsentView's scroll buttons, or notifies a TripCard2 when its
 * height changes. target is cast to the type that the mode expects.
 */
package app.driver2;

import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewLayoutListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final Object target;
    public ViewLayoutListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
@Override
    public final void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        switch (mode) {
        case 0:
            // Raise every visible button to the height of the tallest visible one.
            final Button[] getAllButtons = (Button[]) target;
            final ArrayList<Button> visibleButtons = new ArrayList<>();
            for (final Button button : getAllButtons) {
                // Visibility 8 is View.GONE. Invisible buttons still count, because they keep
                // their space in the layout.
                if (button.getVisibility() != 8) {
                    visibleButtons.add(button);
                }
            }
            final Iterator<Button> iterator = visibleButtons.iterator();
            Integer value;
            if (!iterator.hasNext()) {
                value = null;
            }
            else {
                Integer maxHeight = ((Button)iterator.next()).getHeight();
                while (iterator.hasNext()) {
                    final Integer height = ((Button)iterator.next()).getHeight();
                    if (((Comparable)maxHeight).compareTo(height) < 0) {
                        maxHeight = height;
                    }
                }
                value = maxHeight;
            }
            // Only visible buttons below the tallest height in both minimum and current height get
            // a posted ScrollRunnable with that height. Posting runs it after the current layout
            // pass. Once every button matches, no further posts happen.
            if (value != null) {
                final int intValue = value;
                for (final View view2 : getAllButtons) {
                    if (view2.getVisibility() != 8 && view2.getMinimumHeight() < intValue && view2.getHeight() < intValue) {
                        view2.post(new ScrollRunnable(view2, intValue, 2));
                    }
                }
            }
            break;
        case 1:
            ((ConsentView)target).updateScrollButtons();
            break;
        default:
            final TripCard2 tripCard2 = (TripCard2)target;
            // Example: bounds changing from 0..100 to 0..120 change the height from 100 to 120 and
            // fire the callback; a move that keeps the same height does not.
            if (bottom - top != oldBottom - oldTop) {
                tripCard2.clickListener.invoke();
                break;
            }
            break;
        }
    }
}
