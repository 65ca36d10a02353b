package app.driver2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Proyecta el estado de pantalla hacia el colector de abajo: con `kind` 0,
 * disponibilidad, ids de viaje y cobro pendiente; si no, la guía libre.
 */
class FlowMapper(
    private val downstream: FlowCollector<Any?>,
    private val kind: Int
) : FlowCollector<Any?> {

    /**
     * The value is cast to TripState in both branches, so any other type throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // The three fields are bundled so they travel together in one emission.
            0 -> downstream.emit(Triple((value as TripState).disponible, Pair(value.viaje?.tripId, value.viajeExtra?.tripId), value.cobroPendiente))
            else -> downstream.emit((value as TripState).guiaLibre)
        }
    }
}
