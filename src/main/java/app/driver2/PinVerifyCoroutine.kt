/*
 * Checks a delivery code against the server using the saved token, then updates the open PIN
 * dialog according to the result. The PinVerifyCoroutine class wraps the same call as a suspend
 * block that can be launched. nuevo is shared with the dialog: it stays true while an answer is
 * awaited and is cleared when the dialog closes.
 */
package app.driver2

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.melsalix.chofer.MainActivity
import com.melsalix.chofer.ServicioChofer
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun pinVerifyCoroutine(this_: MainActivity, code: String, codePin: String, nuevo: Ref.BooleanRef, positiveButton: Button, dialog: AlertDialog, message: TextView, input: EditText) {

    // Se comprueba el código en el servidor con el token guardado.

    val token = this_.getSharedPreferences("chofer", Context.MODE_PRIVATE).getString("token", null)
    // With no saved token the result is null, and the when below treats that like a missing server
    // reply: the dialog closes and the code is saved with its PIN.
    val res: JSONObject? = if (token == null) null else withContext(
        Dispatchers.IO
    ) { (SubmitDeliveryCode(code, codePin, token, null) as suspend CoroutineScope.() -> Any?)() as JSONObject? }

    // If nuevo was already cleared, this reply is stale and no widget is touched.
    if (!nuevo.element) return  // ya no se espera esta respuesta

    val restantes = res?.optInt("restantes", 0) ?: 0
    positiveButton.isEnabled = true
    val error = res?.optString("error").orEmpty()
    // Sin respuesta del servidor se sigue con el cierre.
    val r = when {
        res == null -> RetryState.VA_CON_EL_CIERRE
        res.optBoolean("ok") -> RetryState.COMPROBADO
        // Order matters here. A mismatch with attempts left allows a retry, and a mismatch with
        // none left ends the check. For example, restantes 2 gives REINTENTAR, while restantes 0
        // or "sin_intentos" gives AGOTADO.
        error == "no_coincide" && restantes > 0 -> RetryState.REINTENTAR
        error == "no_coincide" || error == "sin_intentos" -> RetryState.AGOTADO
        else -> RetryState.VA_CON_EL_CIERRE
    }
    when (r) {
        RetryState.COMPROBADO -> {
            // nuevo is cleared before dismissing, so any later reply returns at the stale check.
            nuevo.element = false
            dialog.dismiss()
            ServicioChofer.instance?.lastVerifiedCode = code
            // A verified code is saved with an empty PIN, whereas the unverified path keeps
            // codePin.
            this_.saveServicePair(code, "")
        }

        RetryState.AGOTADO -> {
            message.text = "Se acabaron los intentos. Puedes cerrar el viaje: quedará anotado."
            positiveButton.visibility = View.GONE
        }

        RetryState.REINTENTAR -> {
            message.text =
                if (restantes == 1) "No coincide. Te queda 1 intento." else "No coincide. Te quedan $restantes intentos."
            input.selectAll()
        }

        RetryState.VA_CON_EL_CIERRE -> {
            nuevo.element = false
            dialog.dismiss()
            this_.saveServicePair(code, codePin)
        }
    }
}

/** The launch block for [pinVerifyCoroutine], built by PinConfirmListener; the last argument is unused. */
class PinVerifyCoroutine(
    private val this_: MainActivity,
    private val code: String,
    private val codePin: String,
    private val nuevo: Ref.BooleanRef,
    private val positiveButton: Button,
    private val dialog: AlertDialog,
    private val message: TextView,
    private val input: EditText,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        pinVerifyCoroutine(this_, code, codePin, nuevo, positiveButton, dialog, message, input)
}
