/*
 * Runs a one-second loop while the activity's amountText is set, refreshing the fare each tick;
 * every 5 or 15 seconds, if argsPending is set, it asks for the closing price and refreshes the
 * cached coordinates.
 */
package app.driver2

import com.melsalix.chofer.MainActivity
import com.melsalix.chofer.ServicioChofer
import kotlinx.coroutines.delay

private suspend fun locationPollTask(activity: MainActivity) {
    var elapsed = 0L
    while (activity.amountText != null) {
        delay(1_000)
        // Checked again after the sleep because amountText can be cleared during the delay.
        if (activity.amountText == null) break
        elapsed += 1_000
        activity.updateFareDisplay()
        // elapsed grows by 1,000 each tick, so the block runs every fifth tick with
        // esperaVivaCierre, otherwise every fifteenth.
        val threshold = if (RideStore.store.value.esperaVivaCierre) 5_000L else 15_000L
        if (elapsed >= threshold) {
            if (activity.argsPending) {
                val service = ServicioChofer.instance
                service?.requestClosingPrice(false)
                // Cached coordinates expire after 30 seconds
                if (activity.coordinates != null && System.currentTimeMillis() - activity.chargeEndTime > 30_000L) {
                    activity.coordinates = null
                }
                if ((activity.collectingExtra || activity.tripHolder == null) && activity.coordinates == null) {
                    val service = ServicioChofer.instance
                    val cache = service?.extendPreviousTrip()
                    // A null result leaves coordinates null, so the next threshold pass tries
                    // again.
                    if (cache != null) {
                        activity.coordinates = cache
                        activity.chargeEndTime = System.currentTimeMillis()
                    }
                }
            }
            // Reset even when argsPending is false, so the count restarts either way.
            elapsed = 0
        }
    }
}
