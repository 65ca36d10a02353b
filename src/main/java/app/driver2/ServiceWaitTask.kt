/*
 * Checks the trip state once per second until activeViajeId becomes null.
 */
package app.driver2

import com.melsalix.chofer.ServicioChofer
import kotlinx.coroutines.delay

private suspend fun serviceWaitTask(service: ServicioChofer) {
    while (service.activeViajeId != null) {
        delay(1_000L)
        ServicioChofer.revisarEstadoViaje(service)
    }
}
