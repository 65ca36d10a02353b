package app.driver2

import android.widget.Toast
import app.chofer.actions.StateReducer
import com.melsalix.chofer.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Avisa la emergencia al servidor. Si sale bien se actualiza el estado local; si no,
 * la emergencia sigue abierta y se le pide al chofer que lo intente otra vez.
 */
suspend fun EmergencyAlertSender(s: String, alert: Alert, activity: MainActivity) {
    // Exceptions are not caught here; they reach the caller without any toast.
    @Suppress("UNCHECKED_CAST")
    val ok = withContext(Dispatchers.IO, CloseAlertTask(alert.alertId, null, s) as suspend CoroutineScope.() -> Boolean)
    if (ok) {
        RideStore.markSeen(alert.alertId)
        RideStore.update(StateReducer(10, alert, activity))
    } else {
        Toast.makeText(
            activity,
            "No se pudo avisar: sin conexi\u00f3n. Tu emergencia SIGUE abierta \u2014 int\u00e9ntalo otra vez o dile al despacho.",
            Toast.LENGTH_LONG
        ).show()
    }
}
