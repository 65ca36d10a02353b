/*
 * Reads the photo bytes on the IO dispatcher and uploads them only for action "entrega" when a
 * non-blank pending address exists. The reply code and reason are mapped to three outcomes. Retry
 * and discard are raised as exceptions, so one catch turns every error message into a user Toast.
 * That catch also deletes the file for messages listed in ImageFiles.photoErrors. For other
 * actions, or with no usable address, a successful read shows nothing.
 */
package app.driver2

import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.melsalix.chofer.MainActivity
import com.melsalix.chofer.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Lee la foto de [photoFile] y, en una entrega con dirección pendiente, la sube; según la
 *  respuesta la da por guardada, pide reintentar o la descarta, y avisa por Toast. */
class PhotoUploader2(private val action: String, private val activity: MainActivity, private val orderId: String, private val photoFile: File) {
    suspend operator fun invoke() {
        try {
            // A result that is not a ByteArray throws a cast error, whose message falls to the
            // generic connection Toast.
            val pruebaJpeg = withContext(Dispatchers.IO) { ImageLoadCoroutine(photoFile)() } as ByteArray
            if (action == "entrega") {
                // La dirección pendiente se consume una sola vez.
                val address = activity.currentAddress
                // The address is cleared before it is checked, so even a blank address is
                // consumed.
                activity.currentAddress = null
                if (address != null && !address.isBlank()) {
                    // NO_WRAP yields single-line Base64 with no line breaks.
                    val imageData = Base64.encodeToString(pruebaJpeg, Base64.NO_WRAP)
                    val coord = withContext(Dispatchers.IO) { (PhotoUploader(address, imageData, "https://backend.example", orderId, null) as suspend CoroutineScope.() -> Pair<Int, String>)() }
                    val code: Int = coord.first
                    val reason: String = coord.second
                    // 2xx se guardó; 0, 401, 408, 429, 5xx y "foto_no_guardada" se reintentan;
                    // cualquier otro código descarta la foto.
                    val saveOutcome = when {
                        code in 200..299 -> SaveOutcome.GUARDADA
                        // For example, 404 with reason "x" is discarded, but 404 with
                        // "foto_no_guardada" is retried. Codes 0, 408 and 503 are also retried.
                        code != 0 && code != 401 &&
                        code != 408 && code != 429 &&
                        code < 500 && reason != "foto_no_guardada" -> SaveOutcome.DESCARTAR
                        else -> SaveOutcome.REINTENTAR
                    }
                    when (saveOutcome) {
                        SaveOutcome.GUARDADA -> {
                            photoFile.delete()
                            Toast.makeText(activity, "✅ Foto enviada — el cliente la ve en su pedido", Toast.LENGTH_LONG).show()
                            activity.findViewById<Button>(R.id.btnCancel)?.visibility = View.GONE
                        }
                        // Thrown so the catch shows the no-signal message without deleting the
                        // file, unless that message is listed in photoErrors.
                        SaveOutcome.REINTENTAR -> throw Exception("sin_espacio_ni_red")
                        // A blank reason becomes "foto_invalida", so the driver sees the
                        // unreadable-photo message. A reason such as "no_autorizado" maps to its
                        // own message.
                        SaveOutcome.DESCARTAR -> throw Exception(if (reason.isBlank()) "foto_invalida" else reason)
                    }
                }
            }
        } catch (e3: Exception) {
            val message = e3.message
            if (message != null && message in ImageFiles.photoErrors) {
                try {
                    // A failed delete is swallowed, so the Toast is still shown.
                    photoFile.delete()
                } catch (e: Exception) {}
            }
            // A null message reaches the else branch and shows the generic connection text.
            val msg = when (e3.message) {
                "sin_imagen", "falta_foto" -> "Esa foto no se pudo leer. Tómala otra vez con la cámara."
                "sin_memoria" -> "El teléfono no tuvo memoria libre para preparar la foto. Cierra otras apps y vuelve a tomarla. En tu perfil no cambió nada."
                "foto_muy_grande" -> "La foto salió muy pesada. Tómala otra vez, un poco más lejos."
                "foto_invalida" -> "Esa foto no se pudo leer. Tómala otra vez con la cámara."
                "no_autorizado" -> "Tu sesión venció. Entra otra vez y repite la foto."
                "demasiadas_peticiones" -> "Subiste varias fotos seguidas. Espera un minuto y vuelve a intentarlo."
                "sin_espacio_ni_red" -> "📷 La foto no se pudo guardar ni enviar. Vuelve a tomarla cuando tengas señal."
                else -> "No se pudo subir la foto. Revisa tu conexión e intenta de nuevo."
            }
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
        } finally {
            // La marca de entrega se libera en cualquier salida.
            if (action == "entrega") activity.isDirtyFlag = false
        }
    }
}
