package app.driver2

import com.melsalix.chofer.ServicioChofer
import app.driver.DispatchCollector
import kotlin.jvm.internal.Ref

// Sigue el estado de alertas partiendo del viaje pendiente actual.
class ServiceStartCoroutine(private val service: ServicioChofer) {
    suspend fun run() {
        // Seeded with the current pending trip before collecting, so the collector starts from it.
        val pendiente = Ref.ObjectRef<Any?>()
        pendiente.element = AlertStore.state.value.viaje
        AlertStore.state.collect(DispatchCollector(2, pendiente, service))
    }
}
