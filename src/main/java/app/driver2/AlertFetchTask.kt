package app.driver2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Loads one fleet alert (id 0: the current one) with the session token through FleetAlertFetcher;
 * every failure comes back as a response without an alert.
 */
class AlertFetchTask(private val alertId: Int, private val token: String) {
    suspend fun run(): AlertResponse {
        @Suppress("UNCHECKED_CAST")
        return coroutineScope(FleetAlertFetcher(alertId, null, token) as suspend CoroutineScope.() -> AlertResponse)
    }
}
