/*
 * Rebuilds a dialog's menu layout when its window gains focus, passing the stored views, paddings,
 * scale, height limits and offsets to MainActivity.buildMenu. A boolean gate shared through a Ref
 * lets the creator suppress exactly one rebuild: when the gate is set, the first focus gain only
 * clears it.
 */
package app.driver2;

import android.app.AlertDialog;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melsalix.chofer.MainActivity;

import kotlin.jvm.internal.Ref;

public final class FocusRelayoutListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final AlertDialog dialog;
    public final Ref.BooleanRef skipFlag;
    public final MainActivity activity;
    public final ScrollView scroll;
    public final LinearLayout topLayout;
    public final LinearLayout bottomLayout;
    public final int topPadding;
    public final int bottomPadding;
    public final float scale;
    public final int maxHeight;
    public final int minHeight;
    public final int offsetX;
    public final int offsetY;

    public FocusRelayoutListener(AlertDialog alertDialog, Ref.BooleanRef gate, MainActivity mainActivity, ScrollView scrollView, LinearLayout linearLayout, LinearLayout linearLayout2, int i, int i2, float f, int i3, int i4, int i5, int i6) {
        this.dialog = alertDialog;
        this.skipFlag = gate;
        this.activity = mainActivity;
        this.scroll = scrollView;
        this.topLayout = linearLayout;
        this.bottomLayout = linearLayout2;
        this.topPadding = i;
        this.bottomPadding = i2;
        this.scale = f;
        this.maxHeight = i3;
        this.minHeight = i4;
        this.offsetX = i5;
        this.offsetY = i6;
    }

    @Override // android.view.ViewTreeObserver.OnWindowFocusChangeListener
    public final void onWindowFocusChanged(boolean hasFocus) {
        boolean z = MainActivity.inForeground;
        // Focus loss and focus events after the dialog is dismissed are ignored, so buildMenu only
        // runs against a showing dialog.
        if (!hasFocus || !this.dialog.isShowing()) {
            return;
        }
        Ref.BooleanRef gate = this.skipFlag;
        // Example: gate set true, focus gained, gate becomes false and nothing is rebuilt; the
        // next focus gain rebuilds.
        if (gate.element) {
            gate.element = false;
        } else {
            MainActivity.buildMenu(this.activity, this.scroll, this.topLayout, this.bottomLayout, this.topPadding, this.bottomPadding, -675071, this.scale, this.maxHeight, this.dialog, this.minHeight, this.offsetX, this.offsetY);
        }
    }
}
