/*
 * Passes every value of DispatchMessenger.state to a DispatchCollector bound to the status view
 * and activity, until the coroutine is cancelled.
 */
package app.driver2

import app.driver.DispatchCollector
import com.melsalix.chofer.MainActivity

class PostActionTask(val owner: StatusTextView, val activity: MainActivity) {
    suspend operator fun invoke() {
        // Collecting a shared flow never returns.
        DispatchMessenger.state.collect(
            DispatchCollector(1, owner, activity)
        )
    }
}
