package app.driver2

import com.melsalix.chofer.MainActivity

// Sigue los mensajes de despacho mientras la corrutina viva.
class BackgroundTaskCoroutine(private val activity: MainActivity) {
    suspend fun run() {
        // Same handler class as the alert collector, with 1 instead of 0.
        DispatchMessenger.state.collect(TripEventHandler(activity, 1))
    }
}
