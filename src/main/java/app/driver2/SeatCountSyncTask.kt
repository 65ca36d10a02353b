/*
 * Fills an open seat-count dialog with a count fetched on the IO dispatcher: it caches the value,
 * shows it in the label, widens the picker when needed and enables the confirm button. A failed
 * fetch leaves the button as it was and shows a no-signal message instead.
 */
package app.driver2

import android.app.AlertDialog
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import com.melsalix.chofer.MainActivity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SeatCountSyncTask(
    private val name: String,
    private val dialog: AlertDialog,
    private val seatLabel: TextView,
    private val guard: Ref.BooleanRef,
    private val activity: MainActivity,
    private val picker: NumberPicker,
    private val userEdited: Ref.BooleanRef,
    private val confirmButton: Button,
) {
    suspend operator fun invoke() {
        val secondary = try {
            withContext(Dispatchers.IO) { suspendCoroutineUninterceptedOrReturn<Any?> { FetchSeatsCoroutine(name, null).invoke(this, it) } as Int? }
        } catch (secondary: Exception) {
            null
        }
        // The fetch may outlast the dialog, so once the dialog is dismissed nothing is touched.
        if (!dialog.isShowing) return
        if (secondary == null) {
            seatLabel.text = "Sin señal: no sabemos cuántos tienes registrados. Gira la rueda para elegir; guardar necesita señal."
            return
        }
        guard.element = true
        MainActivity.saveMenuVisibility(activity, "asientos", secondary)
        seatLabel.text = "Registrado ahora: $secondary"
        // For example, a fetched 9 with maxValue 8 raises the limit to 9 and turns wrapping off,
        // so the value fits.
        if (secondary > picker.maxValue) {
            picker.maxValue = secondary
            picker.wrapSelectorWheel = false
        }
        if (!userEdited.element) picker.value = secondary
        confirmButton.isEnabled = true
    }
}
