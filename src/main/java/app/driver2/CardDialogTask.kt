/*
 * Fetches the driver's referral card on the IO dispatcher, caches its code and counters in
 * SharedPreferences, and shows a dialog with share-link and show-QR buttons. When the fetch
 * returns null, the cached values stand in, so after one successful fetch the dialog still opens
 * offline. With no cached code it only shows a toast.
 */
package app.driver2

import android.app.AlertDialog
import android.content.SharedPreferences
import android.widget.Toast
import com.melsalix.chofer.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CardDialogTask(
    val prefs: SharedPreferences,
    val activity: MainActivity,
    val code: String
) : suspend (CoroutineScope) -> Unit {
    // The form launched from Java as a coroutine block; the coroutine gives the continuation.
    constructor(continuation: Continuation<*>?, prefs: SharedPreferences, activity: MainActivity, code: String) :
        this(prefs, activity, code)

    /**
     * Lets the class be passed where a suspend (CoroutineScope) -> Unit block is expected; the
     * scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val tarjeta: Tarjeta? =
            withContext(Dispatchers.IO, FetchCardCoroutine(code, null) as suspend CoroutineScope.() -> Tarjeta?)
        if (tarjeta != null) {
            // The cache is written only on a successful fetch, so the earlier values survive a
            // null result.
            prefs.edit().putString("tarjeta_codigo", tarjeta.codigo).putInt("tarjeta_clientes", tarjeta.clientes)
                .putInt("tarjeta_canjes", tarjeta.canjes).apply()
        }
        var tarjetaCodigo = if (tarjeta != null) tarjeta.codigo else prefs.getString("tarjeta_codigo", null)

        if (tarjetaCodigo == null) {
            Toast.makeText(
                activity,
                "Necesitas conexión la primera vez para crear tu tarjeta.",
                1
            ).show()
            return
        }

        // Without a fresh card, the counts come from the cache and default to 0.
        var capacity = tarjeta?.clientes ?: prefs.getInt("tarjeta_clientes", 0)
        var tarjeta2 = tarjeta?.canjes ?: prefs.getInt("tarjeta_canjes", 0)
        // Offline, the link is rebuilt from the cached code rather than taken from the server.
        val url = if (tarjeta != null) tarjeta.url else "https://rides.example/scan/?t=" + tarjetaCodigo
        // Example: 3 clients and 1 redemption give "3 cliente(s) han entrado con tu tarjeta · 1 ya
        // viajaron."
        val one =
            if (capacity == 0) "Todavía nadie ha entrado con tu tarjeta — repártela: cada cliente que entre te queda de favorito." else "" + capacity + " cliente(s) han entrado con tu tarjeta · " + tarjeta2 + " ya viajaron."

        val bonoZona = tarjeta?.bonoZona
        var tarjetaCodigo2: AlertDialog = buildDialogTitle(
            SheetDialogBuilder(activity, 0),
            DriverUtils.iconForKind("tarjeta"),
            "Mi tarjeta",
            false
        ).setMessage(
            (if ((tarjeta?.bono ?: 0) > 0 && bonoZona != null && !bonoZona.isBlank())
                "Dale tu enlace o enseña tu QR al cliente. Al crear su cuenta, tú quedas de favorito y él tiene descuento en su primer viaje dentro de " + bonoZona + "."
            else "Dale tu enlace o enseña tu QR al cliente. Al crear su cuenta, tú quedas de favorito.") + "\n\n" + one
        )
            .setPositiveButton(
                "Compartir mi enlace",
                DialogClickListener3(
                    tarjeta,
                    url,
                    activity
                )
            ).setNeutralButton(
                "Ver mi QR",
                ActionClickListener5(
                    activity,
                    tarjetaCodigo,
                    7
                )
            ).setNegativeButton("Cerrar", null).show()
    }
}
