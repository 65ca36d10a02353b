/*
 * Loads a Stimulus for the given code on the IO dispatcher, turns its amounts into Spanish
 * explanatory text, and shows it in a sheet dialog titled with the current ride request key. A
 * null result shows a short toast and returns before any dialog is built. The message is built in
 * stages: endsWith from available, total and owed, then frase from canSpend and the sign check,
 * then nota, which picks among owed, nothing owed, or a positive balance with no stimulus owed.
 * The per-item lines go last.
 */
package app.driver2

import android.widget.Toast
import com.melsalix.chofer.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BalanceDialogTask(
    val activity: MainActivity,
    val code: String
) {
    suspend operator fun invoke() {
        val d: Stimulus? = try {
            // An exception from the loader is handled exactly like a null result.
            withContext(Dispatchers.IO, IncentiveLoader(code, null) as suspend CoroutineScope.() -> Stimulus?)
        } catch (e: Exception) {
            null
        }
        if (d == null) {
            Toast.makeText(
                activity,
                "No se pudo cargar ahora (revisa la conexión)",
                0
            ).show()
            return
        }
        val pagar = d.canSpend
        // Each list entry becomes one line through TextMapper(15).
        val lineas = d.list.joinToString("\n", transform = { TextMapper(15)(it) as String })
        // True only when both available and total are zero or more; a negative value switches
        // frase to the generic cash-or-spend wording.
        val i =
            !(d.available < 0 || d.total < 0)
        var upperDebt = ""
        var endsWith = ""
        if (d.available > 0) {
            // Example: available 50 and total 80 give "puedes gastar 50 CUP" plus the
            // in-progress-trip clause, since 50 < 80.
            endsWith = "Ahora mismo puedes gastar " + d.available + " CUP pidiendo taxi como cliente, sin pagar nada en mano" + (
                        if (d.available < d.total) " — el resto está apartado por un viaje tuyo en curso" else ""
                    ) + ". Lo que no gastes se te entrega en efectivo al cuadrar."
        } else if (d.total > 0) {
            endsWith = "Ahora mismo no puedes gastar más pidiendo taxi: está apartado por un viaje tuyo en curso. Lo que no gastes se te entrega en efectivo al cuadrar."
        } else if (d.owed > 0) {
            endsWith =
                "Ahora mismo no queda nada para gastar en viajes: la comisión que debes se lo lleva. Se cuadra con ella al liquidar."
        }
        // When total equals owed, only endsWith follows, because upperDebt stays empty.
        val frase = if (pagar) {
            if (i) (
                if (d.total != d.owed) "En total te debemos " + d.total + " CUP" + (
                    if (d.total > d.owed) " (tu estímulo más lo que te sale a favor en tu cuadre). "
                    else " (tu estímulo menos la comisión que debes). "
                ) else upperDebt
            ) + endsWith
            else "Te lo entregamos en efectivo, o te lo gastas tú: si pides un taxi como cliente, se descuenta de aquí y no pagas nada en mano."
        } else {
            "Te lo entregamos en efectivo. No sale de tus viajes: es aparte."
        }
        var nota: String
        if (d.owed > 0) {
            nota = "Te debemos " + d.owed + " CUP.\n\n" + frase + "\n\n"
        } else {
            // Example: with owed 0, canSpend true, i true and total 30, the positive-balance text
            // is used; with total 0, the nothing-owed text is used.
            if (!pagar || !i || d.total <= 0) {
                nota =
                    "Ahora mismo no te debemos nada.\n\nCuando te mandemos a una recogida que no te salga a cuenta y te digamos que te pagamos la ida, lo verás apuntado aquí.\n\n"
            } else {
                nota =
                    "De estímulo no te debemos nada, pero te salen " + d.total + " CUP a favor en tu cuadre.\n\n" + endsWith + "\n\n"
            }
        }
        val state = RideStore.store.value as TripState
        // A null or blank key leaves the title without the " · " suffix.
        val k = activity.rideRequestKey(state)
        buildDialogTitle(
            SheetDialogBuilder(activity, 0),
            DriverUtils.iconForKind("debe"),
            if (k != null && !k.isBlank()) "Lo que te debemos · " + k else "Lo que te debemos",
            false
        ).setMessage(nota + lineas)
            .setPositiveButton("Cerrar", null)
            .show()
    }
}
