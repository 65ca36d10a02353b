/*
 * A callback that redraws the activity's menu inside an AlertDialog, reusing the scroll view, the
 * two linear layouts and the layout numbers captured at construction. invoke rebuilds only while
 * the dialog is still showing, so a call that arrives after dismissal does nothing.
 */
package app.driver2;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melsalix.chofer.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogRefresher implements Function0 {
    public final AlertDialog androidDialog;
    public final MainActivity callback;
    public final ScrollView cardShape;
    public final LinearLayout column;
    public final LinearLayout container;
    public final int off;
    public final int gear;
    public final float density;
    public final int framel;

    public final int framer;
    public final int decorl;
    public final int decorr;

    /**
     * Arguments are stored field by field in parameter order. buildMenu receives them in a
     * different order: the fixed color sits between gear and density, and the dialog sits between
     * framel and framer.
     */
    public DialogRefresher(AlertDialog alertDialog2, MainActivity mainActivity, ScrollView scrollView2, LinearLayout linearLayout2, LinearLayout linearLayout3, int i, int i2, float f, int i3, int i4, int i5, int i6) {
        this.androidDialog = alertDialog2;
        this.callback = mainActivity;
        this.cardShape = scrollView2;
        this.column = linearLayout2;
        this.container = linearLayout3;
        this.off = i;
        this.gear = i2;
        this.density = f;
        this.framel = i3;
        this.framer = i4;
        this.decorl = i5;
        this.decorr = i6;
    }

    @Override
    public final Object invoke() {
        AlertDialog dialog2 = this.androidDialog;
        MainActivity windowToken = this.callback;
        ScrollView scrollView = this.cardShape;
        LinearLayout linearLayout = this.column;
        LinearLayout linearLayout2 = this.container;
        
        // Skipping a dismissed dialog avoids rebuilding views that are no longer on screen.
        if (dialog2.isShowing()) {
            // -675071 is the ARGB color 0xFFF5B301
            MainActivity.buildMenu(windowToken, scrollView, linearLayout, linearLayout2, this.off, this.gear, -675071, this.density, this.framel, dialog2, this.framer, this.decorl, this.decorr);
        }
        return Unit.INSTANCE;
    }
}
