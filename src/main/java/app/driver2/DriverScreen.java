package app.driver2;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melsalix.chofer.MainActivity;

import java.util.HashSet;
import java.util.List;

/**
 * State of one driver's paged list of saved trips. busy lets only one request run at a time.
 */
public final class DriverScreen {
    public final DriverUtils mode;
    public final Activity activity;
    public LinearLayout body;
    public Dialog dialog;
    public final String filter;
    public boolean loading;
    public final Long endTs;
    public TripFilter initialData;
    public TripCache currentTrip;
    public final Integer driverId;
    public final n1.p_2 scope;
    public ScrollView scroll;
    public boolean busy;
    public RequestState requestState;
    public int pageSize;
    public String title;
    public final SharedPreferences prefs;
    public final Long startTs;
    public int retryCount;
    public final HashSet selectedIds;

    public DriverScreen(final MainActivity activity, final s1.c_2 scope, final TripFilter tripFilter, final String filter) {
        f1.h_2.e(activity, "act");
        f1.h_2.e(scope, "alcance");
        this.activity = activity;
        this.scope = scope;
        this.filter = filter;
        final SharedPreferences prefs = activity.getSharedPreferences("chofer", 0);
        this.prefs = prefs;
        final List legacyKeys = PrefsMigration.legacyKeys;
        f1.h_2.d(prefs, "prefs");
        this.driverId = PrefsMigration.parseUserId(prefs);
        this.currentTrip = DriverHelpers.loadTripCopy(prefs, this.driverId, System.currentTimeMillis());
        this.requestState = RequestState.PIDIENDO;
        this.initialData = tripFilter;
        String title;
        if (filter == null) {
            title = "Todos los guardados";
        }
        else {
            title = filter;
        }
        this.title = title;
        this.pageSize = 20;
        this.selectedIds = new HashSet();
        this.mode = DriverUtils.DEFAULT;
        this.startTs = tripFilter.since;
        this.endTs = tripFilter.until;
    }

    /**
     * fromStart true asks from the beginning, false continues from the cached cursor. The method
     * does nothing while busy, without a token or driver id, or when no further page exists.
     */
    public final void startRequest(final boolean fromStart) {
        if (this.busy) {
            return;
        }
        final SharedPreferences prefs = this.prefs;
        f1.h_2.d(prefs, "prefs");
        final String token = prefs.getString("token", null);
        if (token == null) {
            return;
        }
        final Integer driverId = this.driverId;
        if (driverId == null) {
            return;
        }
        final int intValue = driverId;
        TripCursor next = null;
        // When not starting over, continue from the cursor of the cached page.
        if (!fromStart) {
            final TripCache currentTrip = this.currentTrip;
            if (currentTrip == null) {
                return;
            }
            TripCache pageable;
            if (DriverHelpers.hasRoomForMore(currentTrip)) {
                pageable = currentTrip;
            }
            else {
                pageable = null;
            }
            if (pageable == null) {
                return;
            }
            next = pageable.next;
            if (next == null) {
                return;
            }
        }
        final TripCache cached = this.currentTrip;
        // since is the cached page's timestamp, or 0 when nothing is cached.
        long since = 0L;
        if (cached != null) {
            since = cached.timestamp;
        }
        // Set before launching, so further calls return early until busy is cleared.
        this.busy = true;
        this.requestState = RequestState.PIDIENDO;
        // Needs scroll and body assigned; refreshLayout throws otherwise.
        this.refreshLayout();
        n1.s_2.k(this.scope, new TripSyncJob(this, intValue, next, token, since, null));
    }

    /**
     * scroll and body must be set before this is called. If either is null, the method ends in
     * throw null, a NullPointerException.
     */
    public final void refreshLayout() {
        final UiHelpers ui = UiHelpers.INSTANCE;
        final ScrollView scroll = this.scroll;
        if (scroll == null) {
            f1.h_2.h("scroll");
            throw null;
        }
        final LinearLayout body = this.body;
        if (body != null) {
            UiHelpers.refreshScroll(scroll, body, new TripHistoryAction(this, 0));
            return;
        }
        f1.h_2.h("cuerpo");
        throw null;
    }
}
