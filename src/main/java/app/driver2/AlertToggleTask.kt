/*
 * Flips the off-shift scheduled-alert setting by sending the negated current flag to
 * SendScheduledNoticeCoroutine on the IO dispatcher, then shows a long toast picked from the
 * result.
 */
package app.driver2

import android.widget.Toast
import com.melsalix.chofer.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Alterna el switch de avisos de programados fuera de turno y avisa con un toast
 * del resultado.
 */
suspend fun AlertToggleTask(s: String, state: ScheduledState, activity: MainActivity) {
    val enabled = state.offShiftAlertsEnabled
    val ok = try {
        withContext(Dispatchers.IO, SendScheduledNoticeCoroutine(!enabled, s, null) as suspend CoroutineScope.() -> Boolean)
    } catch (e: Exception) {
        // Any exception counts as a failed change rather than propagating.
        false
    }
    // A failure takes priority; otherwise the old flag picks the text, e.g. enabled false means
    // alerts were just turned on.
    val msg = when {
        !ok -> "No se pudo cambiar (revisa la conexi\u00f3n)"
        !enabled -> "\uD83D\uDD14 Avisos activados. Fuera de turno solo te avisamos dentro de tu franja: el\u00edgela en el mapa o en el men\u00fa, \u00abAvisos fuera de turno\u00bb."
        else -> "\uD83D\uDD15 Avisos de programados fuera de turno: apagados."
    }
    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
}
