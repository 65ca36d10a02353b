/*
 * Holds the state of a data screen shown inside an activity. The constructor reads the driver id
 * and a stored copy from the private "chofer" preferences and starts in the requesting state.
 * syncWithToken sets that state again, redraws, and launches EarningsSyncTask in the given scope.
 * refreshLayout rebuilds the scrolling body through an EarningsPage. The constructor does not set
 * scrollView or bodyLayout, so both must be assigned before either redraw path runs.
 */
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
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class DriverSyncScreen {
    public final Activity act;
    public Dialog dialog;
    public final CoroutineScope scope;
    public final Function3<Integer, Integer, Long, Unit> primaryCallback;
    public final Function3<Integer, Integer, Long, Unit> secondaryCallback;
    public ScrollView scrollView;
    public LinearLayout bodyLayout;
    public final SharedPreferences prefs;
    public final Integer driverId;
    /**
     * Loaded at construction from the preferences for driverId.
     */
    public CopyRecord stateStore;
    /**
     * Starts as PIDIENDO and is set back to PIDIENDO each time a sync starts.
     */
    public RequestState screenState;
    public boolean ready;
    public final DriverUtils utils;
    /** utils under the name EarningsSyncTask reads. */
    public final DriverUtils helpers;
    public Long lastPollMillis;
    public Long lastSyncMillis;
    public RideFilter filterMode;
    public boolean loading;
    public boolean paused;

    public DriverSyncScreen(MainActivity act, CoroutineScope scope, Function3<Integer, Integer, Long, Unit> primaryCallback, Function3<Integer, Integer, Long, Unit> secondaryCallback) {
        Intrinsics.checkNotNullParameter(act, "act");
        Intrinsics.checkNotNullParameter(scope, "alcance");
        this.act = act;
        this.scope = scope;
        this.primaryCallback = primaryCallback;
        this.secondaryCallback = secondaryCallback;
        // The same preferences file supplies the token used by syncWithToken and the driver id
        // parsed below.
        SharedPreferences sharedPreferences = act.getSharedPreferences("chofer", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        List legacyKeys = PrefsMigration.legacyKeys;
        // May be null. In that case syncWithToken returns without doing anything.
        this.driverId = PrefsMigration.parseUserId(sharedPreferences);
        this.stateStore = DriverUtils.loadGananciasCopy(sharedPreferences, driverId);
        this.screenState = RequestState.PIDIENDO;
        this.ready = true;
        this.utils = DriverUtils.INSTANCE;
        this.helpers = this.utils;
        this.filterMode = RideFilter.MISMOS_DIAS;
    }

    /**
     * Width 0 with weight 1 makes the buttons in a row share its width evenly, so three buttons
     * each take a third, less a 6 dp end margin. The chosen option also gets " (elegido)" added to
     * its accessibility description.
     */
    public static final Button makeOptionButton(Activity activity, String str, boolean z, Function0 actionCallback) {
        UiHelpers ui = UiHelpers.INSTANCE;
        Button button = ui.createButton(activity, str, z, actionCallback);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0f);
        params.setMarginEnd(ui.dp(activity, 6));
        button.setLayoutParams(params);
        button.setContentDescription(str.concat(z ? " (elegido)" : ""));
        return button;
    }

    /**
     * Both a stored token and a driver id are needed. If either is missing, the method returns
     * before changing the state or redrawing.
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
        // The redraw runs before the launch so the requesting state is visible while the task
        // works.
        refreshLayout();
        // The task receives the id and token read now, so later preference changes do not affect
        // this run.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new EarningsSyncTask(this, num.intValue(), string).invoke((Continuation) c));
    }

    /**
     * scrollView and bodyLayout must be assigned before this is called. If either is missing, its
     * name goes to throwUninitializedPropertyAccessException and the method ends with an exception.
     */
    public final void refreshLayout() {
        UiHelpers ui = UiHelpers.INSTANCE;
        ScrollView scrollView = this.scrollView;
        if (scrollView != null) {
            LinearLayout linearLayout = this.bodyLayout;
            if (linearLayout != null) {
                ui.refreshScroll(scrollView, linearLayout, new EarningsPage(this, 0));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("scroll");
            throw null;
        }
    }
}
