package app.driver

import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine

/**
 * The constraint-state flows of FilterTripsSuspend, by [kind]: 1 is the callbackFlow of the block
 * [source]; 0 combines the flows of the array [source] into the first state that is not met, or
 * met when all are.
 */
class SwitchFlow(private val kind: Int, private val source: Any?) : Flow<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        if (kind == 1) {
            callbackFlow(source as suspend ProducerScope<Any?>.() -> Unit).collect(collector)
        } else {
            combine((source as Array<Flow<Any?>>).toList()) { states ->
                states.firstOrNull { it != ConstraintsState.ConstraintsMet } ?: ConstraintsState.ConstraintsMet
            }.collect(collector)
        }
    }
}
