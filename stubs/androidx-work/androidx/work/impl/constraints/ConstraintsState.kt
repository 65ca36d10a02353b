// Stand-in for androidx.work.impl.constraints.ConstraintsState (WorkManager 2.9, internal): whether
// a work spec's constraints hold, or which one stops it.
package androidx.work.impl.constraints

sealed class ConstraintsState {
    object ConstraintsMet : ConstraintsState()

    data class ConstraintsNotMet(val reason: Int) : ConstraintsState()
}
