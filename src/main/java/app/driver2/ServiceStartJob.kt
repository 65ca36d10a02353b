package app.driver2

import com.melsalix.chofer.ServicioChofer

class ServiceStartJob(
    private val service: ServicioChofer
) {
    /**
     * Connects the socket only when active2 is set. Otherwise it does nothing.
     */
    suspend fun run() {
        if (service.active2) {
            service.connectSocket()
        }
    }
}
