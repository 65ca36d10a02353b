package app.driver2

import android.content.Context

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
}
