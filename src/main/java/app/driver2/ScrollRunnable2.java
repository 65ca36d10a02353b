package app.driver2;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import f1.k_2;
import f1.n_2;
import f1.o_2;

/** Tras dibujar la lista, baja al final (si se pide) y marca como leído si corresponde. */
public final class ScrollRunnable2 implements Runnable {
    public final boolean smooth;
    public final ScrollView scrollView;
    public final LinearLayout content;
    public final k_2 state;
    public final o_2 options;
    public final AlertDialog dialog;
    public final Activity activity;
    public final String tag;
    public final n_2 config;

    public ScrollRunnable2(boolean smooth, ScrollView scrollView, LinearLayout content, k_2 state, o_2 options, AlertDialog dialog, Activity activity, String tag, n_2 config) {
        this.smooth = smooth;
        this.scrollView = scrollView;
        this.content = content;
        this.state = state;
        this.options = options;
        this.dialog = dialog;
        this.activity = activity;
        this.tag = tag;
        this.config = config;
    }

    @Override
    public final void run() {
        boolean smooth = this.smooth;
        ScrollView scrollView = this.scrollView;
        LinearLayout linearLayout = this.content;
        if (smooth) {
            scrollView.smoothScrollTo(0, linearLayout.getHeight());
        }
        // The read check runs whether or not a scroll was requested. With a smooth scroll the
        // animation may still be in progress when the check runs.
        DispatchMessenger.markReadIfVisible(this.activity, this.dialog, linearLayout, this.scrollView, this.state, this.config, this.options, this.tag);
    }
}
