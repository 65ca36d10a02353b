/*
 * After delayMs, calls sendInvitation(nextCount + 1) only when both active flags hold, lastState
 * is named tag and the sequence still equals expectedCount.
 */
package app.driver2

import com.melsalix.chofer.ServicioChofer
import kotlinx.coroutines.delay

suspend fun serviceRetryCheck(delayMs: Long, service: ServicioChofer, tag: String, expectedCount: Int, nextCount: Int) {
    delay(delayMs)
    val lastState = service.lastState
    if (
        service.active2
        && lastState != null
        && lastState.name == tag
        && expectedCount == service.sequence.get()
        && service.activo
    ) {
        service.sendInvitation(nextCount + 1)
    }
}
