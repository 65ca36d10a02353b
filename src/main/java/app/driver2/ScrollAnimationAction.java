/*
 * Bundles the arguments for rebuilding the activity's menu and runs one of two steps chosen by
 * kind. Kind 0 opens the shift dialog and hands it a copy of itself with kind 1. Any other kind
 * calls MainActivity.buildMenu with every stored value, in the order the fields are declared.
 */
package app.driver2;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melsalix.chofer.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScrollAnimationAction implements Function0 {
    /**
     * 0 means show the shift dialog first; any other value rebuilds the menu directly.
     */
    public final int kind;
    public final MainActivity activity;
    public final ScrollView scrollView;
    public final LinearLayout layoutA;
    public final LinearLayout layoutB;
    public final int positionA;
    public final int positionB;
    public final int offset;
    public final float scale;
    public final int duration;
    public final AlertDialog dialog;
    public final int count;
    public final int step;
    public final int attempt;

    /**
     * Kind comes last in the argument list but is stored first; the other values map to the fields
     * in order.
     */
    public ScrollAnimationAction(MainActivity mainActivity, ScrollView scrollView, LinearLayout linearLayout, LinearLayout linearLayout2, int i, int i2, int i3, float f, int i4, AlertDialog alertDialog, int i5, int i6, int i7, int i8) {
        this.kind = i8;
        this.activity = mainActivity;
        this.scrollView = scrollView;
        this.layoutA = linearLayout;
        this.layoutB = linearLayout2;
        this.positionA = i;
        this.positionB = i2;
        this.offset = i3;
        this.scale = f;
        this.duration = i4;
        this.dialog = alertDialog;
        this.count = i5;
        this.step = i6;
        this.attempt = i7;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MainActivity activity = this.activity;
                ScrollView scroll = this.scrollView;
                LinearLayout trips = this.layoutA;
                LinearLayout rides = this.layoutB;
                int i = this.positionA;
                int i2 = this.positionB;
                int i3 = this.offset;
                float f = this.scale;
                int i4 = this.duration;
                AlertDialog dialog = this.dialog;
                int i5 = this.count;
                int i6 = this.step;
                int i7 = this.attempt;
                boolean z = MainActivity.inForeground;
                // The kind-1 copy carries the same values, so whenever showShiftDialog invokes it,
                // the menu is rebuilt with the original arguments instead of the dialog opening
                // again.
                RideHelpers.showShiftDialog(activity, new ScrollAnimationAction(activity, scroll, trips, rides, i, i2, i3, f, i4, dialog, i5, i6, i7, 1));
                break;
            default:
                MainActivity.buildMenu(this.activity, this.scrollView, this.layoutA, this.layoutB, this.positionA, this.positionB, this.offset, this.scale, this.duration, this.dialog, this.count, this.step, this.attempt);
                break;
        }
        return Unit.INSTANCE;
    }
}
