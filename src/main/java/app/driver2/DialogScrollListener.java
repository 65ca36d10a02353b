/*
 * Scroll listener that keeps one dialog's state and, on every scroll change, forwards all of it to
 * DispatchMessenger.markReadIfVisible, ignoring the offsets it receives. The Ref holders are
 * shared objects, so any change that call makes to them is seen by their creator and by the next
 * scroll event.
 */
package app.driver2;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import kotlin.jvm.internal.Ref;

// Al desplazar el diálogo, vuelve a comprobar si el aviso quedó visible.
public final class DialogScrollListener implements View.OnScrollChangeListener {
    public final Ref.BooleanRef anchor;
    public final Ref.ObjectRef position;
    public final AlertDialog dialog;
    public final ScrollView scrollView;
    public final Activity activity;
    public final String message;
    public final LinearLayout layout;
    public final Ref.LongRef tracker;

    /**
     * Argument order here differs from the forwarding call below, so match each value by name when
     * editing either side.
     */
    public DialogScrollListener(Activity activity, AlertDialog alertDialog, LinearLayout linearLayout, ScrollView scrollView, Ref.BooleanRef anchor, Ref.LongRef tracker, Ref.ObjectRef position, String str) {
        this.anchor = anchor;
        this.position = position;
        this.dialog = alertDialog;
        this.scrollView = scrollView;
        this.activity = activity;
        this.message = str;
        this.layout = linearLayout;
        this.tracker = tracker;
    }

    @Override
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        DialogScrollListener dialogScrollListener = this;
        LinearLayout linearLayout = dialogScrollListener.layout;
        Ref.LongRef timeTracker = dialogScrollListener.tracker;
        DispatchMessenger.markReadIfVisible(dialogScrollListener.activity, dialogScrollListener.dialog, linearLayout, dialogScrollListener.scrollView, dialogScrollListener.anchor, timeTracker, dialogScrollListener.position, dialogScrollListener.message);
    }
}
