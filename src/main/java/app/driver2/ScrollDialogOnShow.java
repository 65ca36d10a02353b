/*
 * When the dialog is shown, registers a FocusRelayoutListener on the window's view tree observer
 * and hands it every value captured at construction. Nothing is measured or laid out here; that
 * work happens later, on window focus changes. If the window, decor view or observer is null,
 * nothing is registered and the dialog keeps its current layout.
 */
package app.driver2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melsalix.chofer.MainActivity;
import kotlin.jvm.internal.Ref;

public final class ScrollDialogOnShow implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    /**
     * The same mutable holder object is passed on, so a write through it is visible to the code
     * that created it.
     */
    public final Ref.BooleanRef owner;
    public final MainActivity activity;
    public final ScrollView scrollView;
    public final LinearLayout contentLayout;
    public final LinearLayout innerLayout;
    /**
     * The anchor, scale, offset, height limit and margins are not read here; they go unchanged to
     * FocusRelayoutListener.
     */
    public final int anchorX;

    public final int anchorY;
    public final float scale;

    public final int offset;
    public final int maxHeight;
    public final int marginTop;
    public final int marginBottom;

    public ScrollDialogOnShow(AlertDialog dialog, Ref.BooleanRef owner, MainActivity
            activity, ScrollView scrollView, LinearLayout contentLayout, LinearLayout
                                      innerLayout, int anchorX, int anchorY, float scale, int offset, int maxHeight, int
                                      marginTop, int marginBottom) {
        super();
        this.dialog = dialog;
        this.owner = owner;
        this.activity = activity;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.innerLayout = innerLayout;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.scale = scale;
        this.offset = offset;
        this.maxHeight = maxHeight;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        Ref.BooleanRef owner = this.owner;
        MainActivity activity = this.activity;
        ScrollView scrollView = this.scrollView;
        LinearLayout contentLayout = this.contentLayout;
        LinearLayout innerLayout = this.innerLayout;
        int anchorX = this.anchorX;
        int anchorY = this.anchorY;
        float scale = this.scale;
        int offset = this.offset;
        int maxHeight = this.maxHeight;
        int marginTop = this.marginTop;
        int marginBottom = this.marginBottom;
        boolean foreground = MainActivity.inForeground;
        // getWindow() can be null for a dialog without a window, so each step is null-checked
        // before the listener is attached.
        Window window = dialog.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                ViewTreeObserver vto = decorView.getViewTreeObserver();
                if (vto != null) {
                    // A new listener is added on each call to onShow and gets the same captured
                    // values each time.
                    vto.addOnWindowFocusChangeListener(new FocusRelayoutListener(dialog, owner, activity, scrollView, contentLayout, innerLayout, anchorX, anchorY, scale, offset, maxHeight, marginTop, marginBottom));
                }
            }
        }
    }
}
