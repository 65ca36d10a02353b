/*
 * Sends the transfer number and shows the outcome in a long toast: null means no connection, false
 * a rejected number, and anything else success.
 */
package app.driver2

import android.widget.Toast
import com.melsalix.chofer.MainActivity

/** Guarda el número para recibir transferencias y avisa el resultado con un toast. */
suspend fun transferSettingSaver(activity: MainActivity, raw: String) {
    val ok = ApiClient.postTransferAccount(activity, raw)
    Toast.makeText(activity, when {
        ok == null  -> "Sin conexión. Prueba otra vez cuando tengas señal."
        ok == false -> "Ese número no sirve: solo dígitos — la tarjeta (16) o el teléfono (8)."
        else -> if (raw.isBlank()) "Listo: ya no aceptas pago por transferencia."
                else "Listo: aceptas transferencia al número terminado en ${raw.takeLast(4)}."
    }, Toast.LENGTH_LONG).show()
}
