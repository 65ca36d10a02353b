/*
 * Sends the chosen seat count on the IO dispatcher, caches the returned count under asientos and
 * tells the driver the result in a long toast.
 */
package app.driver2

import android.widget.Toast
import com.melsalix.chofer.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveSeatCountTask(
    private val name: String,
    private val seatCount: Int,
    private val activity: MainActivity,
) {
    suspend operator fun invoke() {
        try {
            val secondary = withContext(Dispatchers.IO, SeatCountPoster(seatCount, null, name) as suspend CoroutineScope.() -> Int)
            MainActivity.saveMenuVisibility(activity, "asientos", secondary)
            Toast.makeText(
                activity,
                if (secondary != seatCount) {
                    "Tu vehículo lleva ${secondary} ${if (secondary == 1) "pasajero" else "pasajeros"}: ese número lo fija Movilia."
                } else {
                    "Guardado: tu vehículo lleva ${secondary} ${if (secondary == 1) "pasajero" else "pasajeros"}."
                },
                Toast.LENGTH_LONG,
            ).show()
        } catch (secondary: Exception) {
            Toast.makeText(activity, "No se pudo guardar. Revisa tu conexión.", Toast.LENGTH_LONG).show()
        }
    }
}
