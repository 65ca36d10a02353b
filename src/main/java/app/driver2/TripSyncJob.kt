/*
 * Fetches one page of trips with a timeout and merges it into the user's cached trip history, then
 * writes the merged history to preferences as JSON. Without an anchor cursor it refreshes the
 * newest trips. With an anchor it loads an older page, which is merged only if the cache is still
 * the one read with that anchor. After a save it can start another page request until the
 * requested range is covered. If nothing is saved, it sets a failure or success state on the
 * screen and refreshes the layout.
 */
package app.driver2

import org.json.JSONArray
import org.json.JSONObject

/**
 * Pedir al servidor los viajes nuevos y guardarlos en el cache local.
 *
 * `tripsPage == null` = la respuesta falló o no se pudo leer. En ese caso NO se
 * borra el cache local.
 */
class TripSyncJob(
    private val screen: DriverScreen,
    private val userId: Int,
    private val anchorCursor: PageCursor?,
    private val token: String,
    private val cacheReadAtMs: Long
) {
    /**
     * Set once a follow-up page request has been started, so run() stops before overwriting the
     * screen state or layout.
     */
    private var retry = false
    suspend fun run() {
        val startedAt = System.currentTimeMillis()
        val r = UiHelpers.fetchWithTimeout { SyncAnchorLoader(token, anchorCursor).load() }
        val currentTrips = r.first
        val errorCode = r.second
        screen.busy = false
        // The logged-in user can change while the fetch is running; a result for a different user
        // id is dropped.
        if (PrefsMigration.parseUserId(screen.prefs) != userId) return
        // A body that fails to parse is handled like a failed fetch: tripsPage stays null and the
        // cache is not replaced.
        val tripsPage = if (currentTrips != null) {
            try {
                DriverHelpers.parseTripPage(currentTrips)
            } catch (e: Exception) {
                null
            }
        } else null
        val cachedAtLoad = DriverHelpers.loadTripHistory(screen.prefs, userId, System.currentTimeMillis())
        // A cache timestamp later than startedAt means another sync saved while this one waited,
        // so that newer snapshot is shown instead of being overwritten.
        if (tripsPage != null && anchorCursor == null && // otro sync guardó el cache mientras se esperaba
            cachedAtLoad != null && cachedAtLoad.timestamp > startedAt
        ) {
            screen.currentTrip = cachedAtLoad
            screen.state = RequestState.BIEN
            if (screen.dlg.isShowing) screen.refreshLayout()
            return
        }

        val nextState = if (tripsPage == null) null else {
            val tripsNextCursor = tripsPage.next
            val fetched = tripsPage.trips as List<QueueRow2>
            if (anchorCursor == null) {
                // The fresh snapshot keeps at most the first 400 fetched trips.
                val recentTrips = fetched.take(400)
                val page = DataSnapshot(startedAt, recentTrips, tripsPage.next, tripsPage.since)
                if (tripsNextCursor == null || cachedAtLoad == null) DriverHelpers.mergeTripHistory(page, recentTrips) else {
                    // Cached rows are kept if they were not returned again, are not older than
                    // since, and sort before the next cursor. For example, cursor (100,"b") keeps
                    // a row (90,"z") but not a row (100,"c").
                    val incomingIds = recentTrips.map { it.id }.toHashSet()
                    // Del cache se conservan los viajes anteriores al cursor siguiente que no volvieron
                    val cacheToRetain = (cachedAtLoad.rows as List<QueueRow2>).filter { it.id !in incomingIds }
                        .filter { it.createdAt >= tripsPage.since }
                        .filter { isAfter(tripsNextCursor, it.createdAt, it.id) }
                    DriverHelpers.mergeTripHistory(page, (page.rows as List<QueueRow2>) + cacheToRetain)
                }
            } else {
                // Cargar más solo si el cache sigue siendo el que se leyó con este ancla
                if (cachedAtLoad != null && cachedAtLoad.timestamp == cacheReadAtMs && cachedAtLoad.next == anchorCursor && DriverHelpers.hasRoomForMore(cachedAtLoad)) {
                    val currentIds = fetched.map { it.id }.toHashSet()
                    // Keeps cached rows that were not refetched and sit at or after the anchor, or
                    // that sort before the new next cursor. The fetched rows are then appended.
                    val cacheToRetain = (cachedAtLoad.rows as List<QueueRow2>).filter {
                        (it.id !in currentIds) && (!isAfter(anchorCursor, it.createdAt, it.id) ||
                            (tripsNextCursor != null && isAfter(tripsNextCursor, it.createdAt, it.id)))
                    }
                    DriverHelpers.mergeTripHistory(DataSnapshot.copy(cachedAtLoad, null, tripsPage.next, 0L, 10), cacheToRetain + fetched)
                } else null
            }
        }
        // True only when a snapshot exists, the commit succeeds and no further page was requested.
        val savedOk = nextState != null && run {
            val updatedNext = nextState.next
            val updatedSince = nextState.windowStart
            val snapshotJson = JSONObject().put("ts", nextState.timestamp).put("desde", updatedSince)
            if (updatedNext != null) {
                snapshotJson.put("sig", JSONObject().put("fin", updatedNext.end).put("id", updatedNext.id))
            }
            val rowsJson = JSONArray()
            for (trip in nextState.rows as List<QueueRow2>) {
                val tripJson = JSONObject().put("id", trip.id).put("fin", trip.createdAt)
                    .put("estado", if (trip.completed) "completado" else "cancelado").put("motivo", trip.reason)
                    .put("de", trip.origin).put("a", trip.destination).put("km", trip.km).put("tipo", trip.type)
                    .put("pago", trip.payment)
                val price = trip.price
                if (price != null) {
                    tripJson.put("precio", price.toInt())
                }
                tripJson.put("promo", trip.promo).put("saldo", trip.balance)
                // Settlement fields are written only when remaining and charged are both
                // non-negative; otherwise they are left out of the JSON.
                if (trip.remaining >= 0 && trip.charged >= 0) {
                    tripJson.put("cobrado", trip.charged).put("abona", trip.pays).put("comision", trip.commission)
                        .put("pct", trip.percent).put("queda", trip.remaining).put("recargo", trip.surcharge)
                }
                rowsJson.put(tripJson)
            }
            // commit() writes synchronously and returns success, and the screen is updated only on
            // true.
            val saved = screen.prefs.edit()
                .putString("viajes_copia_$userId", snapshotJson.put("v", rowsJson).toString())
                .commit()
            if (!saved) false else {
                screen.currentTrip = nextState
                screen.state = RequestState.BIEN
                val pidioHasta = screen.requestRange.until
                if (screen.dialog.isShowing && pidioHasta != null && DriverHelpers.hasRoomForMore(nextState)) {
                    // Example: a next cursor with end 500 gives reached 501. With a requested
                    // until of 600, 501 <= 600 and paging stops. With 400, another page is
                    // requested unless retryCount is already 6.
                    val reached = if (updatedNext != null) updatedNext.end + 1 else updatedSince
                    // Si aún no se llegó hasta lo pedido, se pide otra página (máximo 6 veces)
                    if (reached <= pidioHasta || screen.retryCount >= 6) true
                    else {
                        screen.retryCount++
                        if (screen.dlg.isShowing) screen.refreshLayout()
                        screen.startRequest(false)
                        retry = true
                        false
                    }
                } else true
            }
        }
        // A follow-up request is already running, so the final state and layout update are
        // skipped.
        if (retry) return
        if (!savedOk) {
            // A failed fetch, a failed commit or a failed refresh becomes SERVIDOR or FALLO
            // depending on errorCode. An older page discarded because the cache changed leaves the
            // state as BIEN.
            screen.state = if (tripsPage == null || nextState != null || anchorCursor == null) {
                if (errorCode == RequestState.SERVIDOR) RequestState.SERVIDOR else RequestState.FALLO
            } else RequestState.BIEN
        }
        if (screen.dlg.isShowing) screen.refreshLayout()
    }

    // Orden de los viajes por (fin, id): true si el cursor va después del viaje
    private fun isAfter(cursor: PageCursor, end: Long, id: String): Boolean =
        if (cursor.end != end) cursor.end > end else cursor.id > id
}
