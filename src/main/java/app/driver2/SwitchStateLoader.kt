/*
 * Reads the stored token, fetches the server's aviso flag and sets the btnMedioPago switch to it
 * without triggering its change listener.
 */
package app.driver2

import android.content.Context
import android.widget.Switch
import com.melsalix.chofer.MainActivity
import com.melsalix.chofer.R

private suspend fun switchStateLoader(activity: MainActivity) {
    val serverState = try {
        val prefs = activity.getSharedPreferences("chofer", Context.MODE_PRIVATE)
        prefs.getString("token", null)?.let { token ->
            (ApiClient.fetchValue("https://driver-service.example", token) as ScheduledState?)?.aviso
        }
    } catch (e: Exception) {
        // Any exception gives null, as a missing token or aviso does, and the switch is left as it
        // is.
        null
    }
    if (serverState != null) {
        val sw = activity.findViewById<Switch>(R.id.btnMedioPago)
        // The listener is removed first so that setting isChecked is not handled as a user toggle.
        // A new ToggleListener2 is attached afterwards.
        sw.setOnCheckedChangeListener(null)
        sw.isChecked = serverState
        val sw2 = activity.findViewById<Switch>(R.id.btnMedioPago)
        sw2.setOnCheckedChangeListener(ToggleListener2(activity, sw2))
    }
}

/** [switchStateLoader] for the activity, which loads the switch once the driver is in. */
suspend fun loadSwitchState(activity: MainActivity) = switchStateLoader(activity)
