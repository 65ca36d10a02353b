package app.driver2

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull

// The job of the running loop.
@Volatile private var sendLoop: Job? = null

suspend fun serviceRestartLoop(context: Context, scope: CoroutineScope) {
    val job = sendLoop
    // Only one loop runs at a time; a second call returns while the first job is active.
    if (job != null && job.isActive) {
        return
    }
    sendLoop = scope.coroutineContext[Job]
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
                // Waits for the next refresh signal, then sends again; a closed channel ends the loop.
                if (DispatchMessenger.refreshSignal.receiveCatching().isClosed) {
                    return
                }
            }
        }
    }
}
