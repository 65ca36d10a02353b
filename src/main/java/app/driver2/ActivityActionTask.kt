/*
 * Holds an activity and, when run, passes it to DispatchMessenger.openDialog.
 */
package app.driver2

import android.app.Activity

private class ActivityActionTask(private val activity: Activity) {
    suspend fun run() { DispatchMessenger.openDialog(activity) }
}
