package app.driver2

import com.melsalix.chofer.MainActivity

class MainScreenRefreshTask(
    private val activity: MainActivity,
) {
    /**
     * Never returns on its own; cancel the calling coroutine to stop it.
     */
    suspend operator fun invoke() {
        // Collecting the shared flow never completes
        ChatReadStore.channel.collect(TripEventHandler(activity, 2))
    }
}
