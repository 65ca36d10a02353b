/*
 * Reads a saved range in km with FetchRangeKm on the IO dispatcher, then stops if the dialog has
 * closed. Otherwise it shows the result and stores it under "alcance_km". Unless skipFlag is set,
 * it copies the value into distanceInput with textChangingFlag raised around the edit.
 */
package app.driver2

import android.app.AlertDialog
import android.widget.EditText
import android.widget.TextView
import com.melsalix.chofer.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Lee el alcance guardado y, si el diálogo sigue abierto, lo muestra y lo copia al campo.
class RangeSaveCoroutine(
    private val value: String,
    private val dialog: AlertDialog,
    private val statusView: TextView,
    private val activity: MainActivity,
    private val skipFlag: Ref.BooleanRef,
    private val textChangingFlag: Ref.BooleanRef,
    private val distanceInput: EditText,
) {
    suspend fun run() {
        // Any exception becomes null, so a failed read and a null result both lead to the
        // no-signal message.
        val saved = try { withContext(Dispatchers.IO, FetchRangeKm(value, null) as suspend CoroutineScope.() -> Int?) } catch (e: Exception) { null }
        if (!dialog.isShowing) return
        if (saved == null) {
            statusView.text = "Sin se\u00f1al: no sabemos qu\u00e9 tienes guardado. Guardar tambi\u00e9n necesita se\u00f1al."
            return
        }
        MainActivity.saveMenuVisibility(activity, "alcance_km", saved)
        // Zero reads as no limit: 0 shows "sin límite", 40 shows "40 km".
        statusView.text = "Guardado ahora: ${if (saved == 0) "sin l\u00edmite" else "$saved km"}"
        if (!skipFlag.element) {
            textChangingFlag.element = true
            distanceInput.setText(saved.toString())
            // Puts the cursor after the inserted number.
            distanceInput.setSelection(distanceInput.text.length)
            textChangingFlag.element = false
        }
    }
}
