// Stand-in for androidx.work.impl.constraints.controllers.ConstraintController (WorkManager 2.9,
// internal): one kind of constraint, whether a work spec has it, and its states while watched.
// Members take the names their callers use.
package androidx.work.impl.constraints.controllers

import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.channels.ProducerScope
import kotlin.coroutines.Continuation

abstract class ConstraintController {
    /** Whether [workSpec] has this constraint (hasConstraint). */
    abstract fun appliesTo(workSpec: WorkSpec): Boolean

    /** Sends this constraint's states into [scope] until the watch is closed (the block of track's callbackFlow). */
    abstract suspend fun watch(scope: ProducerScope<ConstraintsState>)

    /** The block of track's callbackFlow for [controller], as callers build it; [completion] is unused. */
    class Track(private val controller: ConstraintController, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        suspend (ProducerScope<ConstraintsState>) -> Unit {
        override suspend fun invoke(scope: ProducerScope<ConstraintsState>) = controller.watch(scope)
    }
}
