/*
 * Sends the trip id and token list to RouteStore2.syncRoute for the dispatch URL.
 */
package app.driver2

import com.melsalix.chofer.MainActivity

suspend fun uploadTokenTask(result: MainActivity, even: ActiveTrip, token: ArrayList<Any?>) {
    RouteStore2.syncRoute(result, "https://dispatch.example", even.tripId, token)
}
