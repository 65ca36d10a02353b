/*
 * Polls once a second while service.avisoViajeId is set, and on each tick either refreshes the
 * tarifas or clears pending state. A refresh needs all of these: the service is active, the notice
 * id is not blank, lastFixTime is under 12 seconds old, tarifas is running, and hasNoAlertChannels
 * is true. Every other case calls clearPending. The loop ends when avisoViajeId is null at the
 * check after a tick.
 */
package app.driver2

import android.app.NotificationManager
import android.os.SystemClock
import com.melsalix.chofer.ServicioChofer
import kotlinx.coroutines.delay

class NotificationLoopTask(val service: ServicioChofer) {
    suspend operator fun invoke() {
        // With no notice id at the start, not even one tick runs.
        if (service.avisoViajeId == null) {
            return
        } else {
            delay(1000L)
            while (true) {
                if (service.active2) {

                    val avisoViajeId = service.avisoViajeId
                    val i = service.lastFixTime
                    // Requiring elapsedRealtime >= lastFixTime keeps the age subtraction from
                    // going negative.
                    val elapsedRealtime =
                        SystemClock.elapsedRealtime()
                    // Only within 12 seconds of the last notice.
                    if (avisoViajeId != null && !avisoViajeId.isBlank() && elapsedRealtime >= i && elapsedRealtime - i < 12000L && service.getTarifas().isRunning()) {
                        if (DriverHelpers.hasNoAlertChannels(service.getSystemService("notification") as NotificationManager)) {
                            service.getTarifas().refresh()
                        } else {
                            service.clearPending()
                        }
                    } else {
                        service.clearPending()
                    }
                } else {
                    service.clearPending()
                }
                if (service.avisoViajeId == null) {
                    return
                }
                delay(1000L)
            }
        }
    }
}
