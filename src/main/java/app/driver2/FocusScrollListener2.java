/*
 * Window-focus listener that, each time the window gains focus, posts a VisibilityCheckTask of
 * kind 1 to the scroll view's queue, passing the shared panel holder and the activity. Losing
 * focus does nothing. Posting defers the check until the current message has finished.
 */
package app.driver2;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import kotlin.jvm.internal.Ref;
import com.melsalix.chofer.MainActivity;

public final class FocusScrollListener2 implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final ScrollView scrollView;
    public final Ref.ObjectRef panel;
    public final MainActivity activity;

    public FocusScrollListener2(ScrollView sv, Ref.ObjectRef p, MainActivity act) {
        scrollView = sv;
        panel = p;
        activity = act;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        View sv = scrollView;
        Ref.ObjectRef p = panel;
        MainActivity activity = this.activity;
        if (hasFocus) {
            sv.post(new VisibilityCheckTask(p, activity, 1));
        }
    }
}
