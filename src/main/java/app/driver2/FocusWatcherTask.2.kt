package app.driver2

suspend fun focusWatcherTask() {
    val channel = DispatchMessenger.refreshSignal
    // Suspends until a refresh signal arrives; throws if the channel is closed.
    channel.receive()
}
