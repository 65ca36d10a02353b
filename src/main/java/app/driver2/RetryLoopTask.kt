/*
 * Retries with back-off while the service is active2 and either active or last seen offline. When
 * active, it processes the queue; when offline and activo, it sends invitation 1.
 */
package app.driver2

import com.melsalix.chofer.ServicioChofer
import kotlinx.coroutines.delay

private suspend fun retryLoopTask(service: ServicioChofer) {
    var attempt = 0
    try {
        while (service.active2 && (service.active || service.lastState?.offline == true)) {
            // Back-off delay per attempt; later attempts wait five minutes
            val delay = if (attempt >= 0 && attempt < 3) DriverUtils.RETRY_DELAYS_MS[attempt] else 300_000L
            attempt++
            delay(delay)
            // Checked again after the sleep so that a service stopped during the wait does nothing
            // more.
            if (!service.active2) break
            if (service.active) service.procesarCola()
            if (!service.active && service.lastState?.offline == true && service.activo) {
                service.sendInvitation(1)
            }
        }
    } finally {
        // Runs on normal exit, exception or cancellation alike.
        service.esperandoRespuesta = false
    }
}
