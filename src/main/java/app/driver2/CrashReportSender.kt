/*
 * Uploads a crash report on the IO dispatcher and then updates the dialog and stored preferences
 * on the calling context. Success is judged only by the upload not throwing, because its return
 * value is ignored. On failure, the input and button are re-enabled and a red status message is
 * shown. The stored text is left in place so the same dialog can send it again.
 */
package app.driver2

import android.app.AlertDialog
import android.widget.Toast
import com.melsalix.chofer.MainActivity
import com.melsalix.chofer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Envía el reporte de fallo. Solo si llegó se borran [prefs]["crash"] y, si aún guarda este mismo
 *  texto, [prefs][[crashKey]]; si no llegó, el diálogo vuelve a quedar listo para reenviar. */
class CrashReportSender(
    private val deviceToken: String,
    private val reportText: String,
    private val prefs: android.content.SharedPreferences,
    private val dialog: AlertDialog,
    private val activity: MainActivity,
    private val input: android.widget.EditText,
    private val sendButton: android.widget.Button,
    private val statusView: android.widget.TextView,
    private val crashKey: String?,
) {
    suspend operator fun invoke() {
        try {
            withContext(Dispatchers.IO) { (ReportSender(reportText, deviceToken, null) as suspend CoroutineScope.() -> Any?).invoke(this) }
        } catch (e: Exception) {
            if (dialog.isShowing) {
                input.isEnabled = true
                sendButton.isEnabled = true
                statusView.setTextColor(activity.getColor(R.color.brand_red))
                statusView.text = "No llegó. Lo escrito se queda guardado: toca «Enviar» otra vez cuando tengas señal."
            }
            // Returning here skips the preference cleanup below, so the unsent text is still
            // stored for the next attempt.
            return
        }
        val editor = prefs.edit().remove("crash")
        // The keyed entry is removed only when its trimmed value equals reportText exactly. For
        // example, a stored "  abc\n" with reportText "abc" is removed, while text edited since
        // then is kept. A null crashKey makes the check false, so only "crash" is removed.
        if (crashKey?.let { prefs.getString(it, null)?.trim() == reportText } == true) editor.remove(crashKey)
        // Both removals go into one editor, so they are written together.
        editor.apply()
        if (dialog.isShowing) dialog.dismiss()
        Toast.makeText(activity, "¡Gracias! Reporte enviado.", Toast.LENGTH_LONG).show()
    }
}
