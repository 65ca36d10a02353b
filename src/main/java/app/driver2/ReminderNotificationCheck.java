package app.driver2;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;

import com.melsalix.chofer.DemandaWorker;
import com.melsalix.chofer.ServicioChofer;

/**
 * Evaluates whether a reminder condition holds right now. The result is a Boolean.
 */
public final class ReminderNotificationCheck extends Y0.h_2 implements e1.p_2 {
    public final NotificationManager nm;
    public final String tag;
    public final long since;
    public final SharedPreferences prefs;
    public final int userId;
    public final DemandaWorker worker;
    public final Schedule schedule;
    public final int notificationId;

    public ReminderNotificationCheck(NotificationManager nm, String str, long since, SharedPreferences sharedPreferences, int i, DemandaWorker demandaWorker, Schedule schedule, int notificationId, W0.c_2 continuation) {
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
    public final W0.c_2 i(W0.c_2 continuation, Object obj) {
        Schedule schedule = this.schedule;
        int i = this.notificationId;
        return new ReminderNotificationCheck(nm, tag, since, prefs, userId, worker, schedule, i, continuation);
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        n1.p_2 coroutineScope = (n1.p_2) obj;
        return ((ReminderNotificationCheck) i((W0.c_2) obj2, coroutineScope)).j(S0.i_2.a);
    }

    /**
     * The result is true only if every check passes: non-blank tag, under 12 s since `since`, no
     * `ServicioChofer` instance, token driver equal to `userId`, interruption filter 1, the
     * notification still active, sound playing, stored window equal to `schedule` and containing
     * the current minute, and `hasNoAlertChannels`.
     */
    @Override
    public final Object j(Object obj) {
        h0.a_2.n(obj);
        boolean notificationShown;
        try {
            StatusBarNotification[] activeNotifications = nm.getActiveNotifications();
            f1.h_2.d(activeNotifications, "getActiveNotifications(...)");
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
        // `elapsedRealtime` ignores wall-clock changes. With `since` = 100000, a value of 111999
        // passes, while 112000 or anything below 100000 fails.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        ServicioChofer service = ServicioChofer.instance;
        boolean serviceRunning = ServicioChofer.instance != null;
        // A missing or undecodable token gives a null id, so `sameDriver` is false.
        Integer driverId = FixFilter.decodeDriverId(prefs.getString("token", null));
        int userId = this.userId;
        boolean sameDriver = driverId != null && driverId.intValue() == userId;
        NotificationManager manager = nm;
        f1.h_2.e(manager, "nm");
        // 1 is `INTERRUPTION_FILTER_ALL`. Any other active filter makes the check fail.
        boolean interruptionFiltered = manager.getCurrentInterruptionFilter() != 1;
        boolean playing = ((AlertSoundPlayer) worker.demandFlow.a()).isPlaying();
        Schedule schedule = this.schedule;
        // The window is reloaded from prefs, so if the stored schedule changed since scheduling,
        // it no longer equals `schedule` and the result is false.
        Schedule loaded = RideHelpers.loadShiftWindow(prefs, new Integer(this.userId));
        ReminderScheduler scheduler = ReminderScheduler.INSTANCE;
        Context context = worker.a_3;
        f1.h_2.d(context, "getApplicationContext(...)");
        // The minute of day comes from `getServerTimeMillis`, not from the device clock.
        int minuteOfDay = RideHelpers.minuteOfDayPR(ReminderScheduler.getServerTimeMillis(context));
        boolean insideShift = schedule != null && f1.h_2.a(loaded, schedule) && RideHelpers.isInsideShift(loaded, minuteOfDay);
        boolean noAlertChannels = FixFilter.hasNoAlertChannels(nm);
        return Boolean.valueOf(tag != null && !m1.h_2.O(tag) && elapsedRealtime >= since && elapsedRealtime - since < 12000L && !serviceRunning && sameDriver && !interruptionFiltered && notificationShown && playing && insideShift && noAlertChannels);
    }
}
