/*
 * Sends each queued place for kind to the server in order. It reports each result only while kind
 * is still the current setting and removes every processed place from the saved queue. Accepted
 * places are merged into drivePrefs under kind.second, and the route refreshes once at the end if
 * any were accepted. isMuted is reset in finally, even if a step throws.
 */
package app.driver2

import android.content.SharedPreferences
import android.util.Log
import com.melsalix.chofer.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun placeQueueCoroutine(this_: MainActivity, kind: Triple<*, *, *>, token: String, provider: ((PlaceDraft, SaveOutcome2, Int?) -> Unit)?, justSaved: String, drivePrefs: SharedPreferences) {
    var resueltos = 0
    try {
        for (place in this_.loadPlaces(kind)) {
            val payload = place.serialize()
            val raw = withContext(
                Dispatchers.IO
            ) { ApiClient.places(token, payload) }
            val res = DriverHelpers.placeResult(raw?.code, raw?.body)
            if (this_.loadChatSettings() == kind) provider?.invoke(place, res, raw?.code)
            // Rejections only get a dialog for places other than justSaved, and only while kind is
            // still current.
            if (place.clave != justSaved && res is Rejected && this_.loadChatSettings() == kind) {
                SheetDialogBuilder(this_, 0).setTitle("No se guardó un lugar")
                    .setMessage(DriverHelpers.serviceLabel(place.servicios) + " · " + place.nombre + "\n\n" + DriverHelpers.reasonText(res.reason))
                    .setPositiveButton("Entendido", null).show()
            }
            // Con este resultado se corta la pasada.

            if (res is DefaultHolder) break
            if (res is DeliveryLocation) {
                this_.sessionState++
                drivePrefs.edit().apply {
                    putString(kind.second as String, DriverHelpers.mergePlace(drivePrefs.getString(kind.second as String, null),
                        place, res.place, res.province)).commit()
                }
            }
            // The queue is re-read before filtering, so each removal works on the latest saved
            // list. A DefaultHolder result breaks out above this line, which leaves that place
            // queued.
            this_.saveChatList(this_.loadPlaces(kind).filterNot { it.clave == place.clave }, kind)
            if (res is DeliveryLocation) resueltos++
            Log.i("DriverAppLugares", "cola: ${place.clave.take(8)} → ${res::class.simpleName}")
        }
    } finally {
        this_.isMuted = false
    }
    if (resueltos > 0 && this_.loadChatSettings() == kind) this_.refreshRoute(true)
}
