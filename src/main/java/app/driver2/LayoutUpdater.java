/*
 * Runnable that, when run, calls MainActivity.scrollToEntry with a stored layout and text. The
 * stored index only decides whether the layout is null-checked first.
 */
package app.driver2;

import android.widget.LinearLayout;

import com.melsalix.chofer.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LayoutUpdater implements Runnable {
    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                MainActivity mainActivity = this.activity;
                LinearLayout layout = this.layout;
                String text = this.text;
                boolean z = MainActivity.inForeground;
                // Only index 0 checks the layout, throwing NullPointerException if it is null. Any
                // other index passes it through as it is.
                Intrinsics.checkNotNull(layout);
                mainActivity.scrollToEntry(layout, text);
                break;
            default:
                MainActivity mainActivity2 = this.activity;
                LinearLayout layout2 = this.layout;
                String text2 = this.text;
                boolean z2 = MainActivity.inForeground;
                mainActivity2.scrollToEntry(layout2, text2);
                break;
        }
    }

    /**
     * The index picks the branch in run. The other arguments are held unchanged until then.
     */
    public LayoutUpdater(MainActivity mainActivity, LinearLayout linearLayout, String text, int i) {
        this.index = i;
        this.activity = mainActivity;
        this.layout = linearLayout;
        this.text = text;
    }

    public final MainActivity activity;
    public final LinearLayout layout;
    public final String text;
    public final int index;
}
