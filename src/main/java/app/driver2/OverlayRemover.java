/*
 * Removes a TextView label from a ViewGroup's overlay when run. Both mode branches perform the
 * same removal. Like any view change, it must run on the thread that owns the view hierarchy.
 */
package app.driver2;

import android.view.ViewGroup;
import android.widget.TextView;

import com.melsalix.chofer.MainActivity;

public final class OverlayRemover implements Runnable {

    public final int mode;

    public final ViewGroup overlay;
    public final TextView label;

    public OverlayRemover(ViewGroup vg, TextView tv, int mode) {
        super();
        this.mode = mode;
        this.overlay = vg;
        this.label = tv;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0:
                ViewGroup vg2 = this.overlay;
                TextView tv2 = this.label;
                boolean foreground = MainActivity.inForeground;
                // Only the overlay is touched; the label is not part of the group's child list.
                vg2.getOverlay().remove(tv2);
                break;
            default:
                ViewGroup vg = this.overlay;
                TextView tv = this.label;
                boolean foregroundState = MainActivity.inForeground;
                vg.getOverlay().remove(tv);
                break;
        }
    }
}
