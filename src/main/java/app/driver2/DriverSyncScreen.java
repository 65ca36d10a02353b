package app.driver2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melsalix.chofer.MainActivity;

import java.util.List;

public final class DriverSyncScreen {
    public final Activity act;
    public Dialog dialog;
    public final n1.p_2 scope;
    public final ActivityCallback primaryCallback;
    public final ActivityCallback secondaryCallback;
    public ScrollView scrollView;
    public LinearLayout bodyLayout;
    public final SharedPreferences prefs;
    public final Integer driverId;
    public CopyRecord stateStore;
    public RequestState screenState;
    public boolean ready;
    public final DriverUtils utils;
    public Long lastPollMillis;
    public Long lastSyncMillis;
    public RideFilter filterMode;
    public boolean loading;
    public boolean paused;

    /**
     * The driver id is read from the "chofer" preferences and may be null. The screen starts in
     * PIDIENDO with the MISMOS_DIAS filter.
     */
    public DriverSyncScreen(MainActivity act, s1.c_2 scope, ActivityCallback primaryCallback, ActivityCallback secondaryCallback) {
        f1.h_2.e(act, "act");
        f1.h_2.e(scope, "alcance");
        this.act = act;
        this.scope = scope;
        this.primaryCallback = primaryCallback;
        this.secondaryCallback = secondaryCallback;
        SharedPreferences sharedPreferences = act.getSharedPreferences("chofer", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        List legacyKeys = Prefs.legacyKeys;
        this.driverId = Prefs.parseUserId(sharedPreferences);
        this.stateStore = DriverUtils.loadGananciasCopy(sharedPreferences, driverId);
        this.screenState = RequestState.PIDIENDO;
        this.ready = true;
        this.utils = DriverUtils.INSTANCE;
        this.filterMode = RideFilter.MISMOS_DIAS;
    }

    /**
     * Width 0 with weight 1 makes all option buttons share one row evenly. The chosen option gets
     * " (elegido)" in its content description, so screen readers announce the selection.
     */
    public static final Button makeOptionButton(Activity activity, String str, boolean z, e1.a_2 actionCallback) {
        UiHelpers ui = UiHelpers.INSTANCE;
        Button button = ui.createButton(activity, str, z, actionCallback);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0f);
        params.setMarginEnd(ui.dp(activity, 6));
        button.setLayoutParams(params);
        button.setContentDescription(str.concat(z ? " (elegido)" : ""));
        return button;
    }

    /**
     * Does nothing without both a stored token and a driver id. Otherwise it shows the PIDIENDO
     * state first and then launches the earnings sync in the screen's scope.
     */
    public final void syncWithToken() {
        String string = prefs.getString("token", null);
        if (string == null) {
            return;
        }
        Integer num = this.driverId;
        if (num == null) {
            return;
        }
        this.screenState = RequestState.PIDIENDO;
        refreshLayout();
        n1.s_2.k(this.scope, new EarningsSyncTask(this, num.intValue(), string, null));
    }

    /**
     * scrollView and bodyLayout must be assigned before this is called. If either is missing, its
     * name goes to f1.h_2.h and the method ends with an exception.
     */
    public final void refreshLayout() {
        UiHelpers ui = UiHelpers.INSTANCE;
        ScrollView scrollView = this.scrollView;
        if (scrollView != null) {
            LinearLayout linearLayout = this.bodyLayout;
            if (linearLayout != null) {
                ui.refreshScroll(scrollView, linearLayout, new EarningsPage(this, 0));
            } else {
                f1.h_2.h("cuerpo");
                throw null;
            }
        } else {
            f1.h_2.h("scroll");
            throw null;
        }
    }
}
