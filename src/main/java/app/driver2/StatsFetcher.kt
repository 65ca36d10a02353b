/*
 * Runs EarningsFetcher for driverId on the IO dispatcher and returns its untyped result.
 */
package app.driver2

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StatsFetcher(private val driverId: String) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        // EarningsFetcher gets the caller's continuation. It may return its result at once or
        // suspend.
        suspendCoroutineUninterceptedOrReturn<Any?> { EarningsFetcher(driverId, null).invoke(this, it) }
    }
}
