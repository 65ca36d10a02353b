package app.driver2

import com.melsalix.chofer.ServicioChofer

/** Pasa al servicio cada cambio del estado. */
class ServiceCollector(private val service: ServicioChofer) {
    suspend operator fun invoke() {
        // DriverEventHandler gets values after MappedFlow and q1.l_2.b, not raw AlertStore values.
        q1.l_2.b(MappedFlow(AlertStore.current, 1)).collect(DriverEventHandler(service, 2))
    }
}
