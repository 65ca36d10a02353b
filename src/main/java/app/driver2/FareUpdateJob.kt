package app.driver2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pide en segundo plano el valor de la ruta entre origen y destino; si es mayor
 * que 0 lo aplica a [target]. Un fallo cuenta como 0.
 */
internal
suspend fun fareUpdateJob(
    originLat: Double,
    originLng: Double,
    destLat: Double,
    destLng: Double,
    target: RideOffer
) {
    // Any exception counts as 0.0, so a failure and a non-positive distance both leave target
    // unchanged.
    val d = try {
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, RouteDistanceFetcher(originLat, originLng, destLat, destLng, null) as suspend CoroutineScope.() -> Double)
    } catch (e: Exception) {
        0.0
    }
    val km = d
    if (km <= 0.0) {
        return
    }
    RideStore.applyUpdate(ItemUpdater(target, km))
}
