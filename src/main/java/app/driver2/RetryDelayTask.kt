/*
 * Waits a backoff delay, then calls sendInventory again with the next index.
 */
package app.driver2

import com.melsalix.chofer.ServicioChofer
import kotlinx.coroutines.delay

class RetryDelayTask(
    val delayIndex: Int,
    val attempt: Int,
    val service: ServicioChofer
) {
    suspend operator fun invoke() {
        val j = DriverUtils.RETRY_DELAYS_MS

        // Indexes 0 to 2 read RETRY_DELAYS_MS; any other index, such as 3, waits 300000 ms.
        val ms = if (delayIndex < 0 || delayIndex >= 3) 300000L else j.get(delayIndex)

        delay(ms)
        // Only retry if no newer attempt has started meanwhile.
        if (service.active2 && attempt == service.sequence.get()) {
            // delayIndex + 1 moves the next retry one step along the table.
            service.sendInventory(delayIndex + 1)
        }
        return
    }
}
