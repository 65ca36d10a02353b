package app.driver

import androidx.work.impl.constraints.ConstraintsState
import model.TaskSpec

/** Told each new combined constraints state of the work it listens for. */
fun interface StateListener {
    fun onStateChanged(spec: TaskSpec, state: ConstraintsState)
}
