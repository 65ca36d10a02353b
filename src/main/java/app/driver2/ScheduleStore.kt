package app.driver2

import android.content.Context
import android.os.SystemClock
import org.json.JSONObject

/** The last agenda reply of each driver, kept in the "chofer" preferences to be read without signal. */
object ScheduleStore {

    /** Saves [state] as the copy of the driver of [token]; a token without a driver id saves nothing. */
    fun save(context: Context, state: ScheduledState, token: String) {
        val id = DriverHelpers.decodeDriverId(token) ?: return
        context.getSharedPreferences("chofer", Context.MODE_PRIVATE).edit().putString(copyKey(id), state.json).apply()
    }

    /** The copy saved for the driver of [token], read back as the reply it was; null when there is none. */
    fun load(context: Context, token: String): ScheduledState? {
        val id = DriverHelpers.decodeDriverId(token) ?: return null
        val o = JSONObject(context.getSharedPreferences("chofer", Context.MODE_PRIVATE).getString(copyKey(id), null) ?: return null)
        @Suppress("UNCHECKED_CAST")
        fun rides(key: String) = ScheduledRidesLoader.parseRides(o, key) as List<ScheduledRide>
        return ScheduledState(rides("mios"), rides("propuestos"), rides("subastas"), o.optInt("libres"), o.optBoolean("aviso"), rides("silenciados"),
            rides("arrancados"), o.optLong("ahora"), System.currentTimeMillis(), SystemClock.elapsedRealtime(), o.has("propuestos") && o.has("subastas"), o.has("mios"))
            .also { it.cancelados = rides("cancelados"); it.terminados = rides("terminados"); it.json = o.toString() }
    }
}
