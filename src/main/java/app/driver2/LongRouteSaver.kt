package app.driver2

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/** Pide la ruta al servidor tramo a tramo y la guarda en un archivo.
 *  Devuelve si lo guardado coincide con estas paradas. */
suspend fun longRouteSaver(
    stops: List<Pair<Double, Double>>, ctx: Context, tid: String, base: String,
): Boolean {
    // One stop gives no leg, so nothing is fetched or saved.
    if (stops.size < 2) return false
    // Ya guardada para estas paradas
    if (RouteStore2.matchesStored(ctx, tid, stops.size - 1, stops))
        return true
    val legs = JSONArray()
    for (i in 0 until stops.size - 1) {
        val (alat, alng) = stops[i]
        val (blat, blng) = stops[i + 1]
        // One missing leg aborts the whole save, so a partial route is never written.
        val leg = ApiClient.fetchRouteCall(base, alat, alng, blat, blng)
            ?: return false   // sin respuesta del servidor
        legs.put(leg)
    }
    val stopsArr = JSONArray().apply {
        stops.forEach { put(JSONArray().put(it.first).put(it.second)) }
    }
    val guardada = JSONObject()
        .put("viaje", tid).put("creada", System.currentTimeMillis())
        .put("tramos", legs).put("puntos", stopsArr)
        .put("firma", RouteStore2.signature(stops))
    // Se escribe a un archivo nuevo y solo cuando está completo reemplaza
    // al otro: si la app se corta a la mitad, el archivo anterior queda intacto.
    val file = File(ctx.filesDir, "ruta-larga.json.nuevo")
    try {
        file.writeText(guardada.toString())
        // Renaming can fail if the target exists; the old file is removed only after the new one
        // is fully written.
        if (!file.renameTo(RouteStore2.file(ctx))) {
            // Si no se pudo renombrar, se borra el anterior y se reintenta
            RouteStore2.file(ctx).delete()
            if (!file.renameTo(RouteStore2.file(ctx))) { file.delete(); return false }
        }
    } catch (e: Exception) {
        file.delete()
        return false
    }
    // The file is read back, so true means the stored file really matches these stops.
    return RouteStore2.matchesStored(ctx, tid, stops.size - 1, stops)
}
