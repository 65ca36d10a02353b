/*
 * Runs after the message list has been laid out. It optionally scrolls the list to its bottom,
 * then hands the activity, dialog, views, shared holders and tag to
 * DispatchMessenger.markReadIfVisible.
 */
package app.driver2;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import kotlin.jvm.internal.Ref;

/** Tras dibujar la lista, baja al final (si se pide) y marca como leído si corresponde. */
public final class ScrollRunnable2 implements Runnable {
    public final boolean smooth;
    public final ScrollView scrollView;
    public final LinearLayout content;
    /**
     * These kotlin Ref holders are mutable cells shared with the creator, so whatever values they
     * hold when run executes are what markReadIfVisible receives.
     */
    public final Ref.BooleanRef state;
    public final Ref.ObjectRef options;
    public final AlertDialog dialog;
    public final Activity activity;
    public final String tag;
    public final Ref.LongRef config;

    public ScrollRunnable2(boolean smooth, ScrollView scrollView, LinearLayout content, Ref.BooleanRef state, Ref.ObjectRef options, AlertDialog dialog, Activity activity, String tag, Ref.LongRef config) {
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
            // Scrolling to the full content height reaches the bottom because ScrollView clamps
            // the target to its largest offset. The height is only meaningful once layout has run,
            // which is why this is deferred.
            scrollView.smoothScrollTo(0, linearLayout.getHeight());
        }
        // Called whether or not a scroll was requested. After smoothScrollTo the scroll animation
        // may still be running at this point.
        DispatchMessenger.markReadIfVisible(this.activity, this.dialog, linearLayout, this.scrollView, this.state, this.config, this.options, this.tag);
    }
}
