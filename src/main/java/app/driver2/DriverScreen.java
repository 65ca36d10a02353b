/*
 * Holds the state of a driver's trip-history screen and fetches pages of it. The constructor reads
 * the saved driver id and any cached history from private preferences, takes the date range from
 * the filter, and starts in the requesting state with a page size of 20. startRequest launches a
 * TripSyncJob on the given scope, either from scratch or from the cached page's cursor, and
 * refuses further calls while busy is set. refreshLayout redraws the body inside the scroll view
 * and needs both views assigned first.
 */
package app.driver2;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melsalix.chofer.MainActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class DriverScreen {
    public final DriverUtils mode;
    public final Activity activity;
    public LinearLayout body;
    public Dialog dialog;
    public String filter;
    public boolean loading;
    public Long endTs;
    public TripFilter initialData;
    public DataSnapshot currentTrip;
    public final Integer driverId;
    public final CoroutineScope scope;
    public ScrollView scroll;
    public boolean busy;
    public RequestState requestState;
    public int pageSize;
    public String title;
    public final SharedPreferences prefs;
    public Long startTs;
    public int retryCount;
    public Set selectedIds;

    public DriverScreen(final MainActivity activity, final CoroutineScope scope, final TripFilter tripFilter, final String filter) {
        Intrinsics.checkNotNullParameter(activity, "act");
        Intrinsics.checkNotNullParameter(scope, "alcance");
        this.activity = activity;
        this.scope = scope;
        this.filter = filter;
        final SharedPreferences prefs = activity.getSharedPreferences("chofer", 0);
        this.prefs = prefs;
        final List legacyKeys = PrefsMigration.legacyKeys;
        Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
        this.driverId = PrefsMigration.parseUserId(prefs);
        this.currentTrip = DriverHelpers.loadTripHistory(prefs, this.driverId, System.currentTimeMillis());
        this.requestState = RequestState.PIDIENDO;
        this.initialData = tripFilter;
        String title;
        // A null filter means all saved trips, and the title reflects that.
        if (filter == null) {
            title = "Todos los guardados";
        }
        else {
            title = filter;
        }
        this.title = title;
        this.pageSize = 20;
        this.selectedIds = new HashSet();
        this.mode = DriverUtils.INSTANCE;
        this.startTs = tripFilter.since;
        this.endTs = tripFilter.until;
    }

    /**
     * Returns without doing anything while a request is running, when no token is saved, or when
     * no driver id was parsed.
     */
    public final void startRequest(final boolean fromStart) {
        if (this.busy) {
            return;
        }
        final SharedPreferences prefs = this.prefs;
        Intrinsics.checkNotNullExpressionValue(prefs, "prefs");
        final String token = prefs.getString("token", null);
        if (token == null) {
            return;
        }
        final Integer driverId = this.driverId;
        if (driverId == null) {
            return;
        }
        final int intValue = driverId;
        PageCursor next = null;
        // When not starting over, continue from the cursor of the cached page.
        if (!fromStart) {
            final DataSnapshot currentTrip = this.currentTrip;
            if (currentTrip == null) {
                return;
            }
            DataSnapshot pageable;
            // Continuing needs cached data that hasRoomForMore accepts and a next cursor; if
            // either is missing, the call ends without a request.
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
        // Both kinds of request pass the cached snapshot's timestamp as the since value, or 0 when
        // nothing is cached.
        final DataSnapshot cached = this.currentTrip;
        long since = 0L;
        if (cached != null) {
            since = cached.timestamp;
        }
        // busy is set and the view is redrawn in the requesting state before the job launches, so
        // the screen shows that state before any result arrives. refreshLayout throws if scroll or
        // body is still unset.
        this.busy = true;
        this.requestState = RequestState.PIDIENDO;
        this.refreshLayout();
        final PageCursor cursor = next;
        final long sinceTs = since;
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new TripSyncJob(this, intValue, cursor, token, sinceTs).run((Continuation) c));
    }

    /**
     * Passes both views to the UI helper along with a TripHistoryAction with code 0. An unset
     * scroll or body throws an uninitialized-property error that names it.
     */
    public final void refreshLayout() {
        final UiHelpers ui = UiHelpers.INSTANCE;
        final ScrollView scroll = this.scroll;
        if (scroll == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scroll");
            throw null;
        }
        final LinearLayout body = this.body;
        if (body != null) {
            ui.refreshScroll(scroll, body, new TripHistoryAction(this, 0));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("cuerpo");
        throw null;
    }

    /** Whether the filter panel of the history is open. */
    public boolean filterExpanded;

    /** dialog under the name TripSyncJob reads. */
    public final Dialog getDlg() {
        return this.dialog;
    }

    /** requestState under the name TripSyncJob and TripHistoryAction use. */
    public final RequestState getState() {
        return this.requestState;
    }

    /**
     * Replaces requestState without redrawing, so callers must call refreshLayout themselves.
     */
    public final void setState(RequestState state) {
        this.requestState = state;
    }
}
