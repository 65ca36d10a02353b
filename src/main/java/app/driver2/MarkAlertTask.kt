/*
 * Marks one alert for a trip at the position currently in RideStore and tells the driver the
 * outcome. A success or one of the two known refusals ends in a toast. Any other outcome goes to
 * MainActivity.showAlertFailure with a readable name for the alert.
 */
package app.driver2

import android.widget.Toast
import com.melsalix.chofer.MainActivity

class MarkAlertTask(
    private val tripId: String,
    private val alertType: String,
    private val activity: MainActivity,
) {
    suspend fun run() {
        val trip = RideStore.store.value
        val result: BrandResponse? =
            try {
                // Any exception from the submit is folded into null, so network errors and thrown
                // server errors take the same failure path.
                ApiClient.submitTripData(
                    tripId, alertType, trip.lat, trip.lng,
                    null,
                )
            } catch (_: Exception) {
                null
            }
        if (result != null) {
            val code = result.code
            // sin_gps and apagado are refusals with their own toast. Any other code with ok false
            // falls through to the failure path with a non-null result.
            if (result.ok || code == "sin_gps" || code == "apagado") {
                // alreadyMarked is checked first, so a repeated mark gets the confirmation text; a
                // blank zone is shown as "tu posición".
                val text = if (result.ok && result.alreadyMarked) "Ya estaba marcado ahí — lo confirmaste"
                else if (result.ok) {
                    val zone = result.zone
                    "Marcado en " + (if (zone.isBlank()) "tu posición" else zone) + ". Gracias."
                } else if (code == "sin_gps") "Sin GPS no se puede marcar: no se sabría dónde"
                else "Ese aviso está apagado ahora mismo"
                Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
                // Alerts are refreshed only on a real success, not on the two refusals.
                if (result.ok) {
                    activity.refreshAlerts()
                }
                return
            }
        }
        // fallo o rechazo: se informa con el nombre legible del aviso
        val reason =
            when (alertType) {
                "lluvia" -> "lluvia"

                "inspector" -> "inspector"

                "policia" -> "policía"

                else -> "calle cerrada"
            }
        // The third argument is true only when no response arrived at all. Alert types not listed
        // above are named "calle cerrada".
        MainActivity.showAlertFailure(activity, reason, result == null, AlertCallback(activity, alertType, 2))
    }
}
