package app.driver2

import android.content.Context

/** The reminder marks of scheduled rides kept in the "chofer" preferences, and their lock. */
object MarkStore {
    /** Held around every read-modify-write of the marks. */
    @JvmField
    val lock = Any()

    /** When a local change of the marks is made: the server clock's time now. */
    @JvmStatic
    fun origin(context: Context): Long = ReminderScheduler.getServerTimeMillis(context)

    /** After the marks changed, the reminders are armed again from them. */
    @JvmStatic
    fun notifyChanged(context: Context) {
        ReminderScheduler.rescheduleReminders(context)
    }
}
