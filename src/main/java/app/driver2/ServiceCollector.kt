package app.driver2

import com.melsalix.chofer.ServicioChofer
import kotlinx.coroutines.flow.distinctUntilChanged

/** Pasa al servicio cada cambio del estado. */
class ServiceCollector(private val service: ServicioChofer) {
    suspend operator fun invoke() {
        // DriverEventHandler gets values after MappedFlow and distinctUntilChanged, not raw RideStore values.
        MappedFlow(RideStore.store, 1).distinctUntilChanged().collect(DriverEventHandler(service, 2))
    }
}
