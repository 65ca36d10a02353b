package app.driver2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pide al servidor los viajes a partir del ancla dada, en un hilo de E/S.
 */
class SyncAnchorLoader(private val token: String, private val anchor: PageCursor?) {
    /**
     * A null anchor passes null end and id to AlertsFetcher.
     */
    suspend fun load(): String = withContext(Dispatchers.IO) {
        AlertsFetcher(anchor?.end, anchor?.id, token).run()
    }
}
