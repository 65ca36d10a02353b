package app.driver2

import android.content.Context

/** The last agenda reply of each driver, kept in the "chofer" preferences to be read without signal. */
object ScheduleStore {

    /** Saves [state] as the copy of the driver of [token]; a token without a driver id saves nothing. */
    fun save(context: Context, state: ScheduledState, token: String) {
        val id = DriverHelpers.decodeDriverId(token) ?: return
        context.getSharedPreferences("chofer", Context.MODE_PRIVATE).edit().putString(copyKey(id), state.json).apply()
    }
}
