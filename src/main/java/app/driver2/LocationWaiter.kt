/*
 * Lets TripClock wait with a 7000 ms limit if it is ready, then closes it, trying the close once
 * more after an exception; closer always runs last.
 */
package app.driver2

import android.content.Context

suspend fun locationWaiter(context: Context, closer: () -> Unit) {
    try {
        if (TripClock.isReady(context)) {
            TripClock.waitFor(context, 7000L)
        }
        TripClock.close(context)
    } catch (e: Exception) {
        try {
            TripClock.close(context)
        } catch (ignored: Exception) {
        }
    } finally {
        closer()
    }
}
