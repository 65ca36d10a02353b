package app.driver2

import com.melsalix.chofer.ServicioChofer
import kotlinx.coroutines.flow.distinctUntilChanged

/** Escucha el estado de pantalla y lo entrega al servicio solo cuando cambia. */
internal class ChoferFlowJob(private val service: ServicioChofer) {
    suspend fun invoke() {
        // distinctUntilChanged drops consecutive equal states, so the service is called only on a
        // change.
        val flow = FlowCollectAdapter(RideStore.store, 0).distinctUntilChanged()
        flow.collect(DriverEventHandler(service, 1))
    }
}
