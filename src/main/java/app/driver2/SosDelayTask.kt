/*
 * Releases the "sos" notification after the service's intervaloMs delay.
 */
package app.driver2

import com.melsalix.chofer.ServicioChofer
import kotlinx.coroutines.delay

private suspend fun sosDelayTask(service: ServicioChofer) {
    delay(service.intervaloMs)
    NotificationHelper.release(service, "sos")
}
