/*
 * Keeps the long route file ruta-larga.json in filesDir, along with the saved zone box. Writes go
 * through syncRoute one at a time under a mutex. matchesStored reads the file back to check
 * whether it already holds a given trip, leg count and point signature, and loadZone parses the
 * box stored in preferences. Both readers return false or null on any error.
 */
package app.driver2

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File

internal object RouteStore2 {
    /** Serializa las escrituras de la ruta larga. */
    private val mutex: Mutex = Mutex()

    /** Guarda la ruta larga bajo el mutex, en el hilo de E/S. */
    suspend fun syncRoute(ctx: Context, viajeId: String, texto: String, puntos: ArrayList<Any?>): Boolean = mutex.withLock {
        // The lock is held across the switch to IO, so a second save waits until the first
        // longRouteSaver call has finished.
        @Suppress("UNCHECKED_CAST")
        return@withLock withContext(Dispatchers.IO) { longRouteSaver(puntos as List<Pair<Double, Double>>, ctx, texto, viajeId) }
    }

    @JvmStatic
    fun routeFile(context: Context): File = File(context.filesDir, "ruta-larga.json")

    /** routeFile under the name LongRouteSaver calls. */
    fun file(context: Context): File = routeFile(context)

    /**
     * Each point is turned into text by TextMapper(23) and the results are joined with ";"; a null
     * point throws.
     */
    fun signature(puntos: List<*>): String = puntos.joinToString(";") { TextMapper(23)(it!!) as String }

    /**
     * Matches only when viaje equals viajeId, the tramos array length equals tramos (a missing
     * array counts as 0) and, unless puntos is null, firma equals signature(puntos); a missing or
     * unreadable file gives false.
     */
    fun matchesStored(ctx: Context, viajeId: String, tramos: Int, puntos: List<*>?): Boolean = try {
        val obj: JSONObject = JSONObject(routeFile(ctx).readText())
        if (obj.optString("viaje") == viajeId) {
            if ((obj.optJSONArray("tramos")?.length() ?: 0) == tramos) (puntos == null || obj.optString("firma") == signature(puntos)) else false
        } else {
            false
        }
    } catch (e: Exception) {
        false
    }

    /**
     * Returns null when recuadro_zona is absent, and also when any of the four bounds is missing
     * or not a number.
     */
    fun loadZone(ctx: Context): BoundingBox? = try {
        val string = ctx.getSharedPreferences("chofer", 0).getString("recuadro_zona", null)
        if (string != null) {
            val obj = JSONObject(string)
            val latMin = obj.getDouble("latMin")
            val latMax = obj.getDouble("latMax")
            val lngMin = obj.getDouble("lngMin")
            val lngMax = obj.getDouble("lngMax")
            BoundingBox(latMin, latMax, lngMin, lngMax)
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }
}
