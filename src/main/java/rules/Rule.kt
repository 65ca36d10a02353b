package rules

import app.tasks.ConstraintTracker
import model.TaskSpec

/** One kind of constraint (network, battery, storage): whether a work needs it and whether the tracked value holds it back. */
abstract class Rule(@JvmField val tracker: ConstraintTracker) {
    /** Reason reported while the constraint is not met. */
    abstract val reason: Int

    /** Whether [spec] waits for this constraint. */
    abstract fun appliesTo(spec: TaskSpec): Boolean

    /** Whether the tracked [value] keeps the constraint from being met. */
    abstract fun isConstrained(value: Any?): Boolean
}
