/*
 * Maps the status reply's HTTP code to a NetState. While the chat settings, the session state and
 * the cache tab still match the caller's values, it writes the result to savedPrefs and then pulls
 * each listed province. cacheStore.finish gets the final state on both the normal and the thrown
 * path.
 */
package app.driver2

import android.content.SharedPreferences
import android.os.SystemClock
import com.melsalix.chofer.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Consulta el estado de [rideId] y, si la sesión sigue siendo la misma, guarda
 * en [savedPrefs] la respuesta y las de cada entrada guardada. Al final informa
 * el estado a la caché; si hubo un error igual lo informa antes de relanzarlo.
 */
internal
suspend fun submitOfferJob(
    activity: MainActivity,
    lastState: RideRequest,
    rideId: String,
    coords: Pair<Double, Double>,
    expectedCode: Int,
    savedKeys: Triple<String, String, String>,
    savedPrefs: SharedPreferences
) {
    val face = activity.cacheStore
    val url = "https://melsalix.com"
    var state = NetState.SIN_RED
    try {
        val reply: HttpResult? = withContext(Dispatchers.IO) {
            faceCaller.fetchOfferStatus(coords.first, coords.second, rideId)
        }
        val code = reply?.code
        if (code != null) {
            var live = true
            // A 200 that arrives after sessionState has moved away from expectedCode is recorded
            // as TARDE instead of ACTIVO.
            if (expectedCode != activity.sessionState) {
                live = false
            }
            state = when (code) {
                200 -> if (!live) NetState.TARDE else NetState.ACTIVO
                404 -> NetState.APAGADO
                else -> NetState.OTRO
            }
        }
        run store@{
            if (reply == null || activity.loadChatSettings() != savedKeys) {
                return@store
            }
            if (!activity.cacheStore.isCurrent(lastState, MainActivity.readTab(savedPrefs))) {
                return@store
            }
            // Relies on NetState declaration order: ordinal 0 sets the flag and merges the body,
            // ordinal 1 clears the flag, and any other ordinal skips the writes, the province loop
            // and the UI refresh.
            val i = state.ordinal
            if (i != 0) {
                if (i != 1) {
                    return@store
                } else {
                    savedPrefs.edit().putBoolean(savedKeys.first, false).apply()
                }
            } else {
                var done = savedPrefs.edit()
                done.putBoolean(savedKeys.first, true)
                done.putString(
                    savedKeys.second,
                    DriverHelpers.mergeProvince(
                        savedPrefs.getString(savedKeys.second, null),
                        reply.body
                    )
                ).apply()
            }
            // The province list is parsed once, from the value just written, and each round
            // re-reads the stored string so the merges build on each other.
            for (provinceCode in DriverHelpers.parseProvincesFromDelivered(
                savedPrefs.getString(savedKeys.second, null)
            )) {
                val nextReply: HttpResult? = withContext(Dispatchers.IO) {
                    faceCaller.fetchProvince(url, provinceCode, rideId)
                }
                // A failed fetch, a settings or session change, or a stale cache stops the loop,
                // but the callback and service options below still refresh.
                if (nextReply == null || nextReply.code != 200) {
                    break
                }
                if (activity.loadChatSettings() != savedKeys || expectedCode != activity.sessionState) {
                    break
                }
                if (!activity.cacheStore.isCurrent(lastState, MainActivity.readTab(savedPrefs))) {
                    break
                }
                val dedit = savedPrefs.edit()
                dedit.putString(savedKeys.second,
                    DriverHelpers.mergeProvince(savedPrefs.getString(savedKeys.second, null), nextReply.body))
                    .apply()
            }
            activity.callback?.update(activity.buildServicesJson())
            activity.updateServiceOptions()
        }
    } catch (e: Throwable) {
        // The state reached so far is reported before the error propagates, and finish's result is
        // ignored on this path.
        face.finish(lastState, state, SystemClock.elapsedRealtime())
        throw e
    }
    // Only a normal finish that returns true triggers refreshRoute(false).
    if (face.finish(
            lastState,
            state,
            SystemClock.elapsedRealtime()
        )
    ) {
        activity.refreshRoute(false)
    }
}
