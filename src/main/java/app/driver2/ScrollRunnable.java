/*
 * Runnable whose mode picks the action: modes 0 and 1 scroll a ScrollView to y = scrollY, and any
 * other mode raises a Button's minimum height to scrollY.
 */
package app.driver2;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.melsalix.chofer.MainActivity;

public final class ScrollRunnable implements Runnable {

    public final int mode;
    public final View view;
    public final int scrollY;

    public ScrollRunnable(View view, int scrollY, int mode) {
        this.mode = mode;
        this.view = view;
        this.scrollY = scrollY;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                boolean inForeground = MainActivity.inForeground;
                ((ScrollView) view).scrollTo(0, scrollY);
                break;
            case 1:
                ((ScrollView) view).scrollTo(0, scrollY);
                break;
            default:
                // view must be a Button here, and a ScrollView for modes 0 and 1, or the cast
                // throws.
                Button button = (Button) view;
                int minWidth = button.getMinimumHeight();
                int targetHeight = scrollY;
                // The height only grows: a current 40 with target 56 becomes 56, while a target of
                // 30 leaves 40. Both setters run because View and TextView keep separate minimum
                // heights.
                if (minWidth < targetHeight) {
                    button.setMinimumHeight(targetHeight);
                    button.setMinHeight(targetHeight);
                }
                break;
        }
    }
}
