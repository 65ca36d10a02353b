package app.driver2

import kotlinx.coroutines.delay

suspend fun delayedCallbackPoster(callback: Hecho) {
    // After eight seconds the callback goes to the store, wrapped with 15.
    delay(8000L)
    val current = RideStore.cache
    RideStore.applyUpdate(RouteLabelMapper(15, callback))
}
