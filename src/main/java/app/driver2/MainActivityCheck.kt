/*
 * Checks the offered trip through MainActivity unless the activity asks to skip the check.
 */
package app.driver2

import com.melsalix.chofer.MainActivity

suspend fun mainActivityCheck(activity: MainActivity) {
    val inForeground = MainActivity.inForeground
    if (!activity.shouldSkipTripCheck()) {
        MainActivity.checkOfferedTrip(activity)
    }
}
