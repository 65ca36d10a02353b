package app.driver2;

import android.view.View;
import android.widget.LinearLayout;

import E.PanelHolder;
import com.melsalix.chofer.MainActivity;

public final class ScrollChangeListener2 implements View.OnScrollChangeListener {
    public final PanelHolder panel;
    public final MainActivity activity;

    public ScrollChangeListener2(PanelHolder p, MainActivity act) {
        panel = p;
        activity = act;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        PanelHolder p = panel;
        MainActivity activity = this.activity;
        boolean inForeground = MainActivity.inForeground;
        if (((LinearLayout) p.panel).getVisibility() == 0) activity.updateChatReadStatus();
    }
}
