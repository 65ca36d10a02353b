/*
 * After 30 seconds, clears pendingTripId and updates AlertStore, but only if it still holds this
 * trip's id.
 */
package app.driver2

import com.melsalix.chofer.ServicioChofer
import kotlinx.coroutines.delay

private suspend fun pendingClearTask(service: ServicioChofer, target: ActiveTrip) {
    delay(30_000L)
    if (service.pendingTripId == target.tripId) {
        service.pendingTripId = null
        AlertStore.applyUpdate(StateUpdater2(1))
    }
}
