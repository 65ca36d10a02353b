package app.driver2

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull

suspend fun serviceRestartLoop(context: Context, scope: CoroutineScope) {
    val job = DispatchMessenger.scope
    // Only one loop runs at a time; a second call returns while the first job is active.
    if (job != null && job.isActive) {
        return
    }
    DispatchMessenger.scope = scope.coroutineContext[Job]
    var retryCount = 0
    while (true) {
        // Drops a pending refresh so an old signal cannot cut short the next wait.
        DispatchMessenger.refreshSignal.tryReceive()
        val draftResult = DispatchMessenger.sendDraft(context)
        val result = draftResult
        when (result.ordinal) {
            1 -> {
                retryCount = 0
            }
            2 -> {
                // Exponential backoff capped at five minutes, cut short by a refresh signal
                val timeout = minOf((15000L shl minOf(retryCount, 5)), 300000L)
                retryCount++
                withTimeoutOrNull(timeout) {
                    focusWatcherTask()
                }
            }
            else -> {
                // The loop ends only once the channel is closed; otherwise it sends again at once.
                if (DispatchMessenger.refreshSignal.tryReceive().isClosed) {
                    return
                }
            }
        }
    }
}
