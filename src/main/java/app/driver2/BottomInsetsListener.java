/*
 * Keeps a view's bottom padding equal to a fixed base plus the current bottom system inset,
 * reapplied on every insets pass while left, top and right padding stay unchanged.
 */
package app.driver2;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class BottomInsetsListener implements View.OnApplyWindowInsetsListener {
    public final int bottomPadding;
    public BottomInsetsListener(int i) { bottomPadding = i; }
    @Override public final WindowInsets onApplyWindowInsets(View v, WindowInsets ins) {
        int bottomInset;
        // API 30 and later read only the navigation-bar inset; older releases use the whole
        // system-window bottom inset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bottomInset = ins.getInsets(WindowInsets.Type.navigationBars()).bottom;
        } else {
            bottomInset = ins.getSystemWindowInsetBottom();
        }
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                bottomPadding + bottomInset);
        return ins;
    }
}
