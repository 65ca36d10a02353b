package app.driver2

import android.widget.Toast
import com.melsalix.chofer.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Anota el reporte de lluvia con la última posición conocida y avisa el resultado por Toast. */
class RainReportNotifier(
    private val city: String,
    private val weatherCondition: String,
    private val activity: MainActivity,
) {
    suspend operator fun invoke() {
        val record: RainAlert? = try {
            /**
             * If the current state is not a TripState, the cast throws and the toast reports no
             * connection.
             */
            val operation = AlertStore.current.value as TripState
            val d1 = operation.ultimaLat
            val d2 = operation.ultimaLng
            // Cualquier fallo del envío se trata como sin conexión (null).
            withContext(Dispatchers.IO) {
                (RainReportRequest(
                    d1,
                    d2,
                    weatherCondition,
                    city,
                    null,
                ) as suspend CoroutineScope.() -> Any?)()
            } as RainAlert
        } catch (e: Exception) {
            null
        }
        // Con escampo se añade cuántos siguen avisando, solo si quedan.
        val text = when {
            // Only null means the send failed. A record with ok false shows the retry text.
            record == null -> "Sin conexión: no se pudo anotar"
            // For "escampo", a count of 3 adds " (quedan 3 avisando)". A count of 0 adds nothing.
            record.ok && weatherCondition == "escampo" -> "Anotado: ya escampó en ${record.zone}" + (if (record.count > 0) " (quedan ${record.count} avisando)" else "")
            record.ok -> "Anotado: sigue lloviendo en ${record.zone}"
            else -> "No se pudo anotar — reintenta"
        }
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
    }
}
