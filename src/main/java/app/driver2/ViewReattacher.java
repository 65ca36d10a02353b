/*
 * Moves a label between a container and the dialog's button panel as the soft keyboard appears and
 * disappears, checking again on every global layout pass. While the keyboard is visible, the label
 * is moved into the container if it sits anywhere else. When the keyboard is hidden, reattach is
 * set and the label is in the container, it goes back to the panel.
 */
package app.driver2;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsalix.chofer.MainActivity;

/** Vigilante de teclado: con el teclado visible mueve la etiqueta al contenedor;
 *  al ocultarse la devuelve al panel de botones del diálogo. */
public final class ViewReattacher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final TextView label;
    public final LinearLayout container;
    public final boolean reattach;
    public final MainActivity activity;
    public final AlertDialog dialog;

    public ViewReattacher(View view, TextView label, LinearLayout container, boolean reattach, MainActivity activity, AlertDialog dialog) {
        this.view = view;
        this.label = label;
        this.container = container;
        this.reattach = reattach;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onGlobalLayout() {
        View view = this.view;
        TextView label = this.label;
        LinearLayout container = this.container;
        boolean reattach = this.reattach;
        MainActivity activity = this.activity;
        AlertDialog dialog = this.dialog;
        boolean inForeground = MainActivity.inForeground;
        // Returns null before the view is attached to a window, and the keyboard then counts as
        // hidden.
        WindowInsets rootInsets = view.getRootWindowInsets();
        // 8: tipo de inset del teclado (IME)
        boolean visible = rootInsets != null && rootInsets.isVisible(8);
        // The parent checks let repeated layout passes do nothing: once the label is in place,
        // nothing moves again until keyboard visibility changes.
        if (visible && label.getParent() != container) {
            ViewParent parent = label.getParent();
            ViewGroup group = null;
            if (parent instanceof ViewGroup) {
                group = (ViewGroup) parent;
            }
            // The label must leave its current parent first, because Android throws when adding a
            // view that already has a parent.
            if (group != null) {
                group.removeView(label);
            }
            MainActivity.addViewWithMargin(container, label, activity);
        } else if (!visible && reattach && label.getParent() == container) {
            container.removeView(label);
            // If the panel does not take the label, it is put back into the container so it stays
            // on screen.
            if (!activity.addViewToDialogPanel(dialog, label)) {
                MainActivity.addViewWithMargin(container, label, activity);
            }
        }
    }
}
