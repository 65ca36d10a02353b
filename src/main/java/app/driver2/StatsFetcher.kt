package app.driver2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StatsFetcher(private val driverId: String) {
    /**
     * Moves the earnings request onto the IO dispatcher, off the caller's thread.
     */
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        EarningsFetcher(driverId).invoke()
    }
}
