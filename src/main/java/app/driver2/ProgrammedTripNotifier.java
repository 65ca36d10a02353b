/*
 * Decides which scheduled trips to announce to the driver, posts their reminders, and reports at
 * most one alert to sound. pickAlert runs the body directly on the calling thread. The body first
 * checks that the stored token belongs to choferId, that the driver service is not running and
 * that no agreement is pending. It then reconciles the "prog_avisados" set of announced trip ids
 * with seenIds and excludedIds, cancels notifications of announced trips that are no longer
 * active, and, when posting is allowed inside the server-time shift, announces chosen trips and
 * records them. keepAlerting runs the companion per-tick check.
 */
package app.driver2;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.melsalix.chofer.DemandaWorker;
import com.melsalix.chofer.ServicioChofer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class ProgrammedTripNotifier extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Holds the token, the pending-agreement flag and the "prog_avisados" set that this check
     * reads and rewrites.
     */
    public final SharedPreferences prefs;
    public final int choferId;
    /**
     * A null value turns off the 9002 cancel, the stale-id reconciliation and the choice of new
     * notices.
     */
    public final Set excludedIds;
    public final NotificationManager notificationManager;
    /**
     * Intersected with the stored announced set to find the ids to reconcile.
     */
    public final HashSet seenIds;
    /**
     * Notification ids still showing; it is consulted with int values, so it must hold Integer
     * elements for any match.
     */
    public final HashSet activeNotificationIds;
    public final Context context;
    /**
     * List of ScheduledRide; it is walked once for ids and again to look up each chosen id.
     */
    public final Object trips;
    /**
     * Its demandFlow value supplies the AlertSoundPlayer used for the final sound.
     */
    public final DemandaWorker worker;

    public ProgrammedTripNotifier(SharedPreferences prefs, int choferId, Set excludedIds,
                                  NotificationManager notificationManager, HashSet seenIds,
                                  HashSet activeNotificationIds, Context context, List trips, DemandaWorker
                                          worker, Continuation completion) {
        super(2, completion);
        this.prefs = prefs;
        this.choferId = choferId;
        this.excludedIds = excludedIds;
        this.notificationManager = notificationManager;
        this.seenIds = seenIds;
        this.activeNotificationIds = activeNotificationIds;
        this.context = context;
        this.trips = trips;
        this.worker = worker;
    }

    @Override
    public final Object invoke(Object scopeObject, Object completion) {
        CoroutineScope scope = (CoroutineScope) scopeObject;
        return ((ProgrammedTripNotifier) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        Object trips = this.trips;
        DemandaWorker worker = this.worker;
        // The copy receives the same set and manager references, so changes seen by one run are
        // seen by the next.
        return new ProgrammedTripNotifier(this.prefs, this.choferId, this.excludedIds,
                this.notificationManager, this.seenIds, this.activeNotificationIds, this.context, (List)trips, worker, completion);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        Set emptySet = SetsKt.emptySet();
        ResultKt.throwOnFailure(outcome);

        // A missing or undecodable token, or one for another driver, returns null before any
        // notification or preference changes.
        Integer driverId = DriverHelpers.decodeDriverId(this.prefs.getString("token", null));
        int choferId = this.choferId;
        if (driverId == null || driverId.intValue() != choferId) {
            return null;
        }

        if (this.excludedIds != null) {
            this.notificationManager.cancel(9002);
        }

        ServicioChofer instance = ServicioChofer.instance;
        // While the driver service runs, the method returns null before touching any notification.
        if (ServicioChofer.instance != null) {
            return null;
        }

        List policyTexts = UiHelpers2.policyTexts;
        SharedPreferences gatePrefs = this.prefs;
        // The gate key is per user when an id can be parsed and keyForUser gives a key. Otherwise
        // the plain "acuerdo_pendiente" key is used.
        Number gateId = PrefsMigration.parseUserId(gatePrefs);
        String acuerdoKey = "acuerdo_pendiente";
        if (gateId != null) {
            String keyed = PrefsMigration.keyForUser(gateId.intValue(), "acuerdo_pendiente");
            if (keyed != null) {
                acuerdoKey = keyed;
            }
        }

        if (gatePrefs.getBoolean(acuerdoKey, false)) {
            return null;
        }

        // getStringSet may return null, so the empty set stands in as the announced set.
        Set oldSet = this.prefs.getStringSet("prog_avisados", emptySet);
        if (oldSet == null) {
            oldSet = emptySet;
        }

        // Keeps only ids that were seen in this round and were already announced.
        Iterable combinedIds = CollectionsKt.intersect(this.seenIds, oldSet);
        Set previousIds = this.excludedIds;
        Set excludedSet;
        if (previousIds == null) {
            excludedSet = emptySet;
        } else {
            excludedSet = new LinkedHashSet();
            Iterator iterator = combinedIds.iterator();
            Object element;
            String strId;

            while (iterator.hasNext()) {
                element = iterator.next();
                strId = (String)element;
                if (strId != null) {
                    boolean isEmpty = StringsKt.isBlank(strId);
                    // For example, seenIds {A,B,C}, prog_avisados {A,B} and excludedIds {B} give
                    // excludedSet {A}.
                    if (!isEmpty && !previousIds.contains(strId)) {
                        excludedSet.add(element);
                    }
                }
            }
        }

        HashSet activeIds = this.activeNotificationIds;
        Iterator iterStr = excludedSet.iterator();

        ArrayList strList = new ArrayList();
        Object event;
        String str;

        while (iterStr.hasNext()) {
            event = iterStr.next();

            str = (String)event;
            if (str != null) {
                boolean isEmpty = StringsKt.isBlank(str);
                if (!isEmpty) {
                    strList.add(event);
                }
            }
        }

        // Notification ids derived from the trip ids
        ArrayList idList = new ArrayList(CollectionsKt.collectionSizeOrDefault(strList, 10));
        Iterator iterator = strList.iterator();

        while (iterator.hasNext()) {
            event = iterator.next();

            str = (String)event;
            Intrinsics.checkNotNullParameter(str, "viajeId");
            // The notification id is the String hash of "prog_aviso:" plus the trip id, so a given
            // trip always maps to the same int.
            idList.add(Integer.valueOf("prog_aviso:".concat(str).hashCode()));
        }

        ArrayList staleIds = new ArrayList();
        iterator = idList.iterator();

        while (iterator.hasNext()) {
            Object idObj = iterator.next();
            // contains is given a primitive int, which is boxed to Integer for the lookup.
            if (!activeIds.contains(((Number)idObj).intValue())) {
                staleIds.add(idObj);
            }
        }

        // distinct ensures each stale notification id is cancelled once, even if two trip ids hash
        // alike.
        Iterable distinctIds = CollectionsKt.distinct(staleIds);
        NotificationManager cancelManager = this.notificationManager;
        for (Number idHash : (Iterable<Number>) distinctIds) {
            cancelManager.cancel(idHash.intValue());
        }

        ServicioChofer instance2 = ServicioChofer.instance;
        boolean canPost = DriverHelpers.canShowScheduledAlerts(this.context, this.notificationManager);
        // The shift window is loaded per driver and may be null; a null window also blocks the
        // final sound.
        Schedule shiftWindow = RideHelpers.loadShiftWindow(this.prefs, Integer.valueOf(this.choferId));
        // The shift check uses the server clock rather than the device clock.
        boolean inInsideShift = RideHelpers.isInsideShift(shiftWindow, RideHelpers.minuteOfDayPR(ReminderScheduler.getServerTimeMillis(this.context)));

        Object allTripIter = this.trips;
        ArrayList advIdList = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) allTripIter, 10));

        Iterator advIter = ((Iterable)allTripIter).iterator();

        while (advIter.hasNext()) {
            // Trip ids are collected in list order and form the candidates for new notices.
            advIdList.add(((ScheduledRide) advIter.next()).id);
        }

        Context ctxCopy = this.context;
        Intrinsics.checkNotNullParameter(ctxCopy, "ctx");
        // Reads the per-driver set of silenced trips from the "chofer" preferences. It is copied
        // because a set returned by getStringSet must not be modified.
        SharedPreferences sharedPrefs = ctxCopy.getSharedPreferences("chofer", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPrefs, "getSharedPreferences(...)");
        // The token here comes from the "chofer" preferences, not this.prefs; without a decodable
        // token the silenced set stays empty.
        Integer userId = DriverHelpers.decodeDriverId(sharedPrefs.getString("token", null));
        Set storedExcSet = emptySet;
        if (userId != null) {
            String prefKey = PrefsMigration.keyForUser(userId.intValue(), "silencios_pendientes");
            Intrinsics.checkNotNullParameter(prefKey, "k");
            Set storedSet = sharedPrefs.getStringSet(prefKey, emptySet);
            storedExcSet = new LinkedHashSet(storedSet != null ? storedSet : emptySet);
        }

        Set currentIds = this.excludedIds;
        Iterable finalIdList;

        // New notices are chosen only when notifications can be posted, the shift is current, and
        // excludedIds was given. Otherwise finalIdList is CollectionsKt.emptyList().
        if (canPost && inInsideShift && currentIds != null) {
            // RideHelpers.filterExcluded receives all trip ids, the announced set and the silenced
            // set; its result is the list of ids to announce now.
            finalIdList = RideHelpers.filterExcluded(advIdList, oldSet, storedExcSet);
        } else {
            finalIdList = CollectionsKt.emptyList();
        }

        ArrayList ridesToNotify = new ArrayList();

        for (Object tripIdStr : finalIdList) {
            String tripId = (String) tripIdStr;
            ScheduledRide foundTrip = null;

            // Linear search that maps each chosen id to the first ride with that id; ids with no
            // matching ride are dropped.
            for (Iterator finderIter = ((Iterable)allTripIter).iterator(); finderIter.hasNext(); ) {
                ScheduledRide candidate = (ScheduledRide) finderIter.next();
                if (candidate.id.equals(tripId)) {
                    foundTrip = candidate;
                    break;
                }
            }

            if (foundTrip != null) {
                ridesToNotify.add(foundTrip);
            }
        }

        // The new announced set is the old set minus excludedSet plus the chosen non-blank ids.
        // For example, old {A,B}, excludedSet {A} and chosen {C} give {B,C}.
        Set remainingIds = SetsKt.minus(oldSet, (Iterable) excludedSet);
        ArrayList validIds = new ArrayList();

        for (Object tripIdChk : finalIdList) {
            String checkedId = (String) tripIdChk;
            if (checkedId != null && !StringsKt.isBlank(checkedId)) {
                validIds.add(tripIdChk);
            }
        }

        Set uniqueFinaleIds = SetsKt.plus(remainingIds, (Iterable) validIds);

        // The preference is written only when the set changed; apply() commits it asynchronously.
        if (!uniqueFinaleIds.equals(oldSet)) {
            this.prefs.edit().putStringSet("prog_avisados", uniqueFinaleIds).apply();
        }

        Context notifContext = this.context;
        NotificationManager notifManager = this.notificationManager;

        for (Object nextTrip : ridesToNotify) {

            ScheduledRide nextRide = (ScheduledRide) nextTrip;

            // The scheduled time is formatted with the pattern "EEE d · h:mm a" for the notice
            // body.
            String hora = RideHelpers.formatTimePR(nextRide.scheduledAt, "EEE d · h:mm a");

            // Auction rides get a title and body asking the driver to set a price, citing the
            // anchor reference. Other rides cite the fixed price. Both are keyed by the ride id.
            if (nextRide.auction) {
                ServicioChofer instance3 = ServicioChofer.instance;
                DriverHelpers.notifyScheduledReminder(notifContext, notifManager, nextRide.id, "\u2696\ufe0f Programado en subasta \u2014 ponle precio", hora + " · el precio lo pones TÚ (referencia ~" + nextRide.anchor + " CUP). Ábrelo antes de que cierre.");
            } else {
                ServicioChofer instance4 = ServicioChofer.instance;
                DriverHelpers.notifyScheduledReminder(notifContext, notifManager, nextRide.id, "📅 Viaje programado para reservar", hora + " · " + nextRide.price + " CUP. Ábrelo y resérvalo antes que otro.");
            }
        }

        ArrayList rideCoords = new ArrayList(CollectionsKt.collectionSizeOrDefault(ridesToNotify, 10));

        Iterator coordIter = ridesToNotify.iterator();

        while (coordIter.hasNext()) {
            ScheduledRide coordsRide = (ScheduledRide) coordIter.next();
            // Each notified ride becomes an (id, scheduledAt) pair; nearestLabel chooses from
            // these, and a null label returns null.
            rideCoords.add(new Pair(coordsRide.id, Long.valueOf(coordsRide.scheduledAt)));
        }

        String label = RideHelpers.nearestLabel(rideCoords);
        if (label == null) {
            return null;
        } else {
            ServicioChofer instance5 = ServicioChofer.instance;
            int serviceRunning = ServicioChofer.instance != null ? 1 : 0;
            // Any filter other than 1, INTERRUPTION_FILTER_ALL, counts as Do Not Disturb and stops
            // the sound.
            boolean isDoNotDisturbActive = this.notificationManager.getCurrentInterruptionFilter() != 1;
            boolean hasNoChannels = DriverHelpers.hasNoAlertChannels(this.notificationManager);
            // play is the last operand, so the && chain plays the sound only after every
            // other condition holds.
            return !StringsKt.isBlank(label) && serviceRunning == 0 && canPost && !isDoNotDisturbActive && inInsideShift && hasNoChannels && shiftWindow != null && ((AlertSoundPlayer)this.worker.demandFlow.getValue()).play(((AlertSoundPlayer)this.worker.demandFlow.getValue()).getSavedVolumeKey(), new AlarmPlan(1.0F, false, 0), false) == true ? new Pair(label, shiftWindow) : null;
        }
    }

    /**
     * Runs the check above once for [worker] (DemandaWorker calls it on the main thread): the
     * trip id and shift window of the notice whose sound was played, or null.
     */
    public static Pair<String, Schedule> pickAlert(SharedPreferences prefs, int choferId, Set excludedIds,
                                                   NotificationManager notificationManager, HashSet seenIds,
                                                   HashSet activeNotificationIds, Context context, List trips, DemandaWorker worker) {
        // A null completion with a Unit outcome runs the body straight through, so the result is
        // the Pair or null.
        return (Pair<String, Schedule>) new ProgrammedTripNotifier(prefs, choferId, excludedIds, notificationManager,
                seenIds, activeNotificationIds, context, trips, worker, null).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Whether the notice of trip [viajeId] shown at [since] should keep sounding
     * (ReminderNotificationCheck), as DemandaWorker asks every 250 ms on the main thread.
     */
    public static boolean keepAlerting(NotificationManager manager, String viajeId, long since, SharedPreferences prefs,
                                       int choferId, DemandaWorker worker, Schedule schedule, int notificationId) {
        // Runs ReminderNotificationCheck's body directly with a null completion and unboxes its
        // Boolean result.
        return (Boolean) new ReminderNotificationCheck(manager, viajeId, since, prefs, choferId, worker, schedule,
                notificationId, null).invokeSuspend(Unit.INSTANCE);
    }
}
