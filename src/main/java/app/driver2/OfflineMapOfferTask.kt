/*
 * Offers, once per trip, the offline map of the destination's zone when a trip crosses zones.
 * offerMapForTrip collects the pickup, the stops and the destination. offlineMapOfferTask loads
 * the zone config on IO and syncs the route boxes, recording the trip when a zone is available. It
 * then finds origin and destination zones among the provinces and shows a dialog whose accept
 * button starts the download. The "mapa_ofrecido_viaje" preference keeps the last trip offered, so
 * the dialog is not repeated.
 */
package app.driver2

import android.content.SharedPreferences
import com.melsalix.chofer.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

private suspend fun offlineMapOfferTask(prefs: SharedPreferences?, activity: MainActivity, trip: ActiveTrip, originLat: Double, originLng: Double, waypoints: ArrayList<Pair<Double, Double>>, tripId: String, destLat: Double, destLng: Double) {
    // A null prefs throws IllegalStateException here, before any work is done.
    checkNotNull(prefs)
    val serverUrl = "https://appviajes.example"
    // The zone configuration is loaded on the IO dispatcher before the route sync, and its result
    // is discarded.
    withContext(Dispatchers.IO) { (ZoneConfigLoader(activity, null) as suspend CoroutineScope.() -> Any?).invoke(this) }
    // The origin, the waypoints and the destination are synced as the route
    // boxes.
    val boxes = listOf(originLat to originLng) + waypoints + (destLat to destLng)
    // fetched is reused later to pick the dialog's closing sentence.
    val fetched = RouteStore2.syncRoute(activity, serverUrl, trip.tripId, ArrayList<Any?>(boxes))
    if (fetched) {
        if (RouteStore2.loadZone(activity) != null) {
            // The trip id is recorded and the poll time reset only when the sync succeeded and a
            // zone is stored locally.
            activity.currentTripId2 = tripId
            activity.lastPollTime = 0L
        }
    }
    // The route sync above runs even for a trip already offered; only the offer itself is skipped.
    if (prefs.getString("mapa_ofrecido_viaje", null) == trip.tripId) return
    // Locally loaded provinces come first, and only an empty list triggers the server fetch.
    val cajas = withContext(Dispatchers.IO) { (LoadRidesCoroutine(activity, null) as suspend CoroutineScope.() -> List<Province>).invoke(this) }
        .ifEmpty {
            try {
                activity.fetchMapaCajas(serverUrl)
            } catch (e: Exception) {
                // ifEmpty is inline, so this return ends offlineMapOfferTask silently.
                return
            }
        }
    val summaries = cajas.map { it.toMatchResult() }
    // Offer a map only when the destination lies in another zone than the origin
    val destZone = findMatchingZone(summaries, destLat, destLng)?.province
    val zoneId = destZone
        ?.takeIf { findMatchingZone(summaries, originLat, originLng)?.province.let { originZone -> originZone != null && originZone != destZone } }
    // The zone must also match a province id in cajas; otherwise the function returns.
    val provincia = zoneId?.let { cajas.find { caja -> caja.id == it } } ?: return
    val provinceName = provincia.name
    // A province already downloaded at this version returns early, before the trip is marked as
    // offered.
    if (MapRepository.getProvinceStatus(activity, provincia.id, provincia.version).downloaded) return
    // The trip is marked before the dialog shows, so answering "Ahora no" still prevents a repeat.
    prefs.edit().putString("mapa_ofrecido_viaje", trip.tripId).apply()
    // Bytes become megabytes with a comma decimal, e.g. 15728640 bytes gives 15.0, shown as
    // "15,0".
    val mb = String.format(Locale.US, "%.1f", provincia.bytes / 1024.0 / 1024.0).replace('.', ',')
    val extra = if (fetched) "\n\nLa ruta ya está guardada: el viaje funciona igual sin él." else "\n\nSin él, el viaje funciona igual."
    buildDialogTitle(SheetDialogBuilder(activity, 0), DriverUtils.iconForKind("mapa"), "Mapa de $provinceName", false)
        .setMessage("Para ver el mapa de $provinceName sin señal, bájalo ($mb MB).$extra")
        .setPositiveButton("Bajarlo") { _, _ -> activity.downloadProvinceMap(serverUrl, provincia) }
        .setNegativeButton("Ahora no", null)
        .show()
}

/**
 * The offer for a trip just taken (MainActivity.offerTripMap): from the pickup through the stops
 * to the destination; nothing without both ends.
 */
suspend fun offerMapForTrip(activity: MainActivity, trip: ActiveTrip) {
    // A missing coordinate at either end returns without an offer; stops are optional.
    val lat = trip.originLat ?: return
    val lng = trip.originLng ?: return
    val destLat = trip.destinationLat ?: return
    val destLng = trip.destinationLng ?: return
    val paradas = ArrayList(trip.stops.map { Pair(it.lat, it.lng) })
    offlineMapOfferTask(activity.getSharedPreferences("chofer", 0), activity, trip, lat, lng, paradas, trip.tripId, destLat, destLng)
}
