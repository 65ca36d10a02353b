/*
 * Coroutine body that decides whether a reminder condition holds and returns the answer as a
 * Boolean. It gathers every check first and combines them at the end. The checks are whether the
 * notification with the given id is active and whether the start mark is recent. Others are
 * whether the driver service is stopped and whether the stored token belongs to the expected user.
 * It also checks that do-not-disturb is off, that the worker's sound player is playing and that
 * the current server-time minute falls inside a saved shift window equal to the given Schedule.
 * The last check is DriverHelpers.hasNoAlertChannels.
 */
package app.driver2;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;

import com.melsalix.chofer.DemandaWorker;
import com.melsalix.chofer.ServicioChofer;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class ReminderNotificationCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NotificationManager nm;
    public final String tag;
    public final long since;
    public final SharedPreferences prefs;
    public final int userId;
    public final DemandaWorker worker;
    public final Schedule schedule;
    public final int notificationId;

    /**
     * since is compared against SystemClock.elapsedRealtime, so it is a millisecond timestamp on
     * that clock.
     */
    public ReminderNotificationCheck(NotificationManager nm, String str, long since, SharedPreferences sharedPreferences, int i, DemandaWorker demandaWorker, Schedule schedule, int notificationId, Continuation continuation) {
        super(2, continuation);
        this.nm = nm;
        this.tag = str;
        this.since = since;
        this.prefs = sharedPreferences;
        this.userId = i;
        this.worker = demandaWorker;
        this.schedule = schedule;
        this.notificationId = notificationId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Schedule schedule = this.schedule;
        int i = this.notificationId;
        return new ReminderNotificationCheck(nm, tag, since, prefs, userId, worker, schedule, i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ReminderNotificationCheck) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        boolean notificationShown;
        try {
            // Scans the active notifications for one whose id equals notificationId. The first
            // match ends the loop.
            StatusBarNotification[] activeNotifications = nm.getActiveNotifications();
            Intrinsics.checkNotNullExpressionValue(activeNotifications, "getActiveNotifications(...)");
            int notificationId = this.notificationId;
            int length = activeNotifications.length;
            notificationShown = false;
            for (int i = 0; i < length; i++) {
                if (activeNotifications[i].getId() == notificationId) {
                    notificationShown = true;
                    break;
                }
            }
        } catch (Exception unused) {
            // When the active notifications cannot be read, the notification counts as shown.
            notificationShown = true;
        }
        String tag = this.tag;
        long since = this.since;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        ServicioChofer service = ServicioChofer.instance;
        // Only whether ServicioChofer.instance is set matters here. A set instance makes the
        // result false.
        boolean serviceRunning = ServicioChofer.instance != null;
        // The driver id decoded from the saved token must equal userId. A null decode result
        // counts as a different driver.
        Integer driverId = DriverHelpers.decodeDriverId(prefs.getString("token", null));
        int userId = this.userId;
        boolean sameDriver = driverId != null && driverId.intValue() == userId;
        NotificationManager manager = nm;
        Intrinsics.checkNotNullParameter(manager, "nm");
        // Any interruption filter other than 1 (INTERRUPTION_FILTER_ALL) counts as filtered and
        // makes the result false.
        boolean interruptionFiltered = manager.getCurrentInterruptionFilter() != 1;
        boolean playing = ((AlertSoundPlayer) worker.demandFlow.getValue()).isPlaying();
        Schedule schedule = this.schedule;
        // The shift window is reloaded from preferences for userId. It must equal the Schedule
        // captured at creation, so a window changed since then gives false.
        Schedule loaded = RideHelpers.loadShiftWindow(prefs, new Integer(this.userId));
        ReminderScheduler scheduler = ReminderScheduler.INSTANCE;
        Context context = worker.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        // The server time is turned into a minute of the day, which isInsideShift then tests
        // against the loaded window.
        int minuteOfDay = RideHelpers.minuteOfDayPR(ReminderScheduler.getServerTimeMillis(context));
        // A null schedule short-circuits to false before the windows are compared or isInsideShift
        // is called.
        boolean insideShift = schedule != null && Intrinsics.areEqual(loaded, schedule) && RideHelpers.isInsideShift(loaded, minuteOfDay);
        boolean noAlertChannels = DriverHelpers.hasNoAlertChannels(nm);
        // True only when every check passes. The elapsed-time check also requires since to be no
        // later than now and less than 12000 ms old. For example, with since 5000 a now of 16999
        // passes (11999), but a now of 17000 fails (12000).
        return Boolean.valueOf(tag != null && !StringsKt.isBlank(tag) && elapsedRealtime >= since && elapsedRealtime - since < 12000L && !serviceRunning && sameDriver && !interruptionFiltered && notificationShown && playing && insideShift && noAlertChannels);
    }
}
