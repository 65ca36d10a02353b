/*
 * Sends a driver call request with the two strings on the IO dispatcher, passing them in swapped
 * order. Any exception is ignored, so the caller gets neither a result nor an error.
 */
package app.driver2

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StringSendTask(
    private val first: String,
    private val second: String,
) {
    suspend operator fun invoke() {
        try {
            withContext(Dispatchers.IO) { suspendCoroutineUninterceptedOrReturn<Any?> { DriverCallRequest(second, first, null).invoke(this, it) } }
        } catch (_: Exception) { }
    }
}
