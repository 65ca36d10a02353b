/*
 * Scroll listener that, on each scroll of the watched view, calls the activity's
 * updateChatReadStatus while the panel in the shared ObjectRef is visible. The panel is read at
 * every event, so it can be set after the listener is created.
 */
package app.driver2;

import android.view.View;
import android.widget.LinearLayout;

import com.melsalix.chofer.MainActivity;
import kotlin.jvm.internal.Ref;

public final class ScrollChangeListener2 implements View.OnScrollChangeListener {
    public final Ref.ObjectRef panel;
    public final MainActivity activity;

    public ScrollChangeListener2(Ref.ObjectRef p, MainActivity act) {
        panel = p;
        activity = act;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Ref.ObjectRef p = panel;
        MainActivity activity = this.activity;
        boolean inForeground = MainActivity.inForeground;
        // 0 is View.VISIBLE; a hidden or gone panel skips the update.
        if (((LinearLayout) p.element).getVisibility() == 0) activity.updateChatReadStatus();
    }
}
