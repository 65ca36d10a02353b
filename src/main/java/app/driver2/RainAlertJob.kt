/*
 * Sends a rain report for areaName from the last known position and turns the answer into a toast
 * or an error screen. The request runs on the IO dispatcher, and any exception becomes a null
 * result. activity.isLocked is cleared in every outcome before any message is shown.
 */
package app.driver2

import android.widget.Toast
import com.melsalix.chofer.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RainAlertJob(
    private val activity: MainActivity,
    private val areaName: String
) {
    suspend fun run() {
        val result = try {
            val s = AlertStore.current.value
            // The request object is invoked as a suspend lambda and its result is cast to
            // RainAlert. A wrong type throws and is caught as null.
            withContext(Dispatchers.IO) {
                (RainReportRequest(s.ultimaLat, s.ultimaLng, null, areaName, null) as suspend CoroutineScope.() -> Any?)() as RainAlert
            }
        } catch (e: Exception) {
            null
        }

        activity.isLocked = false
        if (result != null) {
            val area = result.zone
            // sin_gps counts as handled: it shows the GPS toast instead of the error screen.
            if (result.ok || result.reason == "sin_gps") {
                val message = when {
                    result.ok && result.repeated -> "Ya estaba avisado en $area"
                    // The count suffix appears only above 1; count 3 gives "Avisado — <area> · 3
                    // avisan".
                    result.ok -> "Avisado — $area" + if (result.count > 1) " · ${result.count} avisan" else ""
                    else -> "No sabemos dónde estás — enciende el GPS"
                }
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                return
            }
        }

        // Reached on a failed request or on a non-ok reason other than sin_gps. The boolean tells
        // whether the request itself failed, and reportarLluviaConModo is passed as the action.
        activity.showDeliveryError(
            "lluvia",
            result == null,
            { activity.reportarLluviaConModo() }
        )
    }
}
