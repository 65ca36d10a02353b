package app.driver2

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.melsalix.chofer.DemandaWorker
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.TimeUnit

/** Scheduled-trip reminders and the server clock they are timed by. */
object ReminderScheduler {

    /**
     * The server's current time: the local clock plus the offset last saved from a server reply
     * ("reloj_desfase_ms" in the "chofer" preferences), or the local clock when none was saved.
     */
    @JvmStatic
    fun getServerTimeMillis(context: Context): Long {
        val offset = context.getSharedPreferences("chofer", 0).getLong("reloj_desfase_ms", 0L)
        return System.currentTimeMillis() + offset
    }

    /**
     * Saves the offset between [serverMs], the server's time from a reply, and the local clock,
     * for getServerTimeMillis. A zero or implausible server time leaves the saved offset alone.
     */
    @JvmStatic
    fun saveServerTime(context: Context, serverMs: Long) {
        if (serverMs < 1_600_000_000_000L) return
        context.getSharedPreferences("chofer", 0).edit()
            .putLong("reloj_desfase_ms", serverMs - System.currentTimeMillis()).apply()
    }

    /**
     * Asks the server for the signed-in driver's scheduled rides, waiting at most [timeoutMs], and
     * keeps the reminder marks of the reservations in the reply (applySyncResult).
     */
    @JvmStatic
    suspend fun fetchAgenda(context: Context, timeoutMs: Long) {
        val prefs = context.getSharedPreferences("chofer", 0)
        val token = prefs.getString("token", null) ?: return
        val driverId = DriverHelpers.decodeDriverId(token) ?: return
        val requestedAt = System.currentTimeMillis()
        val state = withTimeoutOrNull(timeoutMs) { ApiClient.fetchAccountInfo("https://server.example", token) } ?: return
        // The reply counts only while the same driver is signed in.
        if (DriverHelpers.decodeDriverId(prefs.getString("token", null)) != driverId) return
        applySyncResult(context, driverId, requestedAt, state)
    }

    /**
     * Brings the reminder marks of [driverId] up to date with the reservations ("mios") of a
     * programados reply requested at [requestedAt]; rides no longer reserved lose their marks, and
     * the reminders now due are notified ("⏰ Tu viaje reservado").
     */
    @JvmStatic
    fun applySyncResult(context: Context, driverId: Int, requestedAt: Long, state: ScheduledState) {
        saveServerTime(context, state.ahora)
        // A reply without the mios list says nothing about the reservations, so the marks stay.
        if (!state.miosPresentes) return
        val now = if (state.ahora > 0L) state.ahora else requestedAt
        // Reminders whose time has come are used up in the marks and shown.
        @Suppress("UNCHECKED_CAST")
        val due = synchronized(MarkStore.lock) {
            val prefs = context.getSharedPreferences("chofer", 0)
            val plan = DriverHelpers.buildUpdatedState(state.mios as List<ScheduledRide>, DriverHelpers.loadRememberedOffers(driverId, prefs), now, 0L)
            prefs.edit().putString(DriverHelpers.rememberKey(driverId), DriverHelpers.serializeStates(plan.marcas as Map<String, TripMark>)).commit()
            plan.avisar as List<ScheduledRide>
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        for (v in due) DriverHelpers.notifyScheduledReminder(context, manager, v.id, DriverHelpers.reminderText(v, now), formatTimePR(v.scheduledAt, "h:mm a") + " · " + v.originText)
    }

    /** [applySyncResult] under the name DemandaWorker calls it by. */
    @JvmStatic
    fun scheduleFor(context: Context, driverId: Int, requestedAt: Long, state: ScheduledState) =
        applySyncResult(context, driverId, requestedAt, state)

    /** Forgets the reminder marks of [driverId], so none of its reminders is armed again. */
    @JvmStatic
    fun cancelReminders(context: Context, driverId: Int) {
        synchronized(MarkStore.lock) {
            context.getSharedPreferences("chofer", 0).edit().remove(DriverHelpers.rememberKey(driverId)).commit()
        }
    }

    /** Whether exact alarms may be set: always before Android 12, else as the user allowed. */
    @JvmStatic
    fun canScheduleExact(context: Context): Boolean =
        Build.VERSION.SDK_INT < 31 || (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()

    /**
     * Arms a check of the signed-in driver's reminders (DemandaWorker checks the scheduled rides
     * and raises the notice) for the earliest slot still pending in the stored marks. Each time
     * gets one work of its own, so arming again never cancels a check that is running.
     */
    @JvmStatic
    fun rescheduleReminders(context: Context) {
        val prefs = context.getSharedPreferences("chofer", 0)
        val driverId = DriverHelpers.decodeDriverId(prefs.getString("token", null)) ?: return
        val now = getServerTimeMillis(context)
        val next = DriverHelpers.loadRememberedOffers(driverId, prefs).values.flatMap { mark ->
            DriverHelpers.buildSlots(mark.timestamp, mark.ownAmount).filter { !(mark.facts as Set<*>).contains(it.first) }.map { it.second }
        }.filter { it > now }.minOrNull() ?: return
        WorkManager.getInstance(context).enqueueUniqueWork("recordatorio_$next", ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.Builder(DemandaWorker::class.java).setInitialDelay(next - now, TimeUnit.MILLISECONDS).build())
    }
}

/** TripsRefresher's name for ReminderScheduler. */
typealias NotificationScheduler = ReminderScheduler
