/*
 * Holds the driver app's stateless helpers in one singleton. They cover sanitizing text, storing
 * forgotten-item cases per driver in SharedPreferences, planning reminder alerts for scheduled
 * rides, merging and paging trip history, and parsing place, province and map-ring JSON. They also
 * read JPEG EXIF orientation, ranking location fixes and building notification channels and
 * builders. Most functions are pure transforms over JSON or data classes, and callers persist the
 * results. The shared state is the cached map index, the server clock offset and the running flag
 * on ServicioChofer. Reminder planning runs in a fixed order: computeNewOffers builds marks and
 * pending notices, buildUpdatedState picks what is due, and markNotified and serializeStates
 * record what was shown.
 */
package app.driver2

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Build
import android.util.TypedValue
import com.melsalix.chofer.MainActivity
import com.melsalix.chofer.R
import com.melsalix.chofer.ServicioChofer
import compat.ChannelApi
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URI
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each function depends only on its arguments, except where it reads or writes cachedMapIndex or
 * ServicioChofer's static fields.
 */
object DriverHelpers {
    @Volatile
    var cachedMapIndex: Any? = null

    /**
     * Builds the per-slot SharedPreferences key under which loadRememberedOffers finds the
     * serialized reminder marks.
     */
    fun rememberKey(slotId: Int): String = "recordar_res_$slotId"

    /**
     * Returns an empty string for null or empty input. Otherwise it swaps unwanted code points for
     * spaces, collapses runs of spaces, trims, and caps the length at limit code points.
     */
    fun sanitizeText(limit: Int, value: String?): String {
        val src = value ?: return ""
        if (src.isEmpty()) return ""
        val sb = StringBuilder()
        var i = 0
        while (i < src.length) {
            // The loop walks by code point, not by char, so surrogate pairs such as emoji stay
            // whole and are never split into invalid halves.
            val cp = src.codePointAt(i)
            // Control, invisible and direction-changing characters become spaces.
            val remove = cp < 0x20 ||
                (cp >= 0x7F && cp < 0xA0) ||
                cp == 0x200B || cp == 0x200C || cp == 0x200E || cp == 0x200F ||
                (cp >= 0x2028 && cp < 0x202F) ||
                (cp >= 0x2066 && cp < 0x206A) ||
                cp == 0xFEFF || Character.isWhitespace(cp)
            if (remove) sb.append(' ') else sb.appendCodePoint(cp)
            i += Character.charCount(cp)
        }
        // Runs of spaces made by the replacement collapse to one. For example, "  uno \n\t dos  "
        // becomes "uno dos".
        val compact = sb.toString().replace(" +".toRegex(), " ").trim()
        // The limit counts code points, so a string of 80 emoji passes an 80 limit even though its
        // char length is 160.
        if (compact.codePointCount(0, compact.length) <= limit) return compact
        // The cut uses offsetByCodePoints so it lands on a code point boundary. The second trim
        // drops a trailing space left by the cut, so the result can be shorter than limit.
        return compact.substring(0, compact.offsetByCodePoints(0, limit)).trim()
    }

    /**
     * Turns a pushed forgotten-item payload into a Case. It returns null when the "olvido" object
     * is missing or the trimmed trip id is empty or longer than 64 chars. Origin and destination
     * fall back to fixed words when empty after sanitizing. The payload's "ts" is kept alongside
     * referenceNow, which later feeds the one-day expiry in loadForgottenTrips. The response
     * always starts as null.
     */
    fun parseForgotten(forgotten: JSONObject, referenceNow: Long): Case? {
        val forgottenObj = forgotten.optJSONObject("olvido") ?: return null
        val tripId = forgottenObj.optString("viajeId").trim()
        // The 64-char cap bounds the id that becomes part of stored JSON.
        if (tripId.isEmpty() || tripId.length > 64) return null
        return Case(
            tripId,
            sanitizeText(80, forgottenObj.optString("origen")).ifEmpty { "recogida" },
            sanitizeText(80, forgottenObj.optString("destino")).ifEmpty { "destino" },
            sanitizeText(16, forgottenObj.optString("hora")),
            sanitizeText(160, forgottenObj.optString("texto")),
            forgotten.optLong("ts"),
            referenceNow,
            null,
        )
    }

    /**
     * Writes cases as a JSON array of flat objects. Field names match what loadForgottenTrips
     * reads back.
     */
    fun serializeTrips(trips: List<Case>): String {
        val arr = JSONArray()
        for (trip in trips) {
            val obj = JSONObject()
                .put("viajeId", trip.viajeId)
                .put("origen", trip.origen)
                .put("destino", trip.destino)
                .put("hora", trip.hora)
                .put("texto", trip.texto)
                .put("ts", trip.ts)
                .put("rec", trip.rec)
            // A null response is left out rather than written, so a reload sees an empty "resp"
            // and maps it back to null.
            if (trip.resp != null) obj.put("resp", trip.resp)
            arr.put(obj)
        }
        return arr.toString()
    }

    /**
     * Returns a new list in which only the case with a matching id carries the new response. Other
     * cases and the order are kept, and a null or unmatched id changes nothing.
     */
    @JvmStatic
    fun replaceResponse(trips: List<Case>, viajeId: String?, resp: String): ArrayList<Case> =
        ArrayList(trips.map { if (it.viajeId == viajeId) Case.withResp(it, resp) else it })

    /**
     * Persists cases under a key tied to the driver id decoded from the stored token. Without a
     * decodable token nothing is written. An empty list removes the key instead of storing "[]".
     */
    @JvmStatic
    fun saveForgottenTrips(prefs: SharedPreferences, trips: List<Case>) {
        val driverId = decodeDriverId(prefs.getString("token", null)) ?: return
        val key = "olvidos_chofer_$driverId"
        val edit = prefs.edit()
        // Only the last five cases are stored, so older entries at the front of the list are
        // dropped.
        if (trips.isEmpty()) edit.remove(key) else edit.putString(key, serializeTrips(trips.takeLast(5)))
        edit.apply()
    }

    /**
     * Loads this driver's cases, deletes every other driver's forgotten-item key, drops expired
     * cases and writes the cleaned list back in one apply. When no driver id can be decoded, key
     * is null and all such keys count as old, so everything is removed and an empty list is
     * returned.
     */
    @JvmStatic
    fun loadForgottenTrips(prefs: SharedPreferences, now: Long, referenceNow: Long): List<Case> {
        val key = decodeDriverId(prefs.getString("token", null))?.let { "olvidos_chofer_$it" }
        // Keys of other drivers on this device are collected before reading, so a driver switch
        // clears the previous driver's cases.
        val oldKeys = prefs.all.keys.filter { it.startsWith("olvidos_chofer_") && it != key }
        var trips: List<Case> = emptyList()

        if (key != null) {
            val raw = prefs.getString(key, null)
            if (!raw.isNullOrBlank()) {
                val loaded = try {
                    JSONArray(raw)
                } catch (_: Exception) {
                    null
                }

                if (loaded != null) {
                    val parsed = ArrayList<Case>()
                    for (i in 0 until loaded.length()) {
                        val obj = loaded.optJSONObject(i) ?: continue
                        // Entries without a usable trip id are skipped rather than failing the
                        // whole list. Only the two known response values survive, and anything
                        // else reads back as null.
                        val tripId = obj.optString("viajeId").takeUnless { it.isBlank() } ?: continue
                        parsed.add(
                            Case(
                                tripId,
                                obj.optString("origen"),
                                obj.optString("destino"),
                                obj.optString("hora"),
                                obj.optString("texto"),
                                obj.optLong("ts"),
                                obj.optLong("rec"),
                                when (obj.optString("resp")) {
                                    "lo_tiene", "no_lo_ve" -> obj.optString("resp")
                                    else -> null
                                },
                            )
                        )
                    }
                    // The same five-entry cap as saveForgottenTrips applies on load, in case the
                    // stored list is longer.
                    trips = parsed.takeLast(5)
                }
            }
        }

        // Entries are kept while either timestamp is less than a day old.
        val cleanTrips = trips.filter { now - it.ts < 86_400_000L || referenceNow - it.rec < 86_400_000L }
        // A case survives while either clock says it is under a day old. For example, a case with
        // ts two days old but rec one hour old is kept. Dropped cases are written out at once so
        // later loads do not see them.
        val edit = prefs.edit()
        for (k in oldKeys) edit.remove(k)
        if (key != null) {
            if (cleanTrips.isEmpty()) edit.remove(key) else edit.putString(key, serializeTrips(cleanTrips))
        }
        edit.apply()
        return cleanTrips
    }

    /**
     * Removes the forgotten-item keys of every driver, not only the current one, and skips the
     * edit entirely when there are none.
     */
    fun clearForgottenTrips(prefs: SharedPreferences) {
        val oldKeys = prefs.all.keys.filter { it.startsWith("olvidos_chofer_") }
        if (oldKeys.isEmpty()) return
        val edit = prefs.edit()
        for (k in oldKeys) edit.remove(k)
        edit.apply()
    }

    /** [text] as a whole number; null when it is missing or not one. */
    @JvmStatic
    fun toIntOrNull(text: String?): Int? = text?.toIntOrNull()

    /** decodeDriverId under the name DemandaWorker calls. */
    @JvmStatic
    fun driverIdFromToken(token: String?): Int? = decodeDriverId(token)

    /** Reads the driver id from the URL-safe base64 JSON part of the session token. */
    @JvmStatic
    fun decodeDriverId(token: String?): Int? {
        // Only the text before the first '.' is decoded, and an empty segment gives null.
        val payload = token?.substringBefore('.')?.takeIf { it.isNotEmpty() } ?: return null
        val out = ByteArrayOutputStream()
        var bits = 0
        var pending = 0
        // Decoding stops at the first padding '='. '+' and '/' are mapped to their URL-safe forms,
        // so standard base64 input decodes too.
        for (raw in payload) {
            if (raw == '=') break
            val ch = when (raw) {
                '+' -> '-'
                '/' -> '_'
                else -> raw
            }
            val index = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".indexOf(ch)
            // Any character outside the alphabet makes the whole token unreadable and returns
            // null.
            if (index < 0) return null
            bits = (bits shl 6) or index
            // pending counts leftover bits not yet written. Four characters give 24 bits, which
            // come out as three bytes. After the first char pending is 6. The second writes 8 of
            // 12 bits and leaves 4, the third leaves 2, and the fourth leaves 0. Only the low bits
            // above pending matter, so the high bits shifted out of bits do not change the output.
            if (pending + 6 >= 8) {
                pending -= 2
                out.write((bits shr pending) and 0xFF)
            } else {
                pending += 6
            }
        }
        return try {
            val obj = JSONObject(String(out.toByteArray(), Charsets.UTF_8))
            // The id must be present and positive. A missing key, zero, a negative number or a
            // non-numeric value all give null, as does JSON that fails to parse.
            if (obj.has("choferId")) obj.optInt("choferId", -1).takeIf { it > 0 } else null
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Returns great-circle distance in kilometres using the haversine formula.
     */
    @JvmStatic
    fun haversineKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        // This is π/180, which converts degrees to radians.
        val rad = 0.017453292519943295
        val dLat = (lat2 - lat1) * rad
        val dLng = (lng2 - lng1) * rad
        val a = sin(dLat / 2.0) * sin(dLat / 2.0) +
            cos(lat1 * rad) * cos(lat2 * rad) * sin(dLng / 2.0) * sin(dLng / 2.0)
        // 12742 km is the Earth's mean diameter, so 2R·asin(√a) is written as a single factor. The
        // min clamps a to 1, because rounding can push it just above 1, where asin would return
        // NaN.
        return 12742.0 * asin(min(1.0, sqrt(a)))
    }

    fun formatKm(km: Double): String {
        // Whole values print without decimals and others use Double.toString with a comma. For
        // example, 3.0 gives "3 km" and 2.5 gives "2,5 km".
        val value = if (km == floor(km) && km.isFinite()) km.toLong().toString() else km.toString()
        return value.replace('.', ',') + " km"
    }

    /**
     * Builds the next reminder state for scheduled rides. Each ride gets a TripMark whose facts
     * are the slot names already handled. Every slot not in facts becomes a TripNotice. Rides
     * missing from trips are dropped from the new state because next is rebuilt from scratch. The
     * result lists the notices sorted by fire time, with the new marks.
     */
    fun computeNewOffers(trips: List<ScheduledRide>, estado: Map<String, TripMark>, now: Long): Plan {
        val next = LinkedHashMap<String, TripMark>()
        val found = ArrayList<TripNotice>()

        for (trip in trips) {
            val viajeId = trip.id
            val timestamp = trip.scheduledAt
            // Rides with a blank id, no time, or a time more than five minutes in the past are
            // ignored and lose their mark.
            if (viajeId.isBlank() || timestamp <= 0L || timestamp < now - 300_000L) continue

            val prev = estado[viajeId]
            // A changed pickup time invalidates everything remembered about the ride, so it is
            // treated much like a new ride below.
            val changed = prev != null && prev.timestamp != timestamp
            // ownAmount is used as the driver's own reminder time. A fresh positive value from the
            // ride wins. Otherwise the saved one is reused only for an unchanged ride, and only
            // when it lies between 1 and now; any other case gives 0, meaning none.
            val ownAmount = run {
                val incoming = trip.rememberAt
                if (incoming > 0L) {
                    incoming
                } else if (prev != null && !changed) {
                    val saved = prev.ownAmount
                    if (saved in 1L..now) saved else 0L
                } else {
                    0L
                }
            }
            // buildSlots always returns the same slots for the same time and ownAmount, so the
            // retainAll below can rely on the slot names.
            val slots = buildSlots(timestamp, ownAmount)
            val facts = HashSet<String>()

            // An unchanged ride keeps its handled slots. If its own reminder time moved, "propio"
            // is un-handled so the new time can fire.
            if (prev != null && !changed) {
                facts.addAll(prev.facts as Set<String>)
                if (prev.ownAmount != ownAmount) facts.remove("propio")
            }
            // For a ride seen for the first time, slots already in the past count as handled so no
            // stale alert fires. For example, for a ride at 10:00 first seen at 9:30, "60" at 9:00
            // is marked handled and "15" at 9:45 stays pending.
            if (prev == null) {
                for (slot in slots) if (slot.second <= now) facts.add(slot.first)
            }
            // Facts naming slots that no longer exist are dropped, such as "60" once an own
            // reminder within ten minutes removes it.
            facts.retainAll(slots.asSequence().map { it.first }.toSet())
            // lastUpdate, the time of the last alert, resets to 0 for new or rescheduled rides, so
            // the ten-minute quiet period in buildUpdatedState does not carry over.
            next[viajeId] = TripMark(
                timestamp,
                facts,
                if (changed || prev == null) 0L else prev.lastUpdate,
                ownAmount,
            )

            for (slot in slots) {
                if (!facts.contains(slot.first)) found.add(TripNotice(slot.second, viajeId, slot.first))
            }
        }

        return Plan(found.sortedBy { it.ts }, next)
    }

    /**
     * Runs computeNewOffers, then picks the notices whose time falls within now plus window,
     * grouped per ride. It returns the rides to alert now (sorted by time), the updated marks, and
     * the notices still pending. trips.first cannot miss here, because every grouped id came from
     * a ride in trips.
     */
    fun buildUpdatedState(trips: List<ScheduledRide>, estado: Map<String, TripMark>, now: Long, window: Long): Disparo {
        val plan = computeNewOffers(trips, estado, now)
        val next = LinkedHashMap(plan.marks as Map<String, TripMark>)
        val due = ArrayList<ScheduledRide>()
        // For example, with window at ten minutes, a notice due eight minutes from now is taken
        // now and one due twenty minutes away stays pending.
        val byTrip = (plan.pending as List<TripNotice>).filter { it.ts <= now + window }.groupBy { it.viajeId }
        for ((tripId, pending) in byTrip) {
            val mark = next[tripId] ?: continue
            val viaje = trips.first { it.id == tripId }
            // A ride alerted under ten minutes ago counts as recent.
            val recent = mark.lastUpdate > 0L && now - mark.lastUpdate < 600_000L
            // A recent alert postpones the rest unless the driver's own reminder is due.
            val postponed = recent && pending.none { it.tipo == "propio" }
            // The due slot names are added to facts even when the alert is postponed, so postponed
            // notices are used up without firing. lastUpdate moves to now only when the ride is
            // really alerted.
            next[tripId] = TripMark.copy(
                mark, LinkedHashSet((mark.facts as Set<String>) + pending.map { it.tipo }),
                if (postponed) mark.lastUpdate else now, 0L, 8,
            )
            if (!postponed) due.add(viaje)
        }
        // Keeps the notices of rides that had nothing due, plus those whose slot type was not
        // among a ride's due ones.
        val remaining = (plan.pending as List<TripNotice>).filter { notice ->
            val items = byTrip[notice.viajeId]
            if (items.isNullOrEmpty()) return@filter true
            items.none { it.tipo == notice.tipo }
        }
        return Disparo(due.sortedBy { it.scheduledAt }, next, ArrayList(remaining))
    }

    /**
     * Records that an alert was shown for a ride. The boolean is true when the state was left
     * unchanged. An own-reminder alert adds "propio" unless it is already present. Any other alert
     * is skipped when one fired under ten minutes ago. Otherwise it marks as handled every fixed
     * slot due within the next ten minutes. An unknown ride returns false with the original map.
     */
    fun markNotified(
        estado: Map<String, TripMark>,
        tripId: String,
        now: Long,
        own: Boolean,
    ): Pair<Boolean, Map<String, TripMark>> {
        val mark = estado[tripId] ?: return Pair(false, estado)
        val facts = mark.facts
        if (own) {
            // A repeated own reminder returns true with the same map, so callers can tell nothing
            // was recorded.
            if (facts.contains("propio")) return Pair(true, estado)
            return Pair(false, estado + (tripId to TripMark.copy(mark, LinkedHashSet(facts + "propio"), now, 0L, 8)))
        }
        val last = mark.lastUpdate
        if (last > 0L && now - last < 600_000L) return Pair(true, estado)
        // Fixed slots up to ten minutes ahead are marked too, so the "15" slot is not raised again
        // right after a "60" alert shown late.
        val due = buildSlots(mark.timestamp, mark.ownAmount)
            .filter { it.first != "propio" && it.second <= now + 600_000L }
            .map { it.first }
        return Pair(false, estado + (tripId to TripMark.copy(mark, LinkedHashSet(facts + due), now, 0L, 8)))
    }

    /**
     * Gives the time at which the earliest pending notice enters the window, but never sooner than
     * one second from now. It returns null when nothing is pending. For example, a notice at
     * now+20 min with a ten-minute window gives now+10 min.
     */
    fun nextExpiry(pending: ArrayList<TripNotice>, now: Long, window: Long): Long? =
        pending.minOfOrNull { max(now + 1000L, it.ts - window) }

    /**
     * Reads the marks stored under the slot's key. The short keys c, h, u and p hold timestamp,
     * facts, lastUpdate and ownAmount, matching serializeStates. A missing key gives an empty map.
     */
    fun loadRememberedOffers(slotId: Int, prefs: SharedPreferences): Map<String, TripMark> {
        return try {
            val obj = JSONObject(prefs.getString(rememberKey(slotId), null) ?: return emptyMap())
            obj.keys().asSequence().associateWith { tripId ->
                val value = obj.getJSONObject(tripId)
                // A mark without "h" gets no handled slots instead of failing.
                val json = value.optJSONArray("h") ?: JSONArray()
                TripMark(
                    value.optLong("c"),
                    (0 until json.length()).map { json.getString(it) }.toSet(),
                    value.optLong("u"),
                    value.optLong("p"),
                )
            }
        } catch (_: Exception) {
            // One malformed entry discards the whole stored map, because the catch wraps every
            // entry.
            emptyMap()
        }
    }

    /**
     * Writes the inverse of loadRememberedOffers. Facts are sorted so the same state always
     * serializes to the same text.
     */
    fun serializeStates(estado: Map<String, TripMark>): String {
        val obj = JSONObject()
        for ((key, value) in estado) {
            obj.put(
                key,
                JSONObject()
                    .put("c", value.timestamp)
                    .put("h", JSONArray((value.facts as Set<String>).sorted()))
                    .put("u", value.lastUpdate)
                    .put("p", value.ownAmount),
            )
        }
        return obj.toString()
    }

    /**
     * Returns the reminder slots for a ride as name and fire-time pairs: "60" one hour before,
     * "15" fifteen minutes before, and "propio" at ownAmount when it is positive.
     */
    fun buildSlots(timestamp: Long, ownAmount: Long): List<Pair<String, Long>> {
        val slots = listOf(
            Pair("60", timestamp - 60 * 60L * 1000L),
            Pair("15", timestamp - 15 * 60L * 1000L),
        )
        if (ownAmount <= 0L) return slots
        // Fixed slots within ten minutes of the own reminder are dropped so the two do not fire
        // together. For a ride at T with own reminder at T−55 min, "60" at T−60 is five minutes
        // off and dropped, "15" is kept, and the result is "15", "propio".
        return slots.filter { abs(it.second - ownAmount) >= 600_000L } + Pair("propio", ownAmount)
    }

    /**
     * Looks up a ride's scheduled time by id, or gives null for a blank id, no data or no match.
     */
    fun findTripTime(data: TripSnapshot?, viajeId: String): Long? {
        if (viajeId.isBlank() || data == null) return null
        return data.uniqueItems().find { it.id == viajeId }?.scheduledAt
    }

    /**
     * Builds a place's status line. Unsent places win, then all-confirmed, then all-pending.
     * Otherwise it lists the pending kinds followed by the pending phrase in lower case.
     */
    @JvmStatic
    fun describeStatus(place: Place2): String {
        val missing = place.pendientes
        return when {
            place.sinEnviar -> "Sin enviar · se envía con señal"
            missing.isEmpty() -> "Confirmado"
            // "All pending" means every service of the place still awaits confirmation. A partial
            // set falls through to the labelled form.
            missing.containsAll(place.servicios) -> "Pendiente de confirmar"
            else -> "${joinStatusLabels(missing as Set<TireHelpKind>)}: ${"Pendiente de confirmar".lowercase(Locale.ROOT)}"
        }
    }

    /**
     * Chooses an option in priority order. A forced value is returned as is. Otherwise a preferred
     * value in available wins, then value when it is available. If none apply, value comes back
     * with both flags false.
     */
    fun resolveOption(value: String, forced: Boolean, available: Set<String>, preferred: String?): ResolvedOption {
        if (forced) return ResolvedOption(value, true, false)
        if (preferred != null && available.contains(preferred)) return ResolvedOption(preferred, true, true)
        if (available.contains(value)) return ResolvedOption(value, true, true)
        return ResolvedOption(value, false, false)
    }

    /**
     * Estimates server time by adding the offset that syncServerClock stores in
     * ServicioChofer.lastAlertTimestamp.
     */
    @JvmStatic
    fun nowServerTime(): Long = System.currentTimeMillis() + ServicioChofer.lastAlertTimestamp

    @JvmStatic
    fun syncServerClock(serverMs: Long) {
        // Server values below this threshold are ignored, so a zero or missing server time does
        // not reset the offset.
        if (serverMs >= 1_600_000_000_000L) {
            val offset = serverMs - System.currentTimeMillis()
            // Offsets under a minute are treated as zero, so small drift does not shift the times
            // shown to the driver.
            ServicioChofer.lastAlertTimestamp = if (abs(offset) >= 60_000L) offset else 0L
            // A skew of five minutes or more sets the running flag and shows the driver the notice
            // that the phone's clock is off. The flag check makes this happen only once until
            // something clears it.
            if (abs(offset) >= 300_000L && !ServicioChofer.running) {
                ServicioChofer.running = true
                RideStore.update { TripState.copy(it as TripState, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, "Hora del teléfono corrida: ponla automática, zona Puerto Rico (GMT-4).", null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -33, -1, 511) }
            }
        }
    }

    /**
     * Returns primary if it passes the same threshold as syncServerClock, otherwise fallback if it
     * passes. It returns 0 when neither passes or the id is null or blank.
     */
    fun validTimestamp(id: String?, primary: Long, fallback: Long?): Long {
        if (id != null && id.isNotBlank()) {
            if (primary >= 1_600_000_000_000L) return primary
            if (fallback != null && fallback >= 1_600_000_000_000L) return fallback
        }
        return 0L
    }

    /**
     * Labels are joined in TireHelpKind declaration order, not set order, so the same set always
     * reads the same way.
     */
    @JvmStatic
    fun joinStatusLabels(value: Set<TireHelpKind>) =
        TireHelpKind.values().filter { it in value }.joinToString(" · ") { it.etiqueta }

    /**
     * An explicit JSON null gives an empty string instead of whatever optString returns for it.
     */
    @JvmStatic
    fun optStringSafe(obj: JSONObject, key: String): String {
        if (obj.isNull(key)) return ""
        return obj.optString(key, "")
    }

    /**
     * Turns one history entry into a TripRecord. Missing "estado", "id" or "fin" throw. A
     * completed trip must have a non-null "precio" or IllegalArgumentException is thrown. Other
     * trips get a null price and a reason that defaults to "otro".
     */
    fun parseTrip(obj: JSONObject): QueueRow2 {
        val completed = obj.getString("estado") == "completado"
        val id = obj.getString("id")
        val end = obj.getLong("fin")
        // Completed trips carry an empty reason, since one is only read for trips that did not
        // finish.
        val reason = if (completed) "" else obj.optString("motivo", "otro")
        val from = obj.optString("de")
        val to = obj.optString("a")
        val km = obj.optDouble("km", 0.0)
        val type = obj.optString("tipo", "auto")
        val payment = obj.optString("pago", "efectivo")
        val price: Int? = if (completed) {
            if (!obj.has("precio") || obj.isNull("precio")) throw IllegalArgumentException("sin precio")
            obj.getInt("precio")
        } else {
            null
        }
        val promo = obj.optInt("promo", 0)
        val balance = obj.optInt("saldo", 0)
        // charged and left default to -1 rather than 0 when absent.
        val charged = obj.optInt("cobrado", -1)
        val paid = obj.optInt("abona", 0)
        val commission = obj.optInt("comision", 0)
        // A "pct" that is present but not numeric reads as NaN and is turned into 0.
        val pct = obj.optDouble("pct", 0.0).let { if (it.isNaN()) 0.0 else it }
        val left = obj.optInt("queda", -1)
        val surcharge = obj.optInt("recargo", 0)
        return QueueRow2(
            id, end, completed, reason, from, to, km, type, payment, price,
            promo, balance, charged, paid, commission, pct, left, surcharge,
        )
    }

    /**
     * Parses one page of trip history. Any bad trip throws out of the whole page rather than being
     * skipped. The optional "siguiente" object becomes the cursor for the next page.
     */
    fun parseTripPage(texto: String): TripPage {
        val obj = JSONObject(texto)
        val items = obj.getJSONArray("viajes")
        val next = obj.optJSONObject("siguiente")?.let { PageCursor(it.getLong("fin"), it.getString("id")) }
        val trips = (0 until items.length()).map { parseTrip(items.getJSONObject(it)) }
        return TripPage(ArrayList(trips), next, obj.getLong("desde"), obj.getLong("ahora"))
    }

    /**
     * Loads the cached history for a slot. A null slot, a blank value or any parse error gives
     * null. Trips older than the 35-day cutoff are dropped, and since is raised to the cutoff when
     * it is older.
     */
    @JvmStatic
    fun loadTripHistory(prefs: SharedPreferences, slotId: Int?, now: Long): DataSnapshot? {
        val raw = slotId?.let { prefs.getString("viajes_copia_$it", null) }
        val history = if (raw != null && raw.isNotBlank()) {
            try {
                val obj = JSONObject(raw)
                val items = obj.getJSONArray("v")
                val savedAt = obj.getLong("ts")
                val trips = (0 until items.length()).map { parseTrip(items.getJSONObject(it)) }
                val next = obj.optJSONObject("sig")?.let { PageCursor(it.getLong("fin"), it.getString("id")) }
                DataSnapshot(savedAt, trips, next, obj.getLong("desde"))
            } catch (_: Exception) {
                null
            }
        } else {
            null
        }
        if (history == null) return null
        // Trips older than 35 days are dropped.
        val cutoff = now - 3_024_000_000L
        // 3_024_000_000 ms is 35 × 86_400_000, so the cutoff sits exactly 35 days before now.
        if (history.windowStart >= cutoff) {
            return DataSnapshot.copy(history, (history.rows as List<QueueRow2>).filter { it.fin >= cutoff }, null, 0L, 12)
        }
        return DataSnapshot.copy(history, (history.rows as List<QueueRow2>).filter { it.fin >= cutoff }, null, cutoff, 4)
    }

    /**
     * Sorts the trips newest first, by end and then by id descending, and keeps at most 400. When
     * it trims, the cursor marks where older pages continue loading.
     */
    fun mergeTripHistory(history: DataSnapshot, trips: List<QueueRow2>): DataSnapshot {
        @Suppress("UNCHECKED_CAST")
        val sorted = trips.sortedWith(RideOrderComparator(SortComparator(4), 1) as Comparator<QueueRow2>)
        if (sorted.size <= 400) return DataSnapshot.copy(history, sorted, null, 0L, 12)
        val kept = sorted.take(400)
        val last = kept.last()
        val cursor = history.next
        if (cursor != null) {
            // order ≥ 0 means the existing cursor is at or newer than the oldest kept trip, so it
            // still points inside the kept range and is reused.
            val order = if (last.end != cursor.end) cursor.end.compareTo(last.end) else cursor.id.compareTo(last.id)
            if (order >= 0) return DataSnapshot.copy(history, kept, cursor, 0L, 8)
        }
        // Otherwise the oldest kept trip becomes the cursor, so trips trimmed off below it are
        // fetched again later.
        return DataSnapshot.copy(history, kept, PageCursor(last.fin, last.id), 0L, 8)
    }

    /**
     * Counts the trips at or newer than the cursor. More loading is allowed only while that count
     * is under the 400 cap used by mergeTripHistory, and never without a cursor.
     */
    @JvmStatic
    fun hasRoomForMore(c: DataSnapshot): Boolean {
        val cursor = c.next ?: return false
        val newer = (c.rows as List<QueueRow2>).count { trip ->
            val order = if (trip.end != cursor.end) cursor.end.compareTo(trip.end) else cursor.id.compareTo(trip.id)
            order <= 0
        }
        return newer < 400
    }

    /**
     * Parses the compact place list. "m" holds [name, where] areas. Each "l" entry is [code, kind,
     * area index, two coordinates, optional province code]. "ciudades" lists the indexes of "l"
     * entries that count as city. A missing "m" or "l", or an area index out of range, throws.
     */
    @JvmStatic
    fun parsePlaces(json: String): ArrayList<Place> {
        val data = JSONObject(json)
        val areas = data.getJSONArray("m")
        val cityIds = hashSetOf<Int>()
        val cities = data.optJSONArray("ciudades")
        if (cities != null) {
            for (i in 0 until cities.length()) cityIds.add(cities.getInt(i))
        }
        val entries = data.getJSONArray("l")
        val places = ArrayList<Place>()

        for (i in 0 until entries.length()) {
            val entry = entries.getJSONArray(i)
            val area = areas.getJSONArray(entry.getInt(2))
            val code = entry.getString(0)
            // Entries with five elements get province code 0 and so keep their bare code as the
            // label.
            val provinceCode = if (entry.length() > 5) entry.getInt(5) else 0
            val areaName = area.getString(0)
            val where = area.getString(1)
            val kind = entry.getInt(1)
            // Kind 0 uses the area's "where" text. Kind 1 reads "barrio de <area>" and any other
            // kind reads "pueblo de <area>".
            val city = if (kind == 0) where else "${if (kind == 1) "barrio" else "pueblo"} de $areaName"
            // The label depends on the province code: 0 gives the code, 1 adds the city, 2 adds
            // the city and where, and anything else appends code−100. For example, code "Centro",
            // kind 1, area "Playa" and province code 1 give "Centro (barrio de Playa)".
            places.add(
                Place(
                    when (provinceCode) {
                        0 -> code
                        1 -> "$code ($city)"
                        2 -> "$code ($city, $where)"
                        else -> "$code ($city) ${provinceCode - 100}"
                    },
                    code,
                    entry.getInt(1),
                    areaName,
                    entry.getDouble(3),
                    entry.getDouble(4),
                    i in cityIds,
                    null,
                ),
            )
        }
        return places
    }

    /**
     * Joins the zone word, the city when it differs from the name, and the distance with " · ",
     * skipping the parts that are missing.
     */
    @JvmStatic
    fun describeZone(place: Place): String {
        val zone = if (place.inCity) {
            "Ciudad"
        } else {
            when (place.number) {
                0 -> "Cabecera"
                1 -> "Barrio"
                2 -> "Pueblo"
                else -> ""
            }
        }
        // Distances under 10 km keep one decimal with a comma, so 3.46 gives "3,5 km". Longer ones
        // are rounded, so 12.6 gives "13 km".
        val distance = place.km?.let {
            if (it < 10.0) {
                String.format(Locale.ROOT, "%.1f km", it).replace('.', ',')
            } else {
                "${Math.round(it)} km"
            }
        }
        // The city is compared after normalizeText, so accents, case and punctuation alone do not
        // make it look different.
        val more = place.city.takeIf { it.isNotEmpty() && normalizeText(it) != normalizeText(place.name) }
        return listOf(zone.ifEmpty { null }, more, distance).mapNotNull { it }.joinToString(" · ")
    }

    /**
     * With no items, each fallback name becomes a place with the same key and name, number 2 and a
     * blank city. Otherwise entries without a non-blank "e" are skipped. The name falls back to
     * the key, and "km" is set only when present.
     */
    @JvmStatic
    fun parseRecentRoutes(items: JSONArray?, fallbackNames: List<String>): ArrayList<Place> {
        if (items == null || items.length() == 0) {
            return ArrayList(
                fallbackNames.map { name ->
                    Place(
                        name,
                        name,
                        2,
                        "", null, null, false, null,
                    )
                },
            )
        }

        val routes = ArrayList<Place>()
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i)
            val name = item?.optString("e")?.takeIf { it.isNotBlank() } ?: continue
            routes.add(
                Place(
                    name,
                    item.optString("n", name),
                    item.optInt("c", 2),
                    item.optString("ci"),
                    null, null, false, if (item.has("km")) item.optDouble("km") else null,
                ),
            )
        }
        return routes
    }

    /**
     * Reads the recent routes for a slot, capped at three. A null slot or any parse error gives an
     * empty list. Distances are not stored, so these places carry none.
     */
    @JvmStatic
    fun loadRecentRoutes(prefs: SharedPreferences, slotId: Int?): List<Place> {
        if (slotId != null) {
            try {
                val items = JSONArray(prefs.getString(PrefScope.key(slotId, "rumbo_ultimos"), "[]") ?: return emptyList())
                val routes = ArrayList<Place>()
                for (i in 0 until items.length()) {
                    val item = items.optJSONObject(i) ?: continue
                    val key = item.optString("e").takeUnless { it.isBlank() } ?: continue
                    routes.add(Place(key, item.optString("n", key), item.optInt("c", 2), item.optString("ci"), null, null, false, null))
                }
                return routes.take(3)
            } catch (_: Exception) {
            }
        }
        return emptyList()
    }

    /**
     * Rewrites the stored list without the route whose key matches e. Nothing happens for a null
     * slot.
     */
    fun forgetRecentRoute(prefs: SharedPreferences, slotId: Int?, e: String) {
        if (slotId == null) return
        val array = JSONArray()
        for (route in loadRecentRoutes(prefs, slotId).filter { it.key != e }) {
            array.put(JSONObject().put("e", route.key).put("n", route.name).put("ci", route.city).put("c", route.number))
        }
        prefs.edit().putString(PrefScope.key(slotId, "rumbo_ultimos"), array.toString()).apply()
    }

    fun rememberRecentRoute(prefs: SharedPreferences, slotId: Int?, place: Place) {
        if (slotId == null) return
        // The new place goes first and any older copy with the same key is removed, so the list
        // stays unique, newest first, and three long.
        val routes = (listOf(place) + loadRecentRoutes(prefs, slotId).filter { it.key != place.key }).take(3)
        val array = JSONArray()
        for (route in routes) {
            array.put(JSONObject().put("e", route.key).put("n", route.name).put("ci", route.city).put("c", route.number))
        }
        prefs.edit().putString(PrefScope.key(slotId, "rumbo_ultimos"), array.toString()).apply()
    }

    /**
     * Decomposes with NFD, removes combining marks, lowercases, and turns every run of other
     * characters into one space. For example, "Camagüey – Centro!" becomes "camaguey centro".
     */
    @JvmStatic
    fun normalizeText(value: String) = "\\p{M}+".toRegex().replace(Normalizer.normalize(value, Normalizer.Form.NFD), "")
        .lowercase(Locale.ROOT).replace("[^a-z0-9]+".toRegex(), " ").trim()

    /**
     * Collects province keys from delivered entries and from the "prov" map, keeping only those
     * with the "provincia:" prefix. Null or unparseable input gives an empty set.
     */
    fun parseProvincesFromDelivered(entregadosJson: String?): Set<String> {
        return try {
            val obj = JSONObject(entregadosJson ?: "")
            val regions = obj.optJSONArray("entregados") ?: JSONArray()
            val regionKeys = (0 until regions.length()).map { regions.getJSONObject(it).optString("prov") }
            // The "prov" map's keys are province names, so provinces known only from server data
            // count as well.
            val byRegion = obj.optJSONObject("prov")?.keys()?.asSequence()?.toList().orEmpty()
            (regionKeys + byRegion)
                .filter { it.startsWith("provincia:") }.toSet()
        } catch (_: Exception) {
            emptySet()
        }
    }

    /**
     * Ensures the stored layout has a "prov" map and an "entregados" array. Unparseable or null
     * input yields an empty layout. An object with neither key is treated as the older
     * single-province form.
     */
    fun ensureLayout(stored: String?): JSONObject {
        val obj = try {
            JSONObject(stored ?: "")
        } catch (_: Exception) {
            JSONObject()
        }
        if (!obj.has("prov") && !obj.has("entregados")) {
            // Older single-province data is moved under "prov".
            val wrapped = JSONObject().put("prov", JSONObject()).put("entregados", JSONArray())
            // Legacy data without "provincia" is filed under "?" so it is not lost.
            if (obj.has("lugares")) {
                wrapped.getJSONObject("prov").put(obj.optString("provincia", "?"), obj)
            }
            return wrapped
        }
        return obj
    }

    /**
     * Stores a server province response into the layout. It returns stored unchanged, or "" when
     * stored is null, if the response does not parse or has no province.
     */
    fun mergeProvince(stored: String?, response: String): String {
        val obj = try {
            JSONObject(response)
        } catch (_: Exception) {
            return stored ?: ""
        }
        val province = obj.optString("provincia").takeUnless { it.isBlank() } ?: return stored ?: ""
        val root = ensureLayout(stored)
        // The province entry is replaced whole, not merged, so stale places from the previous copy
        // disappear.
        root.optJSONObject("prov")?.put(province, obj) ?: root.put("prov", JSONObject().put(province, obj))
        val delivered = root.optJSONArray("entregados") ?: JSONArray()
        val kept = JSONArray()
        // Delivered places for this province are dropped, since the fresh server copy now accounts
        // for them. Other provinces' entries are kept.
        for (i in 0 until delivered.length()) {
            val item = delivered.getJSONObject(i)
            if (item.optString("prov") != province) kept.put(item)
        }
        root.put("entregados", kept)
        return root.toString()
    }

    /**
     * Appends a locally sent place to "entregados", with none confirmed and all its services
     * pending. Empty strings stand in for a missing schedule or base.
     */
    fun addDeliveredPlace(stored: String?, draft: PlaceDraft, id: Int, province: String): String {
        val root = ensureLayout(stored)
        val delivered = root.optJSONArray("entregados") ?: JSONArray().also { root.put("entregados", it) }
        val entry = JSONObject().put("id", id).put("prov", province).put("lat", draft.lat).put("lng", draft.lng)
            .put("nombre", draft.name)
            .put("horario", draft.horario ?: "").put("confirmados", "")
            .put("pendientes", joinStatusNames(draft.servicios as Set<TireHelpKind>))
        delivered.put(entry.put("base", draft.base ?: ""))
        return root.toString()
    }

    /**
     * Returns one flat place array. A legacy object with "lugares" is returned directly. Otherwise
     * places from every province are merged by id, with the first copy winning, and delivered
     * places are then merged in.
     */
    fun extractPlaces(obj: JSONObject): JSONArray {
        if (obj.has("lugares")) return obj.getJSONArray("lugares")

        val out = JSONArray()
        val ids = HashSet<Int>()

        val regions = obj.optJSONObject("prov")
        if (regions != null) {
            val provKeys = regions.keys()
            while (provKeys.hasNext()) {
                val provObj = regions.optJSONObject(provKeys.next()) ?: continue
                val lugares = provObj.optJSONArray("lugares") ?: continue
                for (i in 0 until lugares.length()) {
                    val p = lugares.getJSONObject(i)
                    // HashSet.add returns false for an id already seen, so a place listed in two
                    // provinces appears once.
                    if (ids.add(p.optInt("id"))) out.put(p)
                }
            }
        }

        val delivered = obj.optJSONArray("entregados")
        if (delivered != null) {
            for (i in 0 until delivered.length()) {
                val place = delivered.getJSONObject(i)
                // This is a linear search over out for each delivered place, so the cost grows
                // with places × deliveries.
                val existing = (0 until out.length())
                    .map { out.getJSONObject(it) }
                    .firstOrNull { it.optInt("id") == place.optInt("id") }

                if (existing == null) {
                    ids.add(place.optInt("id"))
                    out.put(place)
                } else {
                    // For a known place, pending kinds become its own pending kinds plus those
                    // delivered but not yet confirmed. For example, pending {X}, confirmed {Y} and
                    // delivered {Y, Z} give {X, Z}. The object is changed in place, so obj's own
                    // province data changes too.
                    val sentA = parseStatusSet(existing.optString("pendientes"))
                    val sentB = parseStatusSet(place.optString("pendientes"))
                    val confirmed = parseStatusSet(existing.optString("confirmados"))
                    existing.put("pendientes", joinStatusNames(sentA + (sentB - confirmed)))
                }
            }
        }

        return out
    }

    /**
     * Encodes a set as the concatenated single-char codes in TireHelpKind declaration order.
     * parseStatusSet reverses this.
     */
    fun joinStatusNames(value: Set<TireHelpKind>) =
        TireHelpKind.values().asSequence().filter { it in value }.joinToString("") { it.code.toString() }

    /**
     * Keeps only provinces that are in the supported list and pass validation. Duplicates by id
     * are dropped, keeping the first.
     */
    fun filterProvinces(json: String): ArrayList<Province> {
        val found = hashSetOf<String>()
        return MapRepository.parseProvinces(json).orEmpty().asSequence()
            .filter { it.id in AtlasCache.SUPPORTED_PROVINCES && MapRepository.isValidProvince(it.id) }
            .filter { found.add(it.id) }.toCollection(ArrayList())
    }

    /**
     * Reads two bytes as an unsigned 16-bit value in the given byte order. Masking with 0xFF stops
     * sign extension of negative bytes. The caller must ensure index+1 is in bounds.
     */
    fun readUInt16(index: Int, littleEndian: Boolean, bytes: ByteArray): Int =
        if (littleEndian) (bytes[index].toInt() and 0xFF) or ((bytes[index + 1].toInt() and 0xFF) shl 8)
        else ((bytes[index].toInt() and 0xFF) shl 8) or (bytes[index + 1].toInt() and 0xFF)

    /** Returns the EXIF orientation tag of a JPEG, or 1 when it is missing. */
    fun parseExifOrientation(bytes: ByteArray): Int {
        // Any structure that is not as expected returns 1, the normal orientation, instead of
        // throwing.
        fun u16(i: Int, le: Boolean) = readUInt16(i, le, bytes)

        // A JPEG must start with the SOI marker FF D8.
        if (bytes.size < 4 || (bytes[0].toInt() and 0xFF) != 0xFF || (bytes[1].toInt() and 0xFF) != 0xD8) return 1
        var offset = 2
        while (true) {
            // Each segment starts with FF and a marker byte, followed by a big-endian length.
            if (offset + 4 > bytes.size || (bytes[offset].toInt() and 0xFF) != 0xFF) return 1
            val marker = bytes[offset + 1].toInt() and 0xFF
            // EOI or start-of-scan means no APP1 segment came before the image data, so there is
            // no EXIF.
            if (marker == 0xD9 || marker == 0xDA) return 1
            // The segment length counts its own two length bytes, so a value below 2 is corrupt.
            val segmentSize = u16(offset + 2, false)
            if (segmentSize < 2) return 1
            // EXIF lives in APP1 (E1) after the six-byte "Exif" header with two NULs. The TIFF
            // block starts right after it, at offset+10.
            if (marker == 0xE1 && offset + 10 <= bytes.size &&
                String(bytes, offset + 4, 6, Charsets.UTF_8) == "Exif\u0000\u0000"
            ) {
                val tiff = offset + 10
                // All later reads are bounded by the declared segment end, clamped to the buffer,
                // so a truncated header cannot read past the data.
                val segmentEnd = min(bytes.size, offset + 2 + segmentSize)
                if (tiff + 8 > segmentEnd) return 1
                // "II" means little-endian and "MM" means big-endian TIFF data.
                val little = when (String(bytes, tiff, 2, Charsets.UTF_8)) {
                    "II" -> true
                    "MM" -> false
                    else -> return 1
                }
                // 0x002A is the fixed TIFF magic number, and it must read correctly in the chosen
                // byte order.
                if (u16(tiff + 2, little) != 0x002A) return 1
                // The first IFD offset is a 32-bit value built from two 16-bit halves. The high
                // half comes second in little-endian and first in big-endian.
                val firstIfd = if (little) {
                    (u16(tiff + 6, true).toLong() shl 16) or u16(tiff + 4, true).toLong()
                } else {
                    (u16(tiff + 4, false).toLong() shl 16) or u16(tiff + 6, false).toLong()
                }
                // The offset is relative to the TIFF start. Values under 8 would point into the
                // header itself.
                if (firstIfd < 8L || tiff + firstIfd + 2 > segmentEnd) return 1
                val ifd = tiff + firstIfd.toInt()
                val entries = u16(ifd, little)
                // Each IFD entry is 12 bytes: tag, type, count and value.
                for (i in 0 until entries) {
                    val entry = ifd + 2 + i * 12
                    if (entry + 12 > segmentEnd) return 1
                    // 0x0112 is the EXIF Orientation tag. It is accepted only with type 3 (SHORT),
                    // whose value sits in the first two bytes of the value field. Values outside
                    // 1..8 fall back to 1.
                    if (u16(entry, little) == 0x0112) {
                        return if (u16(entry + 2, little) == 3) u16(entry + 8, little).let { if (it in 1..8) it else 1 } else 1
                    }
                }
                return 1
            }
            // Moves to the next marker: 2 marker bytes plus the segment length, which already
            // covers the length field.
            offset += 2 + segmentSize
        }
    }

    /**
     * Reads at most the first 128 KiB of the file, enough to cover typical EXIF headers, and maps
     * orientation 3, 6 and 8 to clockwise degrees. Any I/O error or other orientation gives 0.
     */
    fun readExifRotation(file: File): Float {
        return try {
            val header = file.inputStream().use { input ->
                val out = ByteArrayOutputStream()
                val limit = 128 * 1024
                val buffer = ByteArray(8 * 1024)
                while (out.size() < limit) {
                    // Each read is capped by the space left under the limit, so the buffer never
                    // grows past 128 KiB.
                    val read = input.read(buffer, 0, min(buffer.size, limit - out.size()))
                    if (read < 0) break
                    out.write(buffer, 0, read)
                }
                out.toByteArray()
            }

            when (parseExifOrientation(header)) {
                3 -> 180f
                6 -> 90f
                8 -> 270f
                else -> 0f
            }
        } catch (_: Exception) {
            0f
        }
    }

    /**
     * Returns "" for no offers and a count for several. For a single offer it picks a phrase, with
     * the shorter wording used when multi is true.
     */
    @JvmStatic
    fun summarizeOffers(list: List<RideOffer>, multi: Boolean): String {
        val first = list.firstOrNull() ?: return ""
        if (list.size > 1) return "${list.size} propuestas"
        if (first.auction) return if (multi) "Subasta" else "Subasta · pon tu precio"
        if (first.chained) return if (multi) "De camino\n${first.price} CUP" else "Viaje de camino · ${first.price} CUP"
        return if (first.booking) "Reserva" else if (first.scheduledFor != null) "Viaje programado" else if (first.chained) "Viaje de camino" else "Nuevo viaje"
    }

    /**
     * Prefers the offer whose round deadline is set and still in the future, taking the soonest
     * one. Failing that it takes the first non-auction offer, then the first of any kind. It
     * returns null only for an empty list.
     */
    @JvmStatic
    fun displayOffer(list: List<RideOffer>, now: Long): RideOffer? =
        list.filter { it.roundMonoDeadline > 0L && it.roundMonoDeadline - now > 0L }.minByOrNull { it.roundMonoDeadline }
            ?: list.firstOrNull { !it.auction }
            ?: list.firstOrNull()

    @JvmStatic
    fun withExpiry(offer: RideOffer, monoDeadline: Long): RideOffer = RideOffer(offer.id, offer.passengerName, offer.km, offer.price, offer.passengerRating, offer.passengerTrips, offer.passengerNoShows, offer.passengerCancellations, offer.passengers, offer.scheduledFor, offer.booking, offer.reference, offer.originZone, offer.manualOrigin, offer.destinationZone, offer.showDestination, offer.auction, offer.anchor, offer.minimum, offer.maximum, offer.destinationReference, offer.myBid, offer.destinationRef, offer.originPinRef, offer.destinationPinRef, offer.payment, offer.originLat, offer.originLng, offer.destinationLat, offer.destinationLng, offer.stopText, offer.stops, offer.withStop, offer.comfort, offer.isCargo, offer.isDelivery, offer.payAtBusiness, offer.cargoDescription, offer.largeCargo, offer.allIncluded, offer.agreedNote, offer.currencyCharged, offer.chained, offer.competing, offer.pickupKm, offer.pickupCup, offer.discount, offer.balanceUsed, offer.transfersApprox, offer.transferPctApprox, offer.transferSurchargeApprox, offer.roundQuietMs, monoDeadline, offer.arrival)

    /**
     * Auction offers are labelled by their destination when one exists. Every other case falls
     * back to the pickup stop.
     */
    @JvmStatic
    fun offerPlaceLabel(k: RideOffer): String {
        val destination = if (k.auction) DriverUtils.endAddress(k)?.principal else null
        if (destination != null) return "Destino · $destination"
        return "Recogida · ${DriverUtils.startAddress(k).principal}"
    }

    /**
     * Unknown keys return 0, which is not a real resource id, so callers must treat 0 as no icon.
     */
    fun iconResourceFor(key: String): Int = when (key) {
        "despacho_chat" -> R.drawable.ic_chat_24
        "tarjeta" -> R.drawable.ic_mensaje_ignorado
        "escuela" -> R.drawable.ic_graduation_cap_24
        "acerca" -> R.drawable.ic_acerca_24
        "terminar" -> R.drawable.ic_turnos_dejado_24
        "lluvia" -> R.drawable.ic_umbrella_24
        "proyecto" -> R.drawable.ic_leer_24
        "precio" -> R.drawable.ic_atender_24
        "alcance" -> R.drawable.ic_partner_24
        "turnos" -> R.drawable.ic_ramal_24
        "viajes" -> R.drawable.ic_viajes_24
        "ayuda_despacho" -> R.drawable.ic_calls_24
        "asientos" -> R.drawable.ic_seats_24
        "reportar" -> R.drawable.ic_eliminar_24
        "reservas" -> R.drawable.ic_ayuda_24
        "bateria" -> R.drawable.ic_battery_24
        "horario_avisos" -> R.drawable.ic_horario_schedule_24
        "nav" -> R.drawable.ic_speed_24
        "voz" -> R.drawable.ic_voz_24
        "debe" -> R.drawable.ic_doblar_obtuso_24
        "mapa" -> R.drawable.ic_mapa_lleno_24
        "fotos" -> R.drawable.ic_photo_24
        "grupo" -> R.drawable.ic_grupo_24
        "letra" -> R.drawable.ic_zoom_mas_fino_24
        "pausa" -> R.drawable.ic_speed_2_24
        "salir" -> R.drawable.ic_logout_24
        "vista" -> R.drawable.ic_horario_24
        "tutorial" -> R.drawable.ic_map_2_24
        "volumen" -> R.drawable.ic_audio_24
        "transfer" -> R.drawable.ic_transfer_24
        "ganancias" -> R.drawable.ic_coins_24
        "segundo" -> R.drawable.ic_turnos_en_el_taxi_24
        else -> 0
    }

    /**
     * The key is resolved through ToneCatalog first, and any tone id not listed here plays the
     * bloop sound.
     */
    fun ringtoneResourceFor(key: String): Int = when (AlertConfigs.findTone(key).clave) {
        "alerta" -> R.raw.alerta
        "claxon" -> R.raw.claxon
        "dindon" -> R.raw.dindon
        "radar" -> R.raw.radar
        "campana" -> R.raw.campana
        "marimba" -> R.raw.marimba
        else -> R.raw.bloop
    }

    /**
     * Stopping by the explicit component intent targets ServicioChofer regardless of how it was
     * started.
     */
    @JvmStatic
    fun stopDriverService(context: Context) {
        context.stopService(Intent(context, ServicioChofer::class.java))
    }

    /**
     * Uses the same rule as loadForgottenTrips: every forgotten-item key except currentKey. A null
     * currentKey matches all of them.
     */
    fun findStaleKeys(currentKey: String?, allKeys: Set<String>) =
        ArrayList(allKeys.filter { it.startsWith("olvidos_chofer_") && it != currentKey })

    /**
     * Accepts only http or https URLs whose scheme, host and effective port match the fixed base
     * address. Case is ignored and the default ports 80 and 443 are filled in. Path and query are
     * not compared. Blank or unparseable input gives false.
     */
    @JvmStatic
    fun isAppUrl(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        return try {
            val base = URI("https://rides.example".trim())
            val candidate = URI(url.trim())
            base.scheme != null && candidate.scheme != null &&
                base.scheme.lowercase(Locale.ROOT) == candidate.scheme.lowercase(Locale.ROOT) &&
                (base.scheme.lowercase(Locale.ROOT) == "https" || base.scheme.lowercase(Locale.ROOT) == "http") &&
                base.host != null && candidate.host != null &&
                base.host.lowercase(Locale.ROOT) == candidate.host.lowercase(Locale.ROOT) &&
                URI::getPort.invoke(base).let { port ->
                    val comparePort = { type: String?, value: Int ->
                        when (type?.lowercase(Locale.ROOT)) {
                            "http" -> if (value == -1) 80 else value
                            "https" -> if (value == -1) 443 else value
                            else -> value
                        }
                    }
                    // The port is normalized for both sides, so an explicit :443 on an https URL
                    // matches a base without a port.
                    comparePort(base.scheme, port) == comparePort(candidate.scheme, candidate.port)
                }
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Formats a positive amount with its currency code, rounded to cents with a comma decimal. For
     * example, 12.5 gives "12,50 X", 12.0 gives "12 X" and 3.05 gives "3,05 X". Null, a missing
     * code, or a non-positive or non-numeric amount gives "".
     */
    @JvmStatic
    fun formatMoney(obj: JSONObject?): String {
        if (obj != null) {
            val code = obj.optString("codigo", "")
            val amount = obj.optDouble("monto")
            if (code.isNotBlank() && !amount.isNaN() && amount > 0.0) {
                val cents = Math.round(amount * 100)
                val rest = cents % 100
                // padStart keeps single-digit cents as two digits, so 5 cents prints as ",05", not
                // ",5".
                val value = if (rest == 0L) (cents / 100).toString() else "${cents / 100},${rest.toString().padStart(2, '0')}"
                return "$value $code"
            }
        }
        return ""
    }

    /**
     * Maps server rejection codes to driver-facing text, with a generic message for any other
     * code.
     */
    fun placeErrorMessage(code: String): String = when (code) {
        "punto_invalido" -> "Marca el lugar en el mapa."
        "tope_dia" -> "Ya enviaste muchos lugares hoy. Prueba mañana."
        "sin_provincia" -> "Ese punto no cae en ninguna provincia (¿en el mar?). Muévelo a tierra."
        "nombre_invalido" -> "El nombre no vale: sin teléfonos ni enlaces."
        "horario_invalido" -> "El horario no vale: escríbelo corto."
        else -> "No se pudo guardar ese lugar."
    }

    /**
     * Before Android O it always returns true. On O and later it returns false if either alarm
     * channel has importance NONE, MIN or LOW (0..2), or if the full-screen channel has a sound
     * set. A missing channel counts as neither.
     */
    @JvmStatic
    fun hasNoAlertChannels(manager: NotificationManager): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val fullscreen = ChannelApi.viajesAlarmaChannel(manager)
            val normal = ChannelApi.viajesAlarmaSilenciosoChannel(manager)
            val enabled = fullscreen?.importance in 0..2 ||
                normal?.importance in 0..2 ||
                fullscreen?.sound != null
            if (enabled) return false
        }
        return true
    }

    /**
     * Scheduled alerts need notifications enabled app-wide. On API 33 and later they also need the
     * POST_NOTIFICATIONS permission (0 is PERMISSION_GRANTED). On 26 and later neither of the two
     * channels may be set to importance NONE.
     */
    @JvmStatic
    fun canShowScheduledAlerts(ctx: Context, manager: NotificationManager): Boolean {
        val sdk = Build.VERSION.SDK_INT
        if ((sdk < 33 || ctx.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == 0) &&
            manager.areNotificationsEnabled()
        ) {
            if (sdk >= 26) {
                for (channelId in listOf("programados_callado", "viajes_alarma")) {
                    val channel = manager.getNotificationChannel(channelId)
                    if (channel != null && channel.importance == 0) return false
                }
            }
            return true
        }
        return false
    }

    @JvmStatic
    fun notifyScheduledReminder(ctx: Context, manager: NotificationManager, tripId: String, title: String?, texto: String) {
        // The id is derived from the trip id, so a second reminder for the same ride replaces the
        // first rather than stacking.
        val id = "prog_aviso:$tripId".hashCode()
        // Request code 0 with FLAG_UPDATE_CURRENT means every reminder shares one PendingIntent
        // that opens MainActivity. FLAG_IMMUTABLE is required for API 31 and later targets.
        val open = PendingIntent.getActivity(
            ctx,
            0,
            Intent(ctx, MainActivity::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        manager.notify(
            id,
            createNotificationBuilder(ctx, "programados_callado").setSmallIcon(2131165324).setContentTitle(title)
                .setContentText(texto)
                .setStyle(Notification.BigTextStyle().bigText(texto)).setCategory("alarm")
                .setContentIntent(open).setAutoCancel(true).addAction(RideUi.dismissAction(id, ctx, tripId)).build(),
        )
    }

    /**
     * Creates every notification channel on API 26 and later, then removes legacy ones. The
     * service and silent channels get no badge and no sound. The alarm, offers and scheduled
     * channels vibrate with the service's pattern. Creating a channel that already exists only
     * updates some of its fields, so settings the user changed stay as they are.
     */
    @JvmStatic
    fun createChannels(ctx: Context) {
        if (Build.VERSION.SDK_INT < 26) return
        val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val service = SystemHelper.createServiceChannel()
        ChannelApi.disableBadge(service)
        ChannelApi.muteSound(service)
        manager.createNotificationChannel(service)
        manager.createNotificationChannel(ChannelApi.statusChannel())
        // Falls back to the default ringtone when the device has no default alarm sound.
        val alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        val alarm = ChannelApi.alarmChannel()
        ChannelApi.enableVibration(alarm)
        val pattern = ServicioChofer.vibratePattern
        // The same vibration pattern is shared by the alarm, offers and scheduled channels, as
        // well as the pre-O offers builder.
        alarm.vibrationPattern = pattern
        alarm.setSound(
            alarmUri,
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build(),
        )
        manager.createNotificationChannel(alarm)
        val offers = ChannelApi.offersChannel()
        ChannelApi.disableBadge(offers)
        ChannelApi.enableVibration(offers)
        offers.vibrationPattern = pattern
        manager.createNotificationChannel(offers)
        val notices = ChannelApi.noticesChannel()
        ChannelApi.enableVibration(notices)
        manager.createNotificationChannel(notices)
        val silent = ChannelApi.silentChannel()
        ChannelApi.disableBadge(silent)
        ChannelApi.muteSound(silent)
        manager.createNotificationChannel(silent)
        val scheduled = ChannelApi.scheduledChannel()
        ChannelApi.disableBadge(scheduled)
        ChannelApi.enableVibration(scheduled)
        scheduled.vibrationPattern = pattern
        manager.createNotificationChannel(scheduled)
        // Legacy channels are removed last, after all current ones exist.
        ChannelApi.removeLegacyChannels(manager)
    }

    /**
     * Converts the point's numbers to doubles and returns the first matching province from the
     * cached map index. No point or no match gives null.
     */
    fun findProvinceName(activity: MainActivity, point: Pair<Number, Number>?): String? {
        if (point == null) return null
        return findMatchingZone(
            ArrayList(loadMapIndex(activity).map { it.toMatchResult() }),
            point.first.toDouble(),
            point.second.toDouble(),
        )?.province
    }

    /**
     * Status ordinal 1 gives the account notice, 2 gives re-login, and any other status gives the
     * pause toggle row, whose text depends on available.
     */
    fun buildActionCard(status: AccountStatus, available: Boolean): PauseRow {
        val action = when (status.ordinal) {
            1 -> SessionAction.AVISO_CUENTA
            2 -> SessionAction.VOLVER_A_ENTRAR
            else -> SessionAction.ALTERNAR_PAUSA
        }
        return when (action) {
            SessionAction.AVISO_CUENTA -> PauseRow("Cuenta desactivada", "No te entran viajes · toca para ver qué hacer")
            SessionAction.VOLVER_A_ENTRAR -> PauseRow("Entrar otra vez", "Tu sesión venció")
            SessionAction.ALTERNAR_PAUSA -> if (available) PauseRow("Pausar", "Dejas de recibir viajes nuevos") else PauseRow("Reanudar", "Vuelves a recibir viajes")
        }
    }

    /**
     * The pause row for a driver state. DriverState and AccountStatus share ordinals 1
     * (deactivated) and 2 (expired), so the rows are buildActionCard's.
     */
    @JvmStatic
    fun cardFor(state: DriverState, available: Boolean): PauseRow =
        buildActionCard(AccountStatus.values().getOrElse(state.ordinal) { AccountStatus.ACTIVA }, available)

    /**
     * Each char of value is looked up as a TireHelpKind code. Unknown chars are dropped and
     * repeats collapse in the set, so "" gives an empty set.
     */
    fun parseStatusSet(value: String): Set<TireHelpKind> {
        val statuses = value.mapNotNull { code -> TireHelpKind.values().find { it.code == code } }.toSet()
        return statuses
    }

    /**
     * Loads the bundled province index once and keeps it in cachedMapIndex. A failed read caches
     * an empty list, so the asset is not retried until the field is reset.
     */
    @JvmStatic
    fun loadMapIndex(context: Context): List<Province> {
        // The stored value is cast back without a check. Only this function writes the field, and
        // it always stores a List<Province>.
        cachedMapIndex?.let { return it as List<Province> }
        val loaded = try {
            context.assets.open("mapa-base/indice.json").bufferedReader(Charsets.UTF_8).use { reader ->
                filterProvinces(reader.readText())
            }
        } catch (_: Exception) {
            emptyList()
        }
        cachedMapIndex = loaded
        return loaded
    }

    /**
     * Extracts polygon rings from a JSON fragment with regexes rather than a full parse. "q" is
     * the integer scale and the arrays after "anillos" are rings. It returns screen-space float
     * rings, or empty when "q", "anillos" or every valid ring is missing.
     */
    @JvmStatic
    fun parseRings(fragmento: String): List<FloatArray> {
        val match = Regex("\"q\"\\s*:\\s*(\\d+)").find(fragmento) ?: return emptyList()
        val q = match.groupValues[1].toDoubleOrNull() ?: return emptyList()
        val idx = fragmento.indexOf("\"anillos\"").takeIf { it >= 0 } ?: return emptyList()
        val base = fragmento.indexOf('[', idx)

        // Coordinates are delta-encoded integers scaled by q.
        val rings = ArrayList<DoubleArray>()
        // Every bracket group after the first '[' following "anillos" is taken as one ring of x,y
        // pairs.
        for (group in Regex("\\[([-\\d,\\s]*)]").findAll(fragmento.substring(base + 1))) {
            val values = group.groupValues[1].split(',').mapNotNull { it.trim().toIntOrNull() }
            // Groups with fewer than two points or an odd count cannot form a ring and are
            // skipped.
            if (values.size < 4 || values.size % 2 != 0) continue
            // Each value is a delta from the previous one on its axis. Running sums divided by q
            // give coordinates. With q=10 and values [100, 200, 5, -3], the points are (10.0,
            // 20.0) and (10.5, 19.7).
            var x = 0
            var y = 0
            rings.add(
                DoubleArray(values.size) { i ->
                    if (i % 2 == 0) x += values[i] else y += values[i]
                    if (i % 2 == 0) x / q else y / q
                },
            )
        }
        if (rings.isEmpty()) return emptyList()

        var minLng = Double.MAX_VALUE
        var maxLng = -Double.MAX_VALUE
        var maxLat = -Double.MAX_VALUE
        rings.forEach { coords ->
            for (i in coords.indices step 2) {
                minLng = min(minLng, coords[i])
                maxLng = max(maxLng, coords[i])
                maxLat = max(maxLat, coords[i + 1])
            }
        }
        // The bounding box covers every decoded ring, including small ones filtered out below. Its
        // longitude span is scaled to 560 units of width.
        val scale = 560.0 / (maxLng - minLng)

        // Rings with fewer than 11 points are dropped after scaling is fixed. Latitude is
        // subtracted from maxLat, so north ends up at the top of the screen.
        return rings.filter { it.size / 2 >= 11 }.map { coords ->
            FloatArray(coords.size) { i ->
                if (i % 2 == 0) {
                    ((coords[i] - minLng) * 1.2 * scale + -146.0).toFloat()
                } else {
                    ((maxLat - coords[i]) * 1.2 * scale + 30.0).toFloat()
                }
            }
        }
    }

    /**
     * An unknown province gives false. Polygons are tested when present. Otherwise the four limits
     * are read as min longitude, min latitude, max longitude and max latitude, inclusive. Any
     * other size of limits gives false.
     */
    fun isInProvince(activity: MainActivity, provinceName: String, lat: Double, lng: Double): Boolean {
        val match = loadMapIndex(activity).find { it.id == provinceName } ?: return false
        val polygons = match.outline as List<IntArray>?
        if (!polygons.isNullOrEmpty()) return isInsidePolygon(polygons, match.outlineQ, lat, lng)
        return (match.box as List<Double>?)?.takeIf { it.size == 4 }?.let {
            lng >= it[0].toDouble() && lng <= it[2].toDouble() &&
                lat >= it[1].toDouble() && lat <= it[3].toDouble()
        } ?: false
    }

    /**
     * Decides whether next should replace previous. Without a previous fix it always does. A fix
     * older than the previous is rejected. A network fix cannot replace a GPS fix within 30 s. A
     * GPS fix with accuracy in (0, 100] m always replaces a non-GPS one.
     */
    @JvmStatic
    fun isBetterFix(previous: LocationFix?, next: LocationFix): Boolean {
        if (previous == null) return true
        val accuracy = next.accuracy
        val elapsedMs = (next.elapsedNanos - previous.elapsedNanos) / 1_000_000L
        if (elapsedMs < 0L) return false
        if (previous.fromGps && !next.fromGps && elapsedMs < 30_000L) return false
        if (next.fromGps && !previous.fromGps && accuracy != null && accuracy > 0.0f && accuracy <= 100.0f) return true
        // A missing accuracy counts as worst possible, so a fix that has one beats one that does
        // not.
        val previousAccuracy = previous.accuracy ?: Float.MAX_VALUE
        val nextAccuracy = accuracy ?: Float.MAX_VALUE
        // Otherwise it accepts equal or better accuracy, any fix 30 s or more later, or one at
        // most 50 m worse after more than 5 s. For example, 10 m then 40 m after 6 s is accepted,
        // but 10 m then 80 m after 6 s is not.
        return nextAccuracy <= previousAccuracy || elapsedMs >= 30_000L ||
            (nextAccuracy - previousAccuracy <= 50.0f && elapsedMs > 5_000L)
    }

    /** circleRipple, under the name the trip cards' round buttons call it by. */
    fun buildRipple(c: Context, color: Int): RippleDrawable = circleRipple(c, color)

    /**
     * Builds a filled circle with the theme's highlight ripple.
     */
    fun circleRipple(c: Context, color: Int): RippleDrawable {
        val value = TypedValue()
        // The highlight falls back to translucent white when the theme lacks
        // colorControlHighlight. A resource reference is resolved as a color list, and a raw color
        // value is used directly.
        val highlight = if (!c.theme.resolveAttribute(android.R.attr.colorControlHighlight, value, true)) {
            ColorStateList.valueOf(0x33FFFFFF)
        } else if (value.resourceId != 0) {
            c.getColorStateList(value.resourceId)
        } else {
            ColorStateList.valueOf(value.data)
        }
        val content = GradientDrawable()
        content.shape = GradientDrawable.OVAL
        content.setColor(color)
        val mask = GradientDrawable()
        mask.shape = GradientDrawable.OVAL
        // The mask is an opaque oval, which keeps the ripple inside the circle instead of the full
        // rectangular bounds.
        mask.setColor(-1)
        return RippleDrawable(highlight, content, mask)
    }

    /**
     * Only an HTTP 200 body is read. "ok" true gives the saved place id and province ("?" if
     * missing), and otherwise the server's reason, defaulting to "rechazado". Any other status, a
     * null status or an unparseable body gives PlaceSaveFailed.
     */
    fun parsePlaceSaveResult(status: Int?, body: String?): SaveOutcome2 {
        if (status != null && status == 200) {
            try {
                val obj = JSONObject(body ?: "")
                if (obj.optBoolean("ok")) {
                    return DeliveryLocation(obj.optInt("lugar"), obj.optString("provincia", "?"))
                }
                return Rejected(obj.optString("motivo", "rechazado"))
            } catch (_: Exception) {
            }
        }
        return DefaultHolder.INSTANCE
    }

    /**
     * Combines id and coordinates rounded to five decimals. Locale.ROOT keeps the decimal point a
     * dot on every device, so keys match across locales.
     */
    fun placeKey(g: Place2): String =
        g.id.toString() + "|" + String.format(Locale.ROOT, "%.5f", g.lat) + "|" + String.format(Locale.ROOT, "%.5f", g.lng)

    /**
     * Adds vh=caballos only for that vehicle and only on the two navigation map paths. The
     * separator depends on whether a query string already exists.
     */
    fun withVehicleParam(url: String, vehicle: String?): String {
        if (vehicle == "caballos" && (url.contains("/chofer/navegar/") || url.contains("/chofer/viaje-mapa/"))) {
            // Appends nothing if a vh parameter is already present, so repeated calls do not add
            // it twice.
            if (!Pattern.compile("[?&]vh=").matcher(url).find()) {
                return url + (if (url.contains('?')) "&" else "?") + "vh=caballos"
            }
        }
        return url
    }

    /**
     * Builds the reminder text from minutes left, rounded to the nearest minute. Zero or less
     * means now, under 60 gives minutes, under a day gives hours and minutes, and a day or more
     * shows the date with pattern "EEEE d".
     */
    fun reminderText(v: ScheduledRide, now: Long): String {
        val at = v.scheduledAt
        val minutes = Math.round((at - now) / 60000.0).toInt()
        if (minutes <= 0) return "⏰ Tu viaje reservado: ¡es la hora!"
        if (minutes < 60) return "⏰ Tu viaje reservado: en $minutes min"
        // Only exactly 60 minutes gets the singular "1 hora" wording. 90 gives "1 h 30 min" and
        // 120 gives "2 h".
        if (minutes < 120 && minutes % 60 == 0) return "⏰ Tu viaje reservado: en 1 hora"
        if (minutes < 1440) {
            val hours = minutes / 60
            val rest = minutes % 60
            return "⏰ Tu viaje reservado: en $hours h" + (if (rest > 0) " $rest min" else "")
        }
        return "⏰ Tu viaje reservado: " + formatTimePR(at, "EEEE d")
    }

    /**
     * Unknown or null vehicle types give null rather than a label.
     */
    @JvmStatic
    fun vehicleLabel(type: String?): String? = when (type) {
        "caballos" -> "Coche de caballos"
        "camioneta" -> "Camioneta"
        "auto" -> "Auto"
        "bici" -> "Bicicleta"
        "moto" -> "Moto"
        "minibus" -> "Minibús"
        "triciclo" -> "Triciclo"
        else -> null
    }

    /**
     * On Android O and later the builder is bound to the channel, which supplies sound and
     * priority. Before that, each known channel id is mimicked with priority and defaults. Unknown
     * ids get low priority.
     */
    fun createNotificationBuilder(context: Context, channelId: String): Notification.Builder =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Notification.Builder(context, channelId) else {
            // Before O, the alarm channel plays the default alarm sound, or the ringtone if there
            // is none, on the alarm stream. The offers channel uses the service's vibration
            // pattern.
            when (channelId) {
                "avisos" -> Notification.Builder(context).setPriority(Notification.PRIORITY_HIGH).setDefaults(Notification.DEFAULT_VIBRATE)
                "programados_callado" -> Notification.Builder(context).setPriority(Notification.PRIORITY_MAX).setDefaults(Notification.DEFAULT_VIBRATE)
                "sos_callado" -> Notification.Builder(context).setPriority(Notification.PRIORITY_MAX)
                "viajes_alarma" -> Notification.Builder(context)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), AudioManager.STREAM_ALARM)
                "ofertas_app" -> Notification.Builder(context)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setVibrate(ServicioChofer.vibratePattern)
                else -> Notification.Builder(context).setPriority(Notification.PRIORITY_LOW)
            }
        }

    /** parsePlaceSaveResult, under the name the place queue uses. */
    fun placeResult(status: Int?, body: String?): SaveOutcome2 = parsePlaceSaveResult(status, body)

    /** joinStatusLabels of a place's services. */
    @Suppress("UNCHECKED_CAST")
    fun serviceLabel(value: Set<*>) = joinStatusLabels(value as Set<TireHelpKind>)

    /** placeErrorMessage of a rejection code. */
    fun reasonText(code: String) = placeErrorMessage(code)

    /** addDeliveredPlace: the accepted place joins the stored places as delivered. */
    fun mergePlace(stored: String?, draft: PlaceDraft, id: Int, province: String) = addDeliveredPlace(stored, draft, id, province)
}
