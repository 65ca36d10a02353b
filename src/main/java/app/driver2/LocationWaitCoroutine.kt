package app.driver2

import android.content.Context

// Pide la agenda y reprograma los recordatorios aunque la petición falle.
class LocationWaitCoroutine(private val context: Context) {
    suspend fun run() {
        // Any failure of the fetch is ignored so rescheduling still runs.
        try { ReminderScheduler.fetchAgenda(context, 25000L) } catch (e: Exception) {}
        ReminderScheduler.rescheduleReminders(context)
    }
}
