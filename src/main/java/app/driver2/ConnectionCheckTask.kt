/*
 * Runs a check on the IO dispatcher and calls fetchMapaCajas on the activity when the check yields
 * false, then resets alarmTime and calls checkOfflineMapOffer.
 */
package app.driver2

import com.melsalix.chofer.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectionCheckTask(
    private val activity: MainActivity,
) {
    suspend operator fun invoke() {
        try {
            if (!(withContext(Dispatchers.IO) { (LoadPendingSuspend(activity, null) as suspend CoroutineScope.() -> Any?).invoke(this) } as Boolean)) {
                activity.fetchMapaCajas("https://movilia.example")
            }
        } catch (secondary: Exception) {
            // If the check or the fetch throws, returning here skips the alarm reset and the offer
            // check.
            return
        }
        try {
            activity.alarmTime = 0L
            activity.checkOfflineMapOffer()
        } catch (secondary: Exception) {
        }
    }
}
