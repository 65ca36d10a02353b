/*
 * Checks the driver's locally queued messages and, when they form a valid completed trip, posts
 * its closing message as an off-shift charge. parseQueue is the shared gate. sendPendingCharge
 * runs it on the main dispatcher before each post, and scheduleCobroPendiente runs it before
 * enqueuing the unique CobroPendienteWorker job. sendPendingCharge turns the HTTP status and body
 * into an Accusation, RETRY or DROP, and applies an Accusation through TripCompletionCoroutine on
 * the main dispatcher. It returns true on RETRY, on a failed commit or when a ServicioChofer
 * instance exists, and false otherwise.
 */
package app.driver2

import android.content.Context
import android.content.ContextWrapper
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.messaging.CallDispatcher
import com.melsalix.chofer.CobroPendienteWorker
import com.melsalix.chofer.ServicioChofer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

object TripQueue {

    // claves exactas de un mensaje precio_cierre
    @JvmField
    val baseKeys = setOf("t", "viajeId", "mid", "ts", "seq")

    // claves exactas de un mensaje extender_previa (con posicion)
    @JvmField
    val extendedKeys = setOf("t", "viajeId", "lat", "lng", "mid", "ts", "seq")

    // lectura tipada: null si falta la clave o el valor no es del tipo pedido
    @JvmStatic
    fun optStringField(obj: JSONObject, key: String): String? =
        if (obj.has(key)) obj.opt(key) as? String else null
    /**
     * Only Int and Long pass. A value parsed as a Double, such as 5.0, or a numeric string such as
     * "5" gives null.
     */
    @JvmStatic
    fun optLongField(obj: JSONObject, key: String): Long? =
        when (val n = optNumberField(obj, key)) { is Int -> n.toLong(); is Long -> n; else -> null }
    /**
     * Numeric strings are not converted; "12.3" as text gives null.
     */
    @JvmStatic
    fun optNumberField(obj: JSONObject, key: String): Number? =
        if (obj.has(key)) obj.opt(key) as? Number else null

    /**
     * Map keys act as message ids. One unparseable entry or one entry without an integral seq
     * rejects the whole queue.
     */
    @JvmStatic
    fun parseQueue(cola: Map<String, String>): BidCandidate? {
        val filas = ArrayList<Triple<Long, String, JSONObject>>(cola.size)
        for ((clave, json) in cola) {
            val o = try { JSONObject(json) } catch (error: Exception) { return null }
            val seq = optLongField(o, "seq") ?: return null
            filas.add(Triple(seq, clave, o))
        }
        if (filas.isEmpty()) return null
        // Sorting by seq fixes the order. The first entry whose t is neither precio_cierre nor
        // extender_previa becomes the closing, and everything before it becomes the previas.
        filas.sortBy { it.first }
        var idxCierre = -1
        for (i in filas.indices) {
            val t = filas[i].third.optString("t")
            if (t != "precio_cierre" && t != "extender_previa") { idxCierre = i; break }
        }
        if (idxCierre < 0) return null

        val (seqCierre, mid, jsonCierre) = filas[idxCierre]
        // The closing must be a completed trip, and its own mid must equal its map key.
        if (jsonCierre.optString("t") != "completado") return null
        val viajeId = jsonCierre.optString("viajeId")
        if (viajeId.isBlank() || jsonCierre.optString("mid") != mid) return null
        // An entry after the closing with the same seq makes the queue ambiguous, so it is
        // rejected.
        if (idxCierre + 1 < filas.size && filas[idxCierre + 1].first == seqCierre) return null

        val previas = filas.subList(0, idxCierre)
        // More than 480 previas rejects the queue.
        if (previas.size > 480) return null
        val keysPrecio = baseKeys
        val keysProgreso = extendedKeys
        var seqAnterior = Long.MIN_VALUE
        for ((seq, claveMsg, obj) in previas) {
            // After sorting, this catches only duplicates: seqs 4, 7, 7 fail at the second 7, and
            // each seq must stay below the closing's.
            if (seq <= seqAnterior || seq >= seqCierre) return null
            val t = optStringField(obj, "t")
            val keys = if (t == "precio_cierre") keysPrecio
                else if (t == "extender_previa") keysProgreso else return null
            // The key set must match exactly, so one extra or missing key rejects. viajeId must
            // equal the closing's, mid must equal the entry's map key, and seq and ts must be
            // integral.
            if (obj.keys().asSequence().toSet() != keys || viajeId.isBlank() ||
                optStringField(obj, "viajeId") != viajeId ||
                optStringField(obj, "mid") != claveMsg ||
                optLongField(obj, "seq") == null || optLongField(obj, "ts") == null) return null
            // Identity against keysProgreso selects the extender_previa branch, which also
            // requires a finite position, with lat in -90..90 and lng in -180..180.
            if (keys === keysProgreso) {
                val lat = optNumberField(obj, "lat") ?: return null
                val lng = optNumberField(obj, "lng") ?: return null
                if (!lat.toDouble().isFinite() || !lng.toDouble().isFinite() ||
                    lat.toDouble() !in -90.0..90.0 || lng.toDouble() !in -180.0..180.0) return null
            }
            seqAnterior = seq
        }
        // getValue cannot miss here, because mid came from iterating cola; the previas are
        // returned as (mid, raw JSON) pairs in seq order.
        val cierre = cola.getValue(mid)
        return BidCandidate(mid, viajeId, jsonCierre, cierre,
            ArrayList(previas.map { (_, msgId) -> Pair(msgId, cola.getValue(msgId)) }))
    }

    @Throws(JSONException::class)
    suspend fun sendPendingCharge(context: Context): Boolean {
        val prefs = context.getSharedPreferences("chofer", 0)
        // sin id del chofer no hay cola que enviar
        val driverId = PrefsMigration.parseUserId(prefs) ?: return false
        val baseUrl = "https://api.example"
        // There are at most three passes. A pass continues only after a committed Accusation, so
        // the next pass sees the queue as left by that commit, and three commits in a row end at
        // the final false.
        repeat(3) {
            // While a ServicioChofer instance exists this returns true at once, before any network
            // call.
            if (ServicioChofer.instance != null) return true
            val token = prefs.getString("token", null) ?: return false
            // The token is reread each pass and must decode to the same driver id as the
            // preferences, so a queue is never sent with another account's token.
            if (DriverHelpers.decodeDriverId(token) != driverId) return false
            val candidate = withContext(Dispatchers.Main) {
                parseQueue(CallDispatcher(context.getSharedPreferences("chofer", 0), driverId).loadState().second as Map<String, String>)
            } ?: return false
            val body = JSONObject().put("app", "apk 0.4.109").put("msg", candidate.closing)
            val (status, cuerpo) = withContext(Dispatchers.IO) {
                ApiClient.postOffShiftCharge(baseUrl, token, body)
            }
            // A 200 counts as accepted only when the reply's t, mid and viajeId and the nested
            // cierre's t, estado and viajeId all match the candidate; any other 200 is retried.
            val outcome: RideHelpers = when (status) {
                200 -> {
                    val respuesta = try { JSONObject(cuerpo) } catch (_: Exception) { null }
                    val cierre = respuesta?.optJSONObject("cierre")
                    if (respuesta != null && respuesta.optString("t") == "cobro_sin_turno_ok" &&
                        respuesta.optString("mid") == candidate.mid &&
                        respuesta.optString("viajeId") == candidate.tripId && cierre != null &&
                        cierre.optString("t") == "ok" &&
                        cierre.optString("estado") == "completado" &&
                        cierre.optString("viajeId") == candidate.tripId
                    ) Accusation(cierre) else ChargeVerdict.RETRY
                }
                400, 403 -> ChargeVerdict.DROP
                // A 409 is dropped unless its body has error "conservar" with motivo "con_socket";
                // an unreadable body is also dropped.
                409 -> {
                    // solo un "conservar" con motivo con_socket se reintenta
                    val motivo = try {
                        val o = JSONObject(cuerpo)
                        if (o.optString("error") == "conservar") o.optString("motivo").takeIf { it.isNotEmpty() } else null
                    } catch (_: Exception) { null }
                    if (motivo != "con_socket") ChargeVerdict.DROP else ChargeVerdict.RETRY
                }
                else -> ChargeVerdict.RETRY
            }
            when (outcome) {
                is Accusation -> {
                    val ok = withContext(Dispatchers.Main) {
                        commitAcceptedCharge(context, driverId, candidate, outcome)
                    }
                    // If the commit could not be saved, true is returned instead of starting
                    // another pass.
                    if (!ok) return true
                }
                ChargeVerdict.RETRY -> return true
                ChargeVerdict.DROP -> return false
            }
        }
        return false
    }

    /** [sendPendingCharge] under the name RetryContinuation re-enters. */
    suspend fun sendPendingRelief(context: Context): Boolean = sendPendingCharge(context)

    /**
     * Applies an accepted closing to the saved state without UI; false when it could not be saved.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun CoroutineScope.commitAcceptedCharge(context: Context, driverId: Int, candidate: BidCandidate, outcome: Accusation): Boolean =
        (TripCompletionCoroutine(context, driverId, candidate, outcome, null) as suspend CoroutineScope.() -> Boolean).invoke(this)

    /**
     * Nothing is enqueued when there is no user id or parseQueue rejects the queue. KEEP leaves an
     * already-enqueued cobro_sin_turno job in place, the job waits for a connected network, and
     * any exception from WorkManager is swallowed.
     */
    @JvmStatic
    fun scheduleCobroPendiente(context: ContextWrapper) {
        // cola cruzada/malformada = no debe despertar worker alguno
        val prefs = context.getSharedPreferences("chofer", 0)
        val driverId = PrefsMigration.parseUserId(prefs) ?: return
        if (parseQueue(CallDispatcher(prefs, driverId).loadState().second as Map<String, String>) == null) return
        try { WorkManager.getInstance(context).enqueueUniqueWork(
            "cobro_sin_turno", ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<CobroPendienteWorker>()
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(false).setRequiresCharging(false)
                    .build()).build()) } catch (_: Exception) {}
    }
}
