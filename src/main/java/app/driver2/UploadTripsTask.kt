/*
 * Sends slot's trip id and trips to RouteStore2.syncRoute for the dispatch URL.
 */
package app.driver2

import com.melsalix.chofer.MainActivity

suspend fun uploadTripsTask(even: MainActivity, slot: ActiveTrip, trips: ArrayList<Any?>) {
    RouteStore2.syncRoute(even, "https://dispatch.example", slot.tripId, trips)
}
