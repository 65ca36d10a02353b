/*
 * Runs an endless loop that polls demand zones once a minute and shows them in the activity. Each
 * pass rereads the token and user id from the "chofer" preferences and fetches on the IO
 * dispatcher only when the activity shows demand and both values exist. A fetch for a user id that
 * has changed by the time it returns is dropped. The result goes into demandCache and demandZones,
 * a text view and a re-render from RideStore's current value. The loop has no exit of its own: it
 * stops only when its coroutine is cancelled or an exception escapes.
 */
package app.driver2

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.melsalix.chofer.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object DemandRefreshLoop {
    suspend fun run(activity: MainActivity) {
        while (true) {
            val preferences = activity.getSharedPreferences(
                "chofer",
                Context.MODE_PRIVATE,
            )
            // Preferences are reread on every pass, so a login or logout between passes takes
            // effect on the next one.
            val token = preferences.getString("token", null)
            val userId = PrefsMigration.parseUserId(preferences)
            // sin sesion o con la demanda oculta no se pide ni se pinta nada
            if (activity.showsDemand && token != null && userId != null) {
                // Any exception from the fetch becomes null, which clears the cache and shows the
                // "not available" text instead of stopping the loop.
                val loaded = try {
                    withContext(Dispatchers.IO) {
                        ApiClient.fetchRides("https://api.example", token)
                    }
                } catch (_: Exception) {
                    null
                }
                // Cambio de cuenta mientras la red corria: descartar y no pintar
                val seguir = PrefsMigration.parseUserId(preferences) == userId

                if (seguir) {
                    // The cache keeps the user id, a monotonic elapsedRealtime stamp and the
                    // zones, so a reader can tie it to an account and measure its age.
                    activity.demandCache = if (loaded != null) {
                        Triple(userId, SystemClock.elapsedRealtime(), loaded)
                    } else {
                        null
                    }
                    // On failure the zone list is emptied, so a failed fetch leaves no zones from
                    // earlier in place.
                    activity.demandZones = loaded ?: emptyList()
                    val tv = activity.findViewById<TextView>(2131230959)
                    tv.visibility = View.VISIBLE
                    tv.setText(
                        if (loaded == null) {
                            "Demanda no disponible ahora."
                        } else if (loaded.isEmpty()) {
                            "Sin zonas destacadas en este momento."
                        } else {
                            // Only the first three after sorting are kept; five zones give three
                            // names, one zone gives one.
                            val top = loaded.sortedWith(SortComparator(3)).take(3)
                            buildString {
                                append("🔥 ")
                                // Because loaded is non-empty here, top holds one to three zones;
                                // with two or three, the headline names the first two and the list
                                // below repeats them.
                                if (top.size == 1) {
                                    append("Hay pedidos en ").append(top[0].name)
                                } else {
                                    append("Hay pedidos en ").append(top[0].name).append(" y ").append(top[1].name)
                                }
                                append("\n")
                                append(top.joinToString("\n") { it.name })
                                append("\n")
                                append("Es lo que ya se pidió, no una garantía de viajes.")
                            }
                        },
                    )
                    activity.render(RideStore.store.value as TripState)
                }
            }
            // The wait runs on skipped passes too, so a hidden or logged-out state still wakes
            // once a minute.
            delay(60_000L)
        }
    }
}
