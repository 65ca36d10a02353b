package app.driver2

import android.app.Activity
import android.view.View
import com.melsalix.chofer.MainActivity

/**
 * The location banner is shown only when the status check returns false.
 */
suspend fun Activity.mostrarAvisoUbicación() {
    val enPrimerPlano = MainActivity.inForeground
    // Si la comprobación falla, se muestra el aviso
    if (!ApiClient.checkStatus()) {
        findViewById<View>(2131230769).visibility = View.VISIBLE
    }
}
