/*
 * Global layout listener that detects the soft keyboard in landscape and reshapes a dialog around
 * it. On each layout pass it decides whether the keyboard is up and remembers the last focused
 * text field. It posts one deferred task when that field is clipped. On each change of keyboard
 * state it notifies the callback, swaps the visibility of the bottom, title and footer views, and
 * turns the container between vertical and horizontal. The shared Ref holders carry this state
 * across layout passes.
 */
package app.driver2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import android.view.WindowInsets;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final Context context;
    /**
     * Holds the last focused EditText, kept even after focus leaves it.
     */
    public final Ref.ObjectRef offerHolder;
    /**
     * Set once a deferred task is posted for a clipped field, so later layout passes do not post
     * another.
     */
    public final Ref.BooleanRef gateA;
    /**
     * Last keyboard state acted on; the layout changes run only when the new state differs from
     * it.
     */
    public final Ref.BooleanRef gateB;
    public final Function1 callback;
    public final View bottomView;
    public final TextView titleView;
    public final LinearLayout container;
    public final View footerView;
    public final AlertDialog dialog;
    public final Function0 action;

    public KeyboardLayoutListener(View view, Context context, Ref.ObjectRef offerHolder, Ref.BooleanRef gateA, Ref.BooleanRef gateB, Function1 callback, View bottomView, TextView titleView, LinearLayout container, View footerView, AlertDialog dialog, Function0 action) {
        this.view = view;
        this.context = context;
        this.offerHolder = offerHolder;
        this.gateA = gateA;
        this.gateB = gateB;
        this.callback = callback;
        this.bottomView = bottomView;
        this.titleView = titleView;
        this.container = container;
        this.footerView = footerView;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onGlobalLayout() {
        boolean focus;
        View decorView = this.view;
        Function0 action = this.action;
        EditText field = null;
        WindowInsets insets = decorView.getRootWindowInsets();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        Context context = this.context;
        Resources resources = context.getResources();
        boolean keyboard = false;
        boolean imeVisible = false;
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int i = displayMetrics.heightPixels;
        boolean keyboardVisible = false;
        // WindowInsets.Type.ime() exists from API 30.
        if (insets != null && Build.VERSION.SDK_INT >= 30) {
            imeVisible = insets.isVisible(WindowInsets.Type.ime());

        }
        // Older versions have no IME insets; a much smaller visible frame means the keyboard is up.
        if (!imeVisible && Build.VERSION.SDK_INT < 30 && i - rect.bottom > i / 4) {
            // Example: a 2000-pixel screen whose visible frame ends at 1400 leaves 600, more than
            // 2000 / 4 = 500, so the keyboard counts as visible.
            keyboardVisible = true;
        }
        // Orientation 2 is landscape; in portrait keyboard stays false even with the keyboard
        // open, so none of the changes below apply.
        if ((imeVisible || keyboardVisible) && context.getResources().getConfiguration().orientation == 2) {
            keyboard = true;
        }
        View focused = decorView.findFocus();
        if (focused instanceof EditText) {
            field = (EditText) focused;
        }
        Ref.ObjectRef holder = this.offerHolder;
        // Only a focused EditText replaces the stored field; focus on any other view leaves the
        // previous field in the holder.
        if (field != null) {
            holder.element = field;
        }
        EditText focusedField = (EditText) holder.element;
        if (!keyboard || focusedField == null || this.gateA.element) {
            focus = false;
        } else {
            Rect rect2 = new Rect();
            int[] iArr = new int[2];
            focusedField.getLocationOnScreen(iArr);
            boolean visible = focusedField.getGlobalVisibleRect(rect2);
            int i2 = iArr[1];
            // The field counts as clipped when none of it is visible or its visible bottom is
            // above its full bottom. Example: top at 600 and height 80 with visible bottom 650
            // gives 650 < 680, so focus is true.
            focus = !visible || rect2.bottom < focusedField.getHeight() + i2;
        }
        if (focus) {
            this.gateA.element = true;
            decorView.post(new DeferredTask(this.dialog, focusedField, action, this.gateA, 1));
        }
        Ref.BooleanRef gate = this.gateB;
        if (keyboard != gate.element) {
            gate.element = keyboard;
            Function1 callback = this.callback;
            if (callback != null) {
                callback.invoke(keyboard);
            }
            View view = this.bottomView;
            if (view != null) {
                // 8 is GONE and 0 is VISIBLE: the bottom view and footer hide while the keyboard
                // is up, and the title shows only then.
                view.setVisibility(keyboard ? 8 : 0);
            }
            TextView title = this.titleView;
            if (title != null) {
                title.setVisibility(keyboard ? 0 : 8);
            }
            LinearLayout container = this.container;
            if (container != null) {
                // 0 is horizontal and 1 is vertical.
                container.setOrientation(keyboard ? 0 : 1);
                int childCount = container.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    View v = container.getChildAt(index);
                    // Children other than the bottom view share the row equally, with width 0 and
                    // weight 1, while the keyboard is up. When it hides they return to full width
                    // (-1), wrapped height (-2) and no weight.
                    if (v != view) {
                        v.setLayoutParams(new LinearLayout.LayoutParams(keyboard ? 0 : -1, -2, keyboard ? 1.0f : 0.0f));
                    }
                }
            }
            View footer = this.footerView;
            if (footer != null) {
                footer.setVisibility(keyboard ? 8 : 0);
            }
            if (keyboard) {
                // Posted so it runs after the current layout pass.
                decorView.post(new ViewFocusRunnable(decorView, action));
            }
        }
    }
}
