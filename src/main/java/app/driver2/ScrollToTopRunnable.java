/*
 * Runnable that jumps the given ScrollView to its top-left corner at x 0 and y 0. Both kind values
 * perform the same scroll.
 */
package app.driver2;

import android.widget.ScrollView;

import com.melsalix.chofer.MainActivity;

public final class ScrollToTopRunnable implements Runnable {
    public final int kind;
    public final ScrollView $scroll;

    public ScrollToTopRunnable(ScrollView scrollView, int i) {
        this.kind = i;
        this.$scroll = scrollView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ScrollView scrollView = this.$scroll;
                boolean z = MainActivity.inForeground;
                // scrollTo moves at once without animation, unlike smoothScrollTo.
                scrollView.scrollTo(0, 0);
                break;
            default:
                ScrollView scrollView2 = this.$scroll;
                boolean z2 = MainActivity.inForeground;
                scrollView2.scrollTo(0, 0);
                break;
        }
    }
}
