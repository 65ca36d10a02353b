/*
 * Saves the driver's trip range with a request on the IO dispatcher that returns the stored
 * kilometres. The result is cached under alcance_km and confirmed with a toast.
 */
package app.driver2

import android.widget.Toast
import com.melsalix.chofer.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveRangeTask(
    private val name: String,
    private val rangeKm: Int?,
    private val activity: MainActivity,
) {
    suspend operator fun invoke() {
        try {
            // rangeKm must be non-null: a null value throws here and lands in the catch, which
            // shows the connection error.
            val secondary = withContext(Dispatchers.IO) { (ReachFetcher(rangeKm!!, null, name) as suspend CoroutineScope.() -> Int)() }
            MainActivity.saveMenuVisibility(activity, "alcance_km", secondary)
            Toast.makeText(
                activity,
                if (secondary == 0) "Guardado: sin límite"
                else "Guardado: viajes de hasta $secondary km",
                Toast.LENGTH_LONG,
            ).show()
        } catch (secondary: Exception) {
            Toast.makeText(activity, "No se pudo guardar. Revisa tu conexión.", Toast.LENGTH_LONG).show()
        }
    }
}
