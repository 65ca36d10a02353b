package app.driver2

import android.app.AlertDialog
import android.widget.Button

suspend fun agreementLoader(
    dialog: AlertDialog,
    callback: ConsentView,
    button: Button
) {
    // Any fetch exception becomes null, so the retry notice is shown instead of the error
    // escaping.
    val full = try {
        ApiClient.fetchDriverInfo("https://driver-portal.example")
    } catch (e: Exception) {
        null
    }
    // Si el diálogo ya se cerró, no se muestra nada.
    if (!dialog.isShowing) return
    when (
        if (full != null && !full.isBlank()) LoadState.LISTO else LoadState.FALLO
    ) {
        // full is non-null here because LISTO is only chosen when it is.
        LoadState.LISTO -> callback.setMessage(full!!)
        else -> {
            // Sin el texto completo: aviso y botón para reintentar.
            callback.setMessage("No se pudo cargar el acuerdo completo. Revisa la conexión y toca «Reintentar», o vuelve al resumen.")
            button.visibility = android.view.View.VISIBLE
        }
    }
}
