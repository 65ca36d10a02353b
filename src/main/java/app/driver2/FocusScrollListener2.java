package app.driver2;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import E.PanelHolder;
import com.melsalix.chofer.MainActivity;

public final class FocusScrollListener2 implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final ScrollView scrollView;
    public final PanelHolder panel;
    public final MainActivity activity;

    public FocusScrollListener2(ScrollView sv, PanelHolder p, MainActivity act) {
        scrollView = sv;
        panel = p;
        activity = act;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        View sv = scrollView;
        PanelHolder p = panel;
        MainActivity activity = this.activity;
        if (hasFocus) {
            sv.post(new VisibilityCheckTask(p, activity, 1));
        }
    }
}
