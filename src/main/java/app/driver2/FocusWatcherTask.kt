/*
 * Every 30 seconds, if the dialog is showing and the scroll view has window focus, marks messages
 * read for the conductor account; the second overload waits for one refresh signal.
 */
package app.driver2

import android.app.Activity
import android.app.AlertDialog
import android.widget.ScrollView
import kotlinx.coroutines.delay

suspend fun focusWatcherTask(dialog: AlertDialog, scroll: ScrollView, activity: Activity, conductor: String) {
    while (true) {
        // The loop ends only through coroutine cancellation, which delay observes.
        delay(30000)
        if (!dialog.isShowing) continue
        if (!scroll.hasWindowFocus()) continue
        if (DispatchMessenger.currentAccount(activity) == conductor) {
            DispatchMessenger.markReadIfVisible(activity)
        }
    }
}

suspend fun focusWatcherTask() {
    val channel = DispatchMessenger.refreshSignal
    channel.receive()
}
