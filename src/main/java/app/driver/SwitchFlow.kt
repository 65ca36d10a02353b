package app.driver

import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combineTransform
import rules.RuleWatch

/**
 * Constraint state streams by [kind]: 1 is one rule's stream ([source] a RuleWatch); 0 combines
 * the streams in [source] (an array) into the first state that is not met, or met.
 */
class SwitchFlow(private val kind: Int, private val source: Any?) : Flow<ConstraintsState> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<ConstraintsState>) {
        if (kind == 1) {
            val watch = source as RuleWatch
            callbackFlow { watch.run(this) }.collect(collector)
        } else {
            val streams = (source as Array<Flow<ConstraintsState>>).toList()
            combineTransform<ConstraintsState, ConstraintsState>(streams) { states -> sendSuspendLambda(0, this, states) }.collect(collector)
        }
    }
}
