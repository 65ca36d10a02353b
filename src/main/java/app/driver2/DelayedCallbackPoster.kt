package app.driver2

import kotlinx.coroutines.delay

suspend fun delayedCallbackPoster(callback: Hecho) {
    // After eight seconds the store clears the callback, if it is still the pending one (kind 15).
    delay(8000L)
    val current = RideStore.cache
    RideStore.update(DispatchFunction(15, callback))
}
