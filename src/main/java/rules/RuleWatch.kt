package rules

import androidx.work.impl.constraints.ConstraintsState
import constraints.ConstraintListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.coroutines.Continuation

/**
 * Body of a rule's state stream: listens to the rule's tracker while the stream is collected and
 * sends met or not met for each tracked value. [completion] is the stream's continuation slot, unused.
 */
class RuleWatch(private val rule: Rule, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) {
    suspend fun run(scope: ProducerScope<ConstraintsState>) {
        val listener = ConstraintListener { value ->
            scope.trySend(if (rule.isConstrained(value)) ConstraintsState.ConstraintsNotMet(rule.reason) else ConstraintsState.ConstraintsMet)
        }
        rule.tracker.addListener(listener)
        scope.awaitClose { rule.tracker.removeListener(listener) }
    }
}
