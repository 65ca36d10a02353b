/*
 * Re-checks followed scheduled trips against the dispatch account. It keeps trips the server still
 * lists as proposed or auctioned and that are absent from set, then either notifies them or holds
 * them in lastPaxMessage. Nothing is done if the fetch fails, currentGeneration no longer matches
 * gpsRequestCount, or the store reports disconnected.
 */
package app.driver2

import com.melsalix.chofer.ServicioChofer
import org.json.JSONArray
import org.json.JSONObject

suspend fun tripsFilterTask(slot: String, chofer: ServicioChofer, currentGeneration: Int, set: LinkedHashSet<String>, seguidos: JSONObject) {
    // Any fetch failure becomes null, which skips the filtering but still lets closedOfferIds be
    // cleared below.
    val cuenta = try {
        ApiClient.fetchAccountInfo("https://dispatch.example", slot)
    } catch (e: Exception) {
        null
    }
    // Reference comparison: closedOfferIds is cleared only while it still holds this same set
    // object.
    if (chofer.closedOfferIds === set) {
        chofer.closedOfferIds = null
    }
    if (cuenta != null && currentGeneration == chofer.gpsRequestCount && AlertStore.current.value.conectado) {
        // Quedan los ids que el servidor sigue listando, menos los del conjunto recibido
        val enAlerta2 = (cuenta.propuestos + cuenta.subastas).map { (it as ScheduledRide).id }.toSet()
        // Example: the server lists a, b and c, and set is {b}, so permitidos is {a, c}; viajes
        // [a, b, d] filter down to [a].
        val permitidos = enAlerta2 - set
        val viajesOriginales = seguidos.optJSONArray("viajes")
        if (viajesOriginales != null) {
            // Filtrar por el conjunto de viajes
            val viajesFiltrados = JSONArray()
            for (i in 0 until viajesOriginales.length()) {
                val viaje = viajesOriginales.optJSONObject(i)
                val coincideViaje = viaje != null && viaje.optString("id") in permitidos
                if (coincideViaje) viajesFiltrados.put(viaje)
            }

            if (viajesFiltrados.length() != 0) {
                val seguidosFiltrados = JSONObject(seguidos.toString()).put("viajes", viajesFiltrados)
                val enServicio = AlertStore.current.value.enServicio
                val gpsBueno = AlertStore.current.value.gpsBueno
                if (enServicio && !gpsBueno) {
                    chofer.lastPaxMessage = seguidosFiltrados
                } else {
                    chofer.notifyScheduledTrips(seguidosFiltrados)
                }
            }
        }
    }
}
