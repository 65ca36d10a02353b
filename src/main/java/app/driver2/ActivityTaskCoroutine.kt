package app.driver2

import com.melsalix.chofer.MainActivity

// Sigue el estado de alertas mientras la corrutina viva.
class ActivityTaskCoroutine(private val activity: MainActivity) {
    /**
     * Same handler class as the dispatch messages, with 0 instead of 1.
     */
    suspend fun run() {
        AlertStore.state.collect(TripEventHandler(activity, 0))
    }
}
