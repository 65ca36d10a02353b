package app.driver2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StringSendTask(
    private val first: String,
    private val second: String,
) {
    suspend operator fun invoke() {
        try {
            // Arguments are passed swapped, second then first; failures are dropped silently.
            withContext(Dispatchers.IO) { DriverCallRequest(second, first)() }
        } catch (_: Exception) { }
    }
}
