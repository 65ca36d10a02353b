/*
 * Restarts the reconnect loop for a closed connection unless the service is inactive or the
 * generation is stale.
 */
package app.driver2

import com.melsalix.chofer.ServicioChofer

suspend fun serviceStateTask(generation: Int, code: Int, chofer: ServicioChofer) {
    if (!chofer.active2) return

    val activeGeneration = chofer.sequence.get()
    if (generation != activeGeneration) return

    val tokenExpired = code == 1008
    chofer.reconnectLoop(tokenExpired, false)
}
