/*
 * Opens the socket connection of the given ServicioChofer service.
 */
package app.driver2

import com.melsalix.chofer.ServicioChofer

suspend fun serviceStartupTask(service: ServicioChofer) {
    val instance = ServicioChofer.instance
    service.connectSocket()
}
