package app.driver2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The screen state seen through one projection, chosen by mode. Mode 1 (the service's location
 * collector) gives whether a trip is assigned.
 */
class MappedFlow(private val source: Flow<TripState>, private val mode: Int) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { collector.emit(it.viaje != null) }
    }
}
