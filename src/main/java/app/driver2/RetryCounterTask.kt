/*
 * Waits a back-off delay picked by level. It then sends the inventory at level + 1, but only if
 * the service is still active2, no newer generation has started, and key was still cached.
 */
package app.driver2

import com.melsalix.chofer.ServicioChofer
import kotlinx.coroutines.delay

private suspend fun retryCounterTask(level: Int, service: ServicioChofer, generation: Int, key: String) {
    val delay = if (level >= 0 && level < 3) DriverUtils.RETRY_DELAYS_MS[level] else 300_000L
    delay(delay)
    if (service.active2 && generation == service.sequence.get() && service.cache.remove(key) != null) {
        service.sendInventory(level + 1)
    }
}
