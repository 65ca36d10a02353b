/*
 * Collects stateless helpers for a driver app: Spanish status, fare and delivery texts;
 * point-in-zone tests; JSON readers and writers for a per-account ride agenda and trip copy;
 * shift-window parsing and its editing dialog; GPS reading states; and small animation curves. The
 * functions are top-level and internal, and the RideHelpers companion republishes many of them
 * under @JvmStatic for Java callers, several under other names. The agenda stored under copyKey is
 * read through parseTrip and parseTripList, written through tripsToJson and buildSyncPayload, and
 * updated in place by persistTripUpdate. Shift windows are minutes of the day in the
 * America/Puerto_Rico zone, checked by isValidShift and isInsideShift. Location state passes
 * through newSignalState, applyReading and tickCooldown, each returning a RideState.
 */
package app.driver2

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.BaseBundle
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/** Common base of the outcomes returned by [stateForReason]. */
abstract class RideHelpers {
    // Java callers reach this file's functions as RideHelpers.x(...).
    companion object {
        @JvmStatic fun animateIn(view: View, animated: Boolean): Unit = app.driver2.animateIn(view, animated)
        @JvmStatic fun animatorScale(context: Context): Float = app.driver2.animatorScale(context)
        @JvmStatic fun applyPendingSelection(touch: TouchState, view: View, currentTarget: () -> Any?, onPicked: (Any) -> Unit): Unit = app.driver2.applyPendingSelection(touch, view, currentTarget, onPicked)
        @JvmStatic fun buildDialogTitle(dialogBuilder: SheetDialogBuilder, icon: Int, texto: CharSequence, highlighted: Boolean): AlertDialog.Builder = app.driver2.buildDialogTitle(dialogBuilder, icon, texto, highlighted)
        // The builder made by [dialogBuilder] gets the title.
        @JvmStatic fun buildDialogTitle(dialogBuilder: () -> AlertDialog.Builder, icon: Int, texto: CharSequence, highlighted: Boolean): AlertDialog.Builder = app.driver2.buildDialogTitle(dialogBuilder(), icon, texto, highlighted)
        @JvmStatic fun deliveryLabel(isDelivery: Boolean, hidden: Boolean, destinoTxt: String, lat: Double?, lng: Double?): Delivery? = app.driver2.deliveryLabel(isDelivery, hidden, destinoTxt, lat, lng)
        @JvmStatic fun dpToPx(context: Context, dp: Int): Int = app.driver2.dpToPx(context, dp)
        /**
         * Exposed to Java as pulseBetween but runs easeBump; cyclePhase, ringPhase and ease below
         * likewise forward to fractionPart, normalizedLevel and smoothStep.
         */
        @JvmStatic fun pulseBetween(t: Float, start: Float, amplitude: Float): Float = app.driver2.easeBump(t, start, amplitude)
        @JvmStatic fun fadeEnvelope(t: Float): Float = app.driver2.easeFade(t)
        @JvmStatic fun filterExcluded(list: ArrayList<String>, dismissed: Set<String>, seen: Set<String>): ArrayList<String> = app.driver2.filterExcluded(list, dismissed, seen)
        @JvmStatic fun findMatchingZone(list: List<MatchResult>, lat: Double, lng: Double): MatchResult? = app.driver2.findMatchingZone(list, lat, lng)
        @JvmStatic fun formatRange(from: Int, to: Int): String = app.driver2.formatRange(from, to)
        @JvmStatic fun formatTimePR(millis: Long, pattern: String): String = app.driver2.formatTimePR(millis, pattern)
        @JvmStatic fun copyKey(userId: Int): String = app.driver2.copyKey(userId)
        @JvmStatic fun buildSyncPayload(timestamp: Long, list: List<ScheduledRide>, arrancados: List<ScheduledRide>, local: Boolean): String = app.driver2.buildSyncPayload(timestamp, list, arrancados, local)
        @JvmStatic fun cyclePhase(value: Float): Float = app.driver2.fractionPart(value)
        /**
         * A field rather than a getter, so Java reads it directly as RideHelpers.defaultState.
         */
        @JvmField val defaultState = app.driver2.defaultState
        @JvmStatic fun isInCuba(lat: Double, lng: Double): Boolean = app.driver2.isInCuba(lat, lng)
        @JvmStatic fun isInsideShift(schedule: Schedule?, minute: Int): Boolean = app.driver2.isInsideShift(schedule, minute)
        @JvmStatic fun isPositive(value: Float): Boolean = app.driver2.isPositive(value)
        @JvmStatic fun isScrollable(view: View): Boolean = app.driver2.isScrollable(view)
        // A ride id is valid when it is not blank.
        @JvmStatic fun isValidRideId(id: String?): Boolean = !id.isNullOrBlank()
        @JvmStatic fun isValidShift(from: Int, to: Int): Boolean = app.driver2.isValidShift(from, to)
        @JvmStatic fun loadShiftWindow(prefs: SharedPreferences, userId: Int?): Schedule? = app.driver2.loadShiftWindow(prefs, userId)
        @JvmStatic fun matchingStatusText(status: PlacesStatus, airPump: Boolean, rechecking: Boolean): String = app.driver2.matchingStatusText(status, airPump, rechecking)
        @JvmStatic fun maxMessageTs(obj: JSONObject): Long = app.driver2.maxMessageTs(obj)
        @JvmStatic fun minutesAgo(from: Long, now: Long): String = app.driver2.minutesAgo(from, now)
        @JvmStatic fun minuteOfDayPR(millis: Long): Int = app.driver2.minuteOfDayPR(millis)
        @JvmStatic fun nearestLabel(list: ArrayList<Pair<String?, Long>>): String? = app.driver2.nearestLabel(list)
        @JvmStatic fun newSignalState(nowMs: Long, accuracy: Float?, ageMs: Long?): RideState = app.driver2.newSignalState(nowMs, accuracy, ageMs)
        @JvmStatic fun ringPhase(phase: Float, index: Int): Float = app.driver2.normalizedLevel(phase, index)
        @JvmStatic fun parseQueryParams(url: String?, prefix: String): HashMap<String, String>? = app.driver2.parseQueryParams(url, prefix)
        @JvmStatic fun parseQueryParamsStrict(url: String, prefix: String): HashMap<String, String>? = app.driver2.parseQueryParamsStrict(url, prefix)
        @JvmStatic fun parseZoneCatalog(json: String?): Catalog = app.driver2.parseZoneCatalog(json)
        @JvmStatic fun refreshShiftDialog(from: Ref.IntRef, activity: Activity, fromButton: Button, toButton: Button, to: Ref.IntRef, toggle: Switch, summary: TextView, error: TextView): Unit = app.driver2.refreshShiftDialog(from, activity, fromButton, toButton, to, toggle, summary, error)
        /**
         * Same call as refreshShiftDialog above, published under a second name.
         */
        @JvmStatic fun refreshShiftViews(from: Ref.IntRef, activity: Activity, fromButton: Button, toButton: Button, to: Ref.IntRef, toggle: Switch, summary: TextView, error: TextView): Unit = app.driver2.refreshShiftDialog(from, activity, fromButton, toButton, to, toggle, summary, error)
        @JvmStatic fun sendingMessage(state: ConnectionState): String = app.driver2.sendingMessage(state)
        @JvmStatic fun showShiftDialog(act: Activity, onSaved: () -> Unit): Unit = app.driver2.showShiftDialog(act, onSaved)
        @JvmStatic fun ease(t: Float): Float = app.driver2.smoothStep(t)
        @JvmStatic fun stateForReason(state: ParkingState, porque: String): RideHelpers = app.driver2.stateForReason(state, porque)
        // and Kotlin callers as RideHelpers.x too.
        internal var lastLocation: Location?
            get() = app.driver2.lastLocation
            set(value) { app.driver2.lastLocation = value }
        internal fun arrivalStatusText(icon: Int, nearDestination: Boolean, nombre: String, hideName: Boolean): String = app.driver2.arrivalStatusText(icon, nearDestination, nombre, hideName)
        internal fun arrivalWaitText(rejection: Rejection, lat: Double?, lng: Double?, waiting: Boolean, retrying: Boolean): String = app.driver2.arrivalWaitText(rejection, lat, lng, waiting, retrying)
        internal fun isAvailableSlot(rejection: Rejection?, tripId: String?, retrying: Boolean, retryTs: Long?): Boolean = app.driver2.isAvailableSlot(rejection, tripId, retrying, retryTs)
        internal fun isInsidePolygon(anillos: List<IntArray>, scale: Int, lat: Double, lng: Double): Boolean = app.driver2.isInsidePolygon(anillos, scale, lat, lng)
        internal fun markerIcon(screen: TripState, trip: ActiveTrip): Int = app.driver2.markerIcon(screen, trip)
        internal fun putIfPresent(obj: JSONObject, key: String, value: Double?): Unit = app.driver2.putIfPresent(obj, key, value)
        internal fun tickCooldown(state: RideState, nowMs: Long): RideState = app.driver2.tickCooldown(state, nowMs)
    }
}

@Volatile
internal var lastLocation: Location? = null

internal val defaultState = WaitTier.DEFAULT

/**
 * Picks one of four ids in priority order: not picked up, no arrival stamp and no stop wait; any
 * other not-picked-up state; an active stop wait on a trip that is not all-inclusive; otherwise
 * the last id. arrivalStatusText maps these same four values back to texts, so the numbers must
 * stay in step between the two functions.
 */
internal fun markerIcon(screen: TripState, trip: ActiveTrip): Int = when {
    !trip.recogido && trip.llegueTs == null && !screen.enEspera -> 2131230792
    !trip.recogido -> 2131230813
    screen.enEspera && screen.esperaActiva && !trip.todoIncluido -> 2131230803
    else -> 2131230780
}

/**
 * The when is exhaustive over ConnectionState with no else, so a new state fails compilation here
 * until it gets a message.
 */
internal fun sendingMessage(state: ConnectionState): String = when (state) {
    ConnectionState.ENVIANDO -> "⏳ Enviando…"
    ConnectionState.LENTO -> "⏳ Sigue enviando… la señal está lenta"
    ConnectionState.SIN_SENAL -> "Sin señal: se manda en cuanto vuelva"
}

/**
 * Adding 0.5 before truncating rounds a positive result to the nearest pixel: 10 dp at density
 * 2.75 gives 27.5 + 0.5 = 28 px, where plain truncation would give 27.
 */
internal fun dpToPx(context: Context, dp: Int): Int {
    return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * Exhaustive over DriverState; only SIN_CONEXION reads the flags, choosing the pending-sync,
 * retrying or paused text, and pendingSync is ignored while the driver is not available.
 */
internal fun driverStatusText(state: DriverState, available: Boolean, pendingSync: Boolean): String = when (state) {
    DriverState.DESCONECTADO -> "Fuera de turno"
    DriverState.DESACTIVADA -> "Tu cuenta está desactivada — no entran viajes"
    DriverState.VENCIDA -> "Tu sesión venció — entra otra vez para recibir viajes"
    DriverState.SIN_CONEXION -> if (available && pendingSync)
        "Disponible · sin conexión, pendiente de sincronizar · tocar para pausar"
    else if (available) "Disponible · sin conexión, reintentando · tocar para pausar"
    else "En pausa · tocar para volver"
    DriverState.EN_VIAJE -> "En viaje"
    DriverState.EN_PAUSA -> "En pausa · tocar para volver"
    DriverState.BUSCANDO_UBICACION -> "Disponible · buscando tu ubicación · tocar para pausar"
    DriverState.RECIBIENDO -> "Recibiendo viajes · tocar para pausar"
}

/**
 * Null or blank names are filtered out before the minimum is taken, so an unnamed entry never wins
 * even at the smallest distance. Ties keep the earlier entry, and an empty or all-blank list gives
 * null.
 */
internal fun nearestLabel(list: ArrayList<Pair<String?, Long>>): String? =
    list.filter { (nombre, _) -> isNotBlank(nombre) }.minByOrNull { (_, distance) -> distance }?.first

/**
 * The first branch needs both the id and nearDestination. The same id without nearDestination
 * falls through to the else text, as does any id not listed. The name is trimmed, and it is left
 * out when blank or when hideName is set.
 */
internal fun arrivalStatusText(icon: Int, nearDestination: Boolean, nombre: String, hideName: Boolean): String = when {
    icon == 2131230780 && nearDestination ->
        if (nombre.isBlank() || hideName) "Llegando al destino"
        else "Llegando al destino de ${nombre.trim()}"
    icon == 2131230792 -> "En camino a la recogida"
    icon == 2131230813 -> "Esperando al pasajero"
    icon == 2131230803 -> "En parada"
    else -> "Pasajero a bordo"
}

/**
 * Measures against the same monotonic clock as the fix's elapsed-realtime stamp, so wall-clock
 * changes don't affect the age. Division truncates to whole milliseconds, and a stamp later than
 * now reports 0.
 */
internal fun locationAgeMs(location: Location): Long {
    val ms = (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1_000_000
    return if (ms < 0) 0 else ms
}

/**
 * Builds a custom title row, with an optional icon badge followed by the bold title text filling
 * the remaining width. It installs the row with setCustomTitle and returns the builder so calls
 * can keep chaining.
 */
internal fun buildDialogTitle(
    dialogBuilder: AlertDialog.Builder,
    icon: Int,
    texto: CharSequence,
    highlighted: Boolean
): AlertDialog.Builder {
    // The builder's own context is used, so the row follows the dialog's theme.
    val context = dialogBuilder.context
    val layout = LinearLayout(context)
    layout.orientation = 0
    layout.gravity = 16
    layout.setPadding(
        DriverUtils.pxFromDp(context, 24),
        DriverUtils.pxFromDp(context, 6),
        DriverUtils.pxFromDp(context, 24),
        DriverUtils.pxFromDp(context, 4)
    )
    // An icon of 0 means no badge. The badge's layout params are cast to LinearLayout.LayoutParams
    // to set the end margin, so makeIconBadge must create params of that type.
    if (icon != 0) {
        val badge = DriverUtils.makeIconBadge(context, icon, 44, 24, highlighted)
        val layoutParams = badge.layoutParams
        (layoutParams as LinearLayout.LayoutParams).marginEnd = DriverUtils.pxFromDp(context, 14)
        layout.addView(badge)
    }
    val view = TextView(context)
    view.text = texto
    view.setTextAppearance(context, android.R.style.TextAppearance_Material_DialogWindowTitle)
    view.setTypeface(view.typeface, 1)
    val value = TypedValue()
    // When the theme attribute names a resource, the full color state list is loaded; otherwise
    // data holds a direct color. If the attribute doesn't resolve, the color from the text
    // appearance stays.
    if (context.theme.resolveAttribute(android.R.attr.textColorPrimary, value, true)) {
        val resourceId = value.resourceId
        if (resourceId != 0) view.setTextColor(context.getColorStateList(resourceId))
        else view.setTextColor(value.data)
    }
    // Marking the title as an accessibility heading needs API 28, so older devices skip this step.
    if (Build.VERSION.SDK_INT >= 28) ApiCompat.setHeading(view)
    // Zero width with weight 1 lets the text take whatever width the badge leaves.
    layout.addView(view, LinearLayout.LayoutParams(0, -2, 1.0f))
    val builder = dialogBuilder.setCustomTitle(layout)
    return builder
}

/**
 * The box is read as [minLng, minLat, maxLng, maxLat] with inclusive edges: box [-83, 22, -82, 23]
 * holds lat 22.5, lng -82.5. A null box or one without exactly four items never matches, and an
 * item that isn't a Number throws ClassCastException to the caller.
 */
internal fun isInsideBox(box: List<*>?, lat: Double, lng: Double): Boolean =
    box != null && box.size == 4 && lng >= (box[0] as Number).toDouble() &&
            lng <= (box[2] as Number).toDouble() && lat >= (box[1] as Number).toDouble() &&
            lat <= (box[3] as Number).toDouble()

/**
 * A tap counts as repeated only for the same non-null key within 700 ms: with the last tap at
 * 1000, a tap at 1699 is a duplicate and one at 1700 is not. A now earlier than lastTime never
 * counts as a duplicate.
 */
internal fun isDuplicateTap(key: String?, lastKey: String?, lastTime: Long, now: Long): Boolean =
    key != null && key == lastKey && now >= lastTime && now - lastTime < 700L

/** Even-odd test of the scaled point against rings of interleaved x/y integer coordinates. */
internal fun isInsidePolygon(anillos: List<IntArray>, scale: Int, lat: Double, lng: Double): Boolean {
    // The point is scaled instead of the rings, so rings can stay integers: with scale 1000, lat
    // 22.5 becomes y 22500.
    val factor = scale.toDouble()
    val x = lng * factor
    val y = factor * lat
    var inside = false
    for (ring in anillos) {
        // prev starts on the last x/y pair, so the first edge closes the ring from its final
        // vertex back to its first.
        var prev = ring.size - 2
        var cur = 0
        // Coordinates are walked two ints at a time, and a trailing odd int is ignored.
        while (cur + 1 < ring.size) {
            val x1 = ring[cur].toDouble()
            val y1 = ring[cur + 1].toDouble()
            val x2 = ring[prev].toDouble()
            val y2 = ring[prev + 1].toDouble()
            val above1 = y1 > y
            val above2 = y2 > y
            // An edge toggles when it straddles the point's y and its crossing lies right of the
            // point. above1 != above2 implies y1 != y2, so the division never hits zero. For the
            // square (0,0),(10,0),(10,10),(0,10) and point (5,5), only the edge at x 10 toggles,
            // giving inside. All rings flip the same flag, so a ring nested in another acts as a
            // hole.
            if (above1 != above2 && x < (y - y1) * (x2 - x1) / (y2 - y1) + x1) inside = !inside
            prev = cur
            cur += 2
        }
    }
    return inside
}

/**
 * Returns the largest stamp in the mensajes array, or 0 when the array is missing or empty.
 * Entries that are not objects count as 0, so they never raise the result.
 */
internal fun maxMessageTs(obj: JSONObject): Long {
    val array = obj.optJSONArray("mensajes") ?: return 0L
    var latest = 0L
    for (i in 0 until array.length()) {
        val message = array.optJSONObject(i)
        latest = kotlin.math.max(latest, message?.optLong("") ?: 0L)
    }
    return latest
}

/**
 * True only for a plain launcher start: action MAIN, the LAUNCHER category, no data URI, and
 * extras whose keys all start with android. Any other key returns false at once.
 */
internal fun isLauncherIntent(intent: Intent?): Boolean {
    var launcher = false
    if (intent != null) {
        val action = intent.action
        val hasCategory = intent.hasCategory("android.intent.category.LAUNCHER")
        val hasData = intent.data != null
        val keys: List<String> = try {
            val extras: BaseBundle? = intent.extras
            if (extras != null) {
                val set = extras.keySet()
                if (set != null) set.toList() else emptyList()
            } else emptyList()
        } catch (e: Exception) {
            // If reading the extras throws, the list holds one key without the android. prefix, so
            // the check below returns false.
            listOf("?")
        }
        if (action == "android.intent.action.MAIN" && hasCategory && !hasData) {
            if (keys.isNotEmpty()) {
                for (key in keys) {
                    if (!key.startsWith("android.")) return launcher
                }
            }
            launcher = true
        }
    }
    return launcher
}

/**
 * Both ends must be minutes of one day (0 to 1439) and must differ. from > to is allowed and means
 * the window runs past midnight, as in 1320 to 420.
 */
internal fun isValidShift(from: Int, to: Int): Boolean =
    from in 0 until 1440 && to in 0 until 1440 && from != to

internal fun isFreshReading(accuracy: Float?, ageMs: Long): Boolean =
    accuracy != null && accuracy > 0.0f && accuracy <= 100.0f && ageMs in 0 until 360_001

/**
 * Null counts as blank.
 */
internal fun isNotBlank(s: String?): Boolean =
    !(s == null || s.isBlank())

/**
 * Reads the system animator duration scale. Any failure falls back to 1.0, normal speed. A value
 * of 0 means animations are switched off, which animateIn checks.
 */
internal fun animatorScale(context: Context): Float =
    try {
        Settings.Global.getFloat(
            context.contentResolver,
            "animator_duration_scale",
            1.0f
        )
    } catch (e: Exception) {
        1.0f
    }

/**
 * Accepts only ids that split into three parts, with disp first and a positive numeric middle
 * part. That middle value must lie between 3 hours (10,800,000 ms) before now and 24 hours
 * (86,400,000 ms) after it. For now = 100,000,000 the accepted range is 89,200,000 to 186,400,000.
 */
internal fun isDispatchWithin(now: Long, id: String): Boolean {
    val parts = id.split(*charArrayOf())
    val createdAt: Long? =
        if (parts.size == 3 && parts[0] == "disp") parts[1].toLongOrNull() else null
    return createdAt != null && createdAt > 0 &&
            createdAt >= now - 10800000L && createdAt <= now + 86400000L
}

internal fun isPositive(value: Float): Boolean =
    value > 0.0f

/**
 * The line under a refused "llegué": checking while a new try is out, otherwise how far the
 * server placed the driver from the pickup, or that there was no position to check.
 */
internal fun arrivalWaitText(rejection: Rejection, lat: Double?, lng: Double?, waiting: Boolean, retrying: Boolean): String = when {
    // The in-flight check comes first, so while a retry is out the distance text stays hidden even
    // when the server sent metros.
    waiting || retrying -> "Comprobando tu llegada…"
    rejection.metros != null -> "Te ubicamos a ${rejection.metros} m de la recogida; hay que estar a ${rejection.radioM} m o menos."
    lat == null || lng == null -> "Sin tu ubicación no se puede comprobar que llegaste."
    else -> "No se pudo confirmar tu llegada."
}
/**
 * True only when the rejection belongs to this trip and no retry is running or stamped; a null
 * rejection is never an open slot.
 */
internal fun isAvailableSlot(rejection: Rejection?, tripId: String?, retrying: Boolean, retryTs: Long?): Boolean =
    rejection != null && rejection.id == tripId && !retrying && retryTs == null

/**
 * Folds any int into one day before splitting it: -30 becomes 1410 and 1500 becomes 60. Hours 0
 * and 12 both show as 12 on the 12-hour clock.
 */
internal fun formatMinutes(minutes: Int): String {
    val normalized = ((minutes % 1440) + 1440) % 1440
    val hour24 = normalized / 60
    val hour12 = hour24 % 12
    val shown = if (hour12 == 0) 12 else hour12
    return String.format(Locale.US, "", shown, normalized % 60, if (hour24 < 12) "" else "")
}

/**
 * Keeps rides scheduled no earlier than 6 hours (21,600,000 ms) before now, future ones included,
 * sorted oldest first.
 */
internal fun filterRecent(list: List<ScheduledRide>, now: Long): List<ScheduledRide> =
    list.filter { ride -> ride.scheduledAt >= now - 21600000L }.sortedBy { ride -> ride.scheduledAt }

/**
 * Each call builds its own SimpleDateFormat, a class that must not be shared across threads. The
 * zone is fixed so the output doesn't follow the device zone, and the AM/PM strings are replaced
 * through the symbols.
 */
internal fun formatTimePR(millis: Long, pattern: String): String {
    val format = SimpleDateFormat(pattern, Locale("", ""))
    format.timeZone = TimeZone.getTimeZone("America/Puerto_Rico")
    val symbols = DateFormatSymbols(Locale("", ""))
    symbols.setAmPmStrings(arrayOf("", ""))
    format.dateFormatSymbols = symbols
    val formatted = format.format(Date(millis))
    return formatted
}

/**
 * Keeps the ids that pass isDispatchWithin, in input order, and then only the last 40 of those.
 */
internal fun filterByDate(ids: List<String>, now: Long): List<String> {
    return ids.filter { id -> isDispatchWithin(now, id) }.takeLast(40)
}

/**
 * Derives a dispatch id from createdAt, the origin kind and the optional client key. It hashes
 * createdAt|kind|clientKey with SHA-256 and appends the first 8 digest bytes, formatted by
 * ItemFormatter, after disp|createdAt|, so equal inputs always give equal ids. A createdAt of zero
 * or less returns null, matching the positive check in isDispatchWithin.
 */
internal fun buildDispatchKey(createdAt: Long, origin: String, clientKey: String?): String? {
    if (createdAt <= 0L) return null
    // Every origin other than propio hashes with the same kind, so only propio changes the digest
    // for the same time and key.
    val kind = if (origin != "propio") "" else "propio"
    val instance = MessageDigest.getInstance("SHA-256")
    val bytes = (createdAt.toString() + "|" + kind + "|" + (clientKey ?: "")).toByteArray(Charsets.UTF_8)
    val digest = instance.digest(bytes)
    // A SHA-256 digest has 32 bytes, so take(8) always yields exactly 8 here.
    val head = digest.take(8)
    val list: List<Byte> = if (head.isEmpty()) emptyList()
    else if (head.size == 1) listOf(head[0])
    else head
    return "disp|" + createdAt + "|" + list.joinToString("", transform = ItemFormatter(3) as (Byte) -> CharSequence)
}

/**
 * Moves the first occurrence of id to the end, adding it when absent, and keeps the newest 30: [a,
 * b, c] with b gives [a, c, b]. Later duplicates of id stay where they are.
 */
internal fun rotateList(id: String, list: ArrayList<String>): List<String> {
    val rest = ArrayList<String>(list.size)
    var found = false
    for (item in list) {
        if (!found && item == id) found = true
        else rest.add(item)
    }
    return (rest + id).takeLast(30)
}

/**
 * A from later than to is an overnight window, so the next-day note is added. Other ranges get no
 * note.
 */
internal fun formatRange(from: Int, to: Int): String {
    return formatMinutes(from) + "" + formatMinutes(to) + (if (from > to) " (del día siguiente)" else "")
}

/**
 * A remainder that is never negative: plain % keeps the sign, so -0.25 % 1 is -0.25, and adding 1
 * before a second % 1 gives 0.75. An input of 1.25 gives 0.25.
 */
internal fun fractionPart(value: Float): Float = ((value % 1.0f) + 1.0f) % 1.0f

/**
 * A half sine of width 0.18 starting at start, zero elsewhere, that peaks at amplitude at start +
 * 0.09. With start 0.3 and amplitude 2, t 0.39 gives 2 and t 0.48 gives 0.
 */
internal fun easeBump(t: Float, start: Float, amplitude: Float): Float =
    when {
        t < start || t >= start + 0.18f -> 0.0f
        else -> amplitude * sin(PI * (t - start) / 0.18).toFloat()
    }

/**
 * Reads the agenda stored under copyKey for the user and keeps, in both lists, only rides from 6
 * hours ago onward, in time order. A null userId or a missing or unparseable entry gives null.
 */
internal fun loadTrip(
    preferences: SharedPreferences,
    userId: Int?,
    now: Long
): TripSnapshot? {
    val trip = parseTrip(
        if (userId != null) preferences.getString(
            copyKey(
                userId
            ), null
        ) else null
    )
    return trip?.let {
        TripSnapshot(
            it.timestamp,
            filterRecent(it.mine, now),
            filterRecent(it.dropped, now),
            it.local,
        )
    }
}

internal fun loadTripCopy(preferences: SharedPreferences, userId: Int?): Trip? {
    // With a null userId there is no key to keep, so every viaje_copia_ entry is removed below.
    val copyKeyValue: String? = if (userId != null) "viaje_copia_$userId" else null
    // Drop copies stored for other accounts.
    val stale = ArrayList<String>()
    for (key in preferences.all.keys) {
        if (key.startsWith("viaje_copia_") && key != copyKeyValue) stale.add(key)
    }
    // The removals are batched in one editor and applied asynchronously. They run before parsing,
    // so they happen even when this account's copy is missing or broken.
    if (stale.isNotEmpty()) {
        val editor = preferences.edit()
        for (key in stale) editor.remove(key)
        editor.apply()
    }
    val string = copyKeyValue?.let { key -> preferences.getString(key, null) }
    // A blank stored value counts as missing.
    val safe = string?.takeUnless { it.isBlank() } ?: return null
    // Any JSON error, such as a missing required key, makes the whole copy null rather than a
    // partial Trip.
    return try {
        val obj = JSONObject(safe)
        val jsonObject = obj.getJSONObject("")
        val array = jsonObject.optJSONArray("paradas")
        val rawId = jsonObject.getString("")
        val str = if (rawId.isBlank()) null else rawId
        str?.let {
            val id = str
            val nombre = jsonObject.optString("pasajeroNombre")
            val telefono = jsonObject.optString("telefono")
            val km = jsonObject.optDouble("", 0.0)
            val cup = jsonObject.optInt("precio")
            val recogido = jsonObject.optBoolean("recogido")
            val pasajeros = jsonObject.optInt("pasajeros", 1)
            val referencia = jsonObject.optString("referencia")
            val zonaOrigen = jsonObject.optString("zonaOrigen")
            val origenManual = jsonObject.optBoolean("origenManual")
            val zonaDestino = jsonObject.optString("zonaDestino")
            val destinoTxt = jsonObject.optString("destinoTxt")
            val refPinOrigen = jsonObject.optString("refPinOrigen")
            val refPinDestino = jsonObject.optString("refPinDestino")
            // has plus isNull tells an absent or JSON-null time apart from 0; optLong alone would
            // return 0 for all three.
            val programadoPara = if (jsonObject.has("programadoPara") && !jsonObject.isNull("programadoPara")) jsonObject.optLong("programadoPara") else null
            val pago = jsonObject.optString("pago", "efectivo")
            val transfiereAprox = jsonObject.optInt("transfiereAprox")
            val transferPctAprox = jsonObject.optInt("transferPctAprox")
            val recargoTransferAprox = jsonObject.optInt("recargoTransferAprox")
            val origenLat = optDoubleOrNull(jsonObject, "origenLat")
            val origenLng = optDoubleOrNull(jsonObject, "origenLng")
            val destinoLat = optDoubleOrNull(jsonObject, "destinoLat")
            val destinoLng = optDoubleOrNull(jsonObject, "destinoLng")
            val llegueTs = if (jsonObject.has("llegueTs") && !jsonObject.isNull("llegueTs")) jsonObject.optLong("llegueTs") else null
            val descuento = jsonObject.optInt("descuento")
            val saldoUsado = jsonObject.optInt("saldoUsado")
            val paradaLat = optDoubleOrNull(jsonObject, "paradaLat")
            val paradaLng = optDoubleOrNull(jsonObject, "paradaLng")
            val paradaTxt = jsonObject.optString("paradaTxt")
            val paradasPuntos = if (array == null) emptyList() else {
                val points = ArrayList<LocationPoint>()
                for (i in 0 until array.length()) {
                    val stop = array.optJSONObject(i)
                    val point = stop?.let { jo ->
                        val lat = jo.optDouble("lat")
                        val lng = jo.optDouble("lng")
                        val txt = jo.optString("txt")
                        // A stop is marked written only when respaldo is present and false; an
                        // absent flag gives false.
                        val written = jo.has("respaldo") && !jo.optBoolean("respaldo")
                        LocationPoint(lat, lng, txt, written)
                    }
                    if (point != null) points.add(point)
                }
                points
            }
            val esCarga = jsonObject.optBoolean("esCarga")
            val cargaDesc = jsonObject.optString("cargaDesc")
            val todoIncluido = jsonObject.optBoolean("todoIncluido")
            val notaPactada = jsonObject.optString("notaPactada")
            val cobraMoneda = jsonObject.optString("cobraMoneda")
            val esEnvio = jsonObject.optBoolean("esEnvio")
            val entregaDireccion = jsonObject.optString("entregaDireccion")
            val entregaReferencia = jsonObject.optString("entregaReferencia")
            val entregaInstrucciones = jsonObject.optString("entregaInstrucciones")
            val entregaPuntoLat = optDoubleOrNull(jsonObject, "entregaPuntoLat")
            val entregaPuntoLng = optDoubleOrNull(jsonObject, "entregaPuntoLng")
            val entregaNegocio = jsonObject.optInt("entregaNegocio")
            val pagaNegocio = jsonObject.optInt("pagaNegocio")
            val negocioPaga = jsonObject.optBoolean("")
            val pideCodigo = jsonObject.optBoolean("pideCodigo")
            // A Trip is built only when this reference is positive; otherwise the copy is dropped
            // and null returned.
            val programadoRef = obj.optLong("").takeIf { ref -> ref > 0L }
            if (programadoRef != null) Trip(
                id = id, pasajeroNombre = nombre, telefono = telefono, km = km, precioCUP = cup,
                recogido = recogido, pasajeros = pasajeros, referencia = referencia,
                zonaOrigen = zonaOrigen, origenManual = origenManual, zonaDestino = zonaDestino,
                destinoTxt = destinoTxt, refPinOrigen = refPinOrigen, refPinDestino = refPinDestino,
                programadoPara = programadoPara, pago = pago,
                transfiereAprox = transfiereAprox, transferPctAprox = transferPctAprox,
                recargoTransferAprox = recargoTransferAprox, origenLat = origenLat, origenLng = origenLng,
                destinoLat = destinoLat, destinoLng = destinoLng, llegueTs = llegueTs,
                descuento = descuento, saldoUsado = saldoUsado, paradaLat = paradaLat,
                paradaLng = paradaLng, paradaTxt = paradaTxt, paradasPuntos = paradasPuntos,
                esCarga = esCarga, cargaDesc = cargaDesc, todoIncluido = todoIncluido,
                notaPactada = notaPactada, cobraMoneda = cobraMoneda, esEnvio = esEnvio,
                entregaDireccion = entregaDireccion, entregaReferencia = entregaReferencia,
                entregaInstrucciones = entregaInstrucciones,
                entregaPinLat = entregaPuntoLat, entregaPinLng = entregaPuntoLng,
                entregaNegocio = entregaNegocio, pagaNegocio = pagaNegocio,
                negocioPaga = negocioPaga, pideCodigo = pideCodigo,
                programadoRef = programadoRef
            ) else null
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * Accepts the catalog only when the text is non-blank and at most 1,000,000 characters and the
 * places array has at most 5000 entries. Any parse error also returns Catalog.EMPTY.
 */
internal fun parseZoneCatalog(json: String?): Catalog {
    if (json != null && !json.isBlank() && json.length <= 1000000) {
        try {
            val obj = JSONObject(json)
            val regions = obj.getJSONArray("")
            val areas = obj.getJSONArray("")
            val places = obj.getJSONArray("")
            if (places.length() > 5000) {
                return Catalog.EMPTY
            }
            val list = ArrayList<GasStation>(places.length())
            var skipped = 0
            for (index in 0 until places.length()) {
                // Each place is a positional array: 0 name, 1 area index, 2 lat, 3 lng, 4 flag, 5
                // aliases. An area is [name, region index], pointing into the regions array.
                val entry = places.optJSONArray(index)
                val place: GasStation? = if (entry != null) {
                    val rawName = entry.optString(0)
                    val pattern = Pattern.compile("")
                    val name = pattern.matcher(rawName).replaceAll(" ").trim()
                    // optInt defaults to -1, so a missing index finds no area and yields null
                    // instead of area 0.
                    val area = areas.optJSONArray(entry.optInt(1, -1))
                    val areaName = area?.optString(0)?.trim() ?: ""
                    val regionName = (if (area != null) regions.optString(area.optInt(1, -1))?.trim() else null) ?: ""
                    val lat = entry.optDouble(2)
                    val lng = entry.optDouble(3)
                    val aliasArray = entry.optJSONArray(5)
                    // Aliases are trimmed and empty ones dropped; a missing alias array becomes an
                    // empty list below.
                    val aliases: List<String>? = if (aliasArray != null) {
                        val trimmed = ArrayList<String>()
                        for (j in 0 until aliasArray.length()) {
                            trimmed.add(aliasArray.optString(j).trim())
                        }
                        val nonEmpty = ArrayList<String>()
                        for (alias in trimmed) {
                            if (alias.length > 0) nonEmpty.add(alias)
                        }
                        nonEmpty
                    } else null
                    // A place is kept only when it has a name, an area name and a region name and
                    // its coordinates fall inside the isInCuba box. A missing lat or lng reads as
                    // NaN and fails that check.
                    if (name.length != 0 && areaName.length != 0 && regionName.length != 0 && isInCuba(lat, lng)) {
                        // Only the exact value 1 sets the flag.
                        val flagged = entry.optInt(4) == 1
                        GasStation(name, areaName, regionName, lat, lng, flagged, aliases ?: emptyList<String>())
                    } else null
                } else null
                // Rejected places are counted rather than reported, and the count is stored in the
                // Catalog.
                if (place == null) {
                    skipped++
                } else {
                    list.add(place)
                }
            }
            val version = obj.optString("")
            return Catalog(version, list, skipped)
        } catch (e: Exception) {
            return Catalog.EMPTY
        }
    }
    return Catalog.EMPTY
}

/**
 * Reads a four-part record: a fixed marker, 1 or 0 for active, then the from and to minutes. Any
 * other active value, a non-integer minute or a window that fails isValidShift gives null, as does
 * a null userId.
 */
internal fun loadShiftWindow(prefs: SharedPreferences, userId: Int?): Schedule? {
    val string = userId?.let { user ->
        prefs.getString(PrefsMigration.keyForUser(user, "prog_horario"), null)
    }
    return string?.let {
        val parts = it.split(*charArrayOf())
        if (parts.size == 4 && parts[0] == "") {
            // return@let leaves only the let block, and the function returns that null as its
            // result.
            val active = when (parts[1]) {
                "1" -> true
                "0" -> false
                else -> return@let null
            }
            val from = parts[2].toIntOrNull()
            val to = parts[3].toIntOrNull()
            if (from == null || to == null) return@let null
            if (!isValidShift(from, to)) return@let null
            Schedule(active, from, to)
        } else null
    }
}

/**
 * The notices are stored as a JSON array of strings under the per-user key. Blank entries are
 * dropped and only the last 40 kept, and a malformed value falls back to an empty list.
 */
internal fun loadClosedNotices(userId: Int, preferences: SharedPreferences): List<String> {
    val string = preferences.getString(PrefsMigration.keyForUser(userId, "avisos_cerrados"), null)
    if (!string.isNullOrBlank()) {
        try {
            val array = JSONArray(string)
            val list = ArrayList<String>()
            for (j in 0 until array.length()) {
                val notice = array.optString(j)
                if (!notice.isBlank()) list += notice
            }
            return list.takeLast(40)
        } catch (_: Exception) {
        }
    }
    return emptyList()
}

/**
 * optDouble yields NaN for a value that isn't a number, so NaN maps to null along with absent and
 * JSON-null keys.
 */
internal fun optDoubleOrNull(obj: JSONObject, key: String): Double? {
    return if (obj.has(key) && !obj.isNull(key)) {
        val value = obj.optDouble(key)
        if (value.isNaN()) null else value
    } else null
}

internal fun isBlankAddress(detalleDireccion: String): Boolean =
    detalleDireccion.isBlank()

/**
 * Writes each ride as one object, including paradasV 2, so parseTripList reads the stops back
 * without converting them from the older format.
 */
internal fun tripsToJson(list: List<ScheduledRide>): JSONArray {
    val array = JSONArray()
    for (ride in list) {
        val obj = JSONObject().put("", ride.id).put("cuando", ride.scheduledAt)
            .put("pasajero", ride.passenger).put("telefono", ride.phone)
            .put("", ride.distanceKm).put("precio", ride.price).put("cobraMoneda", ride.currency)
            .put("pago", ride.payment).put("zonaOrigen", ride.originZone)
            .put("origenTxt", ride.originText).put("zonaDestino", ride.destZone)
            .put("destinoTxt", ride.destText).put("refPinOrigen", ride.originPin)
            .put("refPinDestino", ride.destPin).put("pasajeros", ride.passengers)
            .put("paradas", ride.stops).put("paradasV", 2).put("esCarga", ride.isCargo)
            .put("esEnvio", ride.isDelivery).put("cargaDesc", ride.cargoDesc)
            .put("cargaGrande", ride.bigCargo).put("recogidaCup", ride.pickupQuota)
            .put("confort", ride.comfort).put("todoIncluido", ride.allIncluded)
            .put("notaPactada", ride.agreedNote).put("recordarTs", ride.rememberAt)
            .put("origenLat", ride.originLat).put("origenLng", ride.originLng)
            .put("destinoLat", ride.destLat).put("destinoLng", ride.destLng).put("", 3)
        val points = JSONArray()
        // Each stop point is written with lat, lng, txt and escrita, the fields parseTripList
        // reads back.
        for (point in ride.stopPoints as List<LocationPoint>) {
            points.put(
                JSONObject().put("lat", point.latitude).put("lng", point.longitude)
                    .put("txt", point.txt).put("escrita", point.escrita)
            )
        }
        array.put(obj.put("", points))
    }
    return array
}

/**
 * Hour times 60 plus minute in the fixed zone: 09:30 there gives 570. The result is always between
 * 0 and 1439.
 */
internal fun minuteOfDayPR(millis: Long): Int {
    val instance =
        Calendar.getInstance(TimeZone.getTimeZone("America/Puerto_Rico"))
    instance.timeInMillis = millis
    return instance.get(Calendar.HOUR_OF_DAY) * 60 + instance.get(Calendar.MINUTE)
}

/**
 * Opens the shift editor for the signed-in account. It starts from the saved window, or from 420
 * to 1320 minutes (7:00 to 22:00) switched on. The Ref holders are shared by the picker listeners,
 * the switch listener and the show listener, so a change made by one is seen by the others and by
 * refreshShiftDialog.
 */
internal fun showShiftDialog(act: Activity, onSaved: () -> Unit) {
    val sharedPreferences = act.getSharedPreferences("chofer", 0)
    val userId = PrefsMigration.parseUserId(sharedPreferences)
    // Without an account there is no per-user key to save to, so only a toast is shown.
    if (userId == null) {
        Toast.makeText(
            act,
            "Entra con tu cuenta para elegir el horario.",
            1
        ).show()
        return
    }
    val saved = loadShiftWindow(sharedPreferences, userId)
    val from = Ref.IntRef()
    from.element = saved?.from ?: 420
    val to = Ref.IntRef()
    to.element = saved?.to ?: 1320
    val active = Ref.BooleanRef()
    active.element = saved?.active ?: true
    val dialogBuilder = SheetDialogBuilder(act, 0)
    val context = dialogBuilder.context
    val density = act.resources.displayMetrics.density
    // The primary text color is read once and the typed array recycled at once. The color may be
    // null, which is why each label and the switch set it only when present.
    val array = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary))
    val colorStateList = array.getColorStateList(0)
    array.recycle()
    val layout = LinearLayout(context)
    layout.orientation = 1
    val side = (20 * density).toInt()
    val gap = (8 * density).toInt()
    layout.setPadding(side, gap, side, (4 * density).toInt())
    layout.addView(
        makeLabel(
            context,
            colorStateList,
            "Con el turno cerrado, los programados nuevos solo te avisan dentro de esta franja. Con el turno abierto te llegan todos. No toca tus reservas.",
            15.0f
        )
    )
    val toggle = Switch(context)
    toggle.text = "Avisarme en este horario"
    toggle.setTextSize(2, 16.0f)
    if (colorStateList != null) toggle.setTextColor(colorStateList)
    toggle.isChecked = active.element
    toggle.minHeight = (48 * density).toInt()
    val toggleParams = LinearLayout.LayoutParams(-1, -2)
    toggleParams.topMargin = (12 * density).toInt()
    layout.addView(toggle, toggleParams)
    val fromButton = Button(context)
    fromButton.isAllCaps = false
    fromButton.setTextSize(2, 17.0f)
    val buttonHeight = (52 * density).toInt()
    fromButton.minHeight = buttonHeight
    val toButton = Button(context)
    toButton.isAllCaps = false
    toButton.setTextSize(2, 17.0f)
    toButton.minHeight = buttonHeight
    val fromParams = LinearLayout.LayoutParams(-1, -2)
    fromParams.topMargin = gap
    layout.addView(fromButton, fromParams)
    val toParams = LinearLayout.LayoutParams(-1, -2)
    toParams.topMargin = gap
    layout.addView(toButton, toParams)
    val summary = makeLabel(context, colorStateList, "", 14.0f)
    summary.setPadding(0, (10 * density).toInt(), 0, 0)
    layout.addView(summary)
    val error = makeLabel(context, colorStateList, "", 14.0f)
    error.setTextColor(-1750963)
    // The error line starts hidden. As a live region, it is announced to accessibility services
    // when refreshShiftDialog fills it.
    error.visibility = 8
    error.accessibilityLiveRegion = 1
    layout.addView(error)
    fromButton.setOnClickListener(
        TimePickerClickListener(from, act, fromButton, toButton, to, toggle, summary, error)
    )
    // The to-button listener takes its arguments in a different order from the from-button one; in
    // each, the edited Ref comes first.
    toButton.setOnClickListener(
        TimePickerClickListener(to, act, fromButton, from, toButton, toggle, summary, error)
    )
    toggle.setOnCheckedChangeListener(
        ToggleListener(active, fromButton, from, toButton, to, toggle, act, summary, error)
    )
    // Called once before showing, so the buttons and summary start with the loaded values.
    refreshShiftDialog(from, act, fromButton, toButton, to, toggle, summary, error)
    val builder = buildDialogTitle(
        dialogBuilder, DriverUtils.iconForKind("horario_avisos"),
        "Avisos fuera de turno", false
    )
    val scroll = ScrollView(context)
    scroll.addView(layout)
    // The three buttons get null listeners here; the dialog and all editing state go to the show
    // listener set next.
    val dialog =
        builder.setView(scroll).setPositiveButton("Guardar", null)
            .setNegativeButton("Cancelar", null).setNeutralButton("Apagar", null).create()
    dialog.setOnShowListener(
        DialogShowListener2(
            dialog, sharedPreferences, userId, saved, act, onSaved, from, to, active,
            fromButton, toButton, toggle, summary, error
        )
    )
    dialog.show()
}

/**
 * Redraws the dialog from the current Ref values: button texts and spoken descriptions, buttons
 * enabled only while the switch is on, a summary with the current time, and the equal-ends error.
 */
internal fun refreshShiftDialog(
    from: Ref.IntRef,
    activity: Activity,
    fromButton: Button,
    toButton: Button,
    to: Ref.IntRef,
    toggle: Switch,
    summary: TextView,
    error: TextView
) {
    fromButton.text = "Desde: " + formatMinutes(from.element)
    toButton.text = "Hasta: " + formatMinutes(to.element)
    fromButton.contentDescription = "Desde las " + formatMinutes(from.element) + ". Toca para cambiar."
    toButton.contentDescription = "Hasta las " + formatMinutes(to.element) + ". Toca para cambiar."
    fromButton.isEnabled = toggle.isChecked
    toButton.isEnabled = toggle.isChecked
    // The current time comes from ReminderScheduler's server clock and uses the fixed zone, the
    // same minute-of-day scale as the window.
    val now = formatMinutes(minuteOfDayPR(ReminderScheduler.getServerTimeMillis(activity)))
    summary.text = if (isValidShift(from.element, to.element))
        "Te avisan de " + formatRange(from.element, to.element) + "" + formatMinutes(to.element) +
                " ya no.\nAhora: " + now + "."
    else "Ahora: " + now + "."
    // isValidShift failing shows the error line with its message; passing clears it and hides the
    // line.
    val valid = isValidShift(from.element, to.element)
    error.text = if (!valid) "La hora de inicio y la de fin no pueden ser iguales." else ""
    error.visibility = if (!valid) 0 else 8
}

/**
 * Serializes the agenda snapshot that parseTrip reads back. The local flag is written only when
 * true, and an absent flag reads as false there.
 */
internal fun buildSyncPayload(
    timestamp: Long,
    list: List<ScheduledRide>,
    arrancados: List<ScheduledRide>,
    local: Boolean
): String {
    val obj = JSONObject().put("", timestamp).put("", tripsToJson(list))
        .put("", tripsToJson(arrancados))
    if (local) obj.put("", true)
    return obj.toString()
}

internal fun makeLabel(context: Context, color: ColorStateList?, text: String, size: Float): TextView {
    val view = TextView(context)
    view.text = text
    view.setTextSize(2, size)
    if (color != null) view.setTextColor(color)
    return view
}

/**
 * An expired session and a disabled account each get their own action; every other state toggles
 * pause.
 */
internal fun pauseActionFor(state: DriverState): SessionAction = when (state) {
    DriverState.VENCIDA -> SessionAction.VOLVER_A_ENTRAR
    DriverState.DESACTIVADA -> SessionAction.AVISO_CUENTA
    else -> SessionAction.ALTERNAR_PAUSA
}

/**
 * net + shipping is the order value. With net 300 and shipping 100 the order is 400 and the driver
 * hands over 300. With net -50 the order is 50 and the business pays the driver 50. A net of 0
 * means they are even, and no shipping or no positive order gives an empty note.
 */
internal fun deliveryNote(net: Int, shipping: Int): String {
    val order = net + shipping
    return when {
        shipping <= 0 || order <= 0 -> ""
        net > 0 -> "con el negocio: le entregas el pedido ($order) y te paga tu envío ($shipping); neto, le entregas " + net + ""
        net < 0 -> "con el negocio: le entregas el pedido ($order) y te paga tu envío ($shipping); neto, te da " + (-net) + ""
        else -> "con el negocio quedan a mano: el pedido y tu envío valen lo mismo (" + shipping + ""
    }
}

/**
 * Two checks run in order on the possibly updated state. First, a RAPIDO phase that has lasted 120
 * s or more is rebuilt through RideState.copy with nowMs and 9. Then a good reading older than 360
 * s is rebuilt with 0 and 3. Otherwise the state is returned as it came.
 */
internal fun tickCooldown(state: RideState, nowMs: Long): RideState {
    var st = state
    if (st.phase == LocationPhase.RAPIDO && nowMs - st.sinceMs >= 120000L) {
        st = RideState.copy(st, nowMs, 9)
    }
    val readingMs = st.readingMs
    return if (st.good && readingMs != null && nowMs - readingMs > 360000L) RideState.copy(
        st, 0L, 3
    ) else st
}

/**
 * Blank items are dropped, repeats collapse to their first occurrence in input order, and items in
 * either set are left out. For example, [a, blank, a, b] with b dismissed gives [a].
 */
internal fun filterExcluded(list: ArrayList<String>, dismissed: Set<String>, seen: Set<String>): ArrayList<String> {
    val nonBlank = ArrayList<String>()
    for (item in list) if (isNotBlank(item)) nonBlank.add(item)
    val result = ArrayList<String>()
    for (item in nonBlank.distinct()) if (!dismissed.contains(item) && !seen.contains(item)) result.add(item)
    return result
}

/**
 * Exhaustive: a toggle event carries the opposite of the current on/off state, the three
 * unavailable states become a rejection carrying porque, and OCULTA gives the shared
 * EmptyCollector.
 */
internal fun stateForReason(state: ParkingState, porque: String): RideHelpers = when (state) {
    ParkingState.ENCENDIDA -> ToggleEvent(false)
    ParkingState.APAGADA -> ToggleEvent(true)
    ParkingState.NO_DISPONIBLE, ParkingState.SIN_PUNTOS, ParkingState.SIN_VERIFICAR -> ToggleRejected(
        porque
    )
    ParkingState.OCULTA -> EmptyCollector
}

/**
 * An offer counts only while its trip id is a key in aceptando, and the first offer with that id
 * is returned.
 */
internal fun findAcceptedOffer(aceptando: Map<String, *>, ofertas: List<RideOffer>, viajeId: String): RideOffer? {
    return if (!aceptando.containsKey(viajeId)) null else ofertas.firstOrNull { rideOffer -> rideOffer.id == viajeId }
}

internal fun deliveryLabel(
    isDelivery: Boolean,
    hidden: Boolean,
    destinoTxt: String,
    lat: Double?,
    lng: Double?
): Delivery? {
    // Null unless the ride is a delivery and not hidden. A pin needs both coordinates present and
    // not NaN; without one, the returned pin fields are null. The tag falls back to a generic word
    // when the typed address is blank.
    return if (!isDelivery || hidden) null else {
        val hasPin = lat != null && lng != null && !lat.isNaN() && !lng.isNaN()
        val address = destinoTxt.trim()
        // The line names what the delivery has: a typed address, only a pin, or neither. The
        // caution asks the driver to check a typed address against the pin, or notes that a typed
        // address came without one, and stays empty when there is no address.
        val line =
            if (address.isNotEmpty()) "🏠 Entrega (dirección escrita): $address" else {
                if (hasPin) "🏠 Entrega: sin dirección escrita — solo el pin del mapa" else "🏠 Entrega: sin dirección ni pin — llama al cliente"
            }
        val caution =
            if (address.isNotEmpty() && hasPin) "El pin del mapa es el punto que marcó el cliente: si no coinciden, llámalo." else {
                if (address.isNotEmpty()) "Esta entrega viene sin pin en el mapa." else ""
            }
        val pinLat = if (hasPin) lat else null
        val pinLng = if (hasPin) lng else null
        val tag = address.ifEmpty { "Entrega" }
        Delivery(
            line,
            caution,
            hasPin,
            pinLat,
            pinLng,
            tag,
        )
    }
}

/**
 * Rises over the first 0.2 of t and falls as t nears 1, with zero at and beyond both ends. At t
 * 0.1 it multiplies smoothStep(0.5) = 0.5 by 1 - smoothStep(0.1), about 0.976, giving about 0.49.
 */
internal fun easeFade(t: Float): Float =
    if (t <= 0.0f || t >= 1.0f) 0.0f else smoothStep(t / 0.2f) * (1.0f - smoothStep(t))

/**
 * Whole minutes by truncation and never negative: 150 s gives 2 min, and a from in the future
 * gives the under-a-minute text.
 */
internal fun minutesAgo(from: Long, now: Long): String {
    val minutes = kotlin.math.max(0L, (now - from) / 60000)
    return if (minutes < 1L) "hace menos de 1 min" else "hace " + minutes + " min"
}

/**
 * Shifts each index by 0.2 of the cycle and stretches a 0.62-wide window to 0..1, returning -1
 * outside it. With phase 0.5, index 1 gives (0.5 - 0.2) / 0.62 ≈ 0.48, while index 3 gives -0.1
 * and so -1.
 */
internal fun normalizedLevel(phase: Float, index: Int): Float {
    val level = (fractionPart(phase) - index * 0.2f) / 0.62f
    return if (level < 0.0f || level >= 1.0f) -1.0f else level
}

/**
 * Starts location state at nowMs. A reading that passes isFreshReading enters CADENCIA marked
 * good; anything else enters RAPIDO not good. The reading time is nowMs minus the age whenever the
 * age is known.
 */
internal fun newSignalState(nowMs: Long, accuracy: Float?, ageMs: Long?): RideState {
    // Accuracy is kept, truncated to whole metres, when positive and no more than 360 s old, even
    // above 100 m, so a RAPIDO state may still carry it: 150.7 m at 10 s gives 150.
    val accuracyM: Int? = accuracy?.let { value ->
        if (!(value > 0.0f)) null else ageMs?.let { age -> if (age in 0..360000L) value else null }
    }?.toInt()
    return if (ageMs != null && isFreshReading(accuracy, ageMs)) {
        RideState(LocationPhase.CADENCIA, nowMs, accuracyM, true, nowMs - ageMs)
    } else {
        RideState(LocationPhase.RAPIDO, nowMs, accuracyM, false, ageMs?.let { age -> nowMs - age })
    }
}

/**
 * Asks the GPS provider to refresh its time and assistance data while online. The second flag is
 * set when there was no earlier injection, the stored time lies in the future, or 24 hours
 * (86,400,000 ms) have passed. The stamp is stored after the commands run, whether or not they
 * succeeded.
 */
internal fun injectGpsAssist(context: Context, locationManager: LocationManager) {
    val sharedPreferences = context.getSharedPreferences("chofer", 0)
    // Any failure reading connectivity counts as offline.
    val online = try {
        val manager = context.getSystemService("connectivity") as ConnectivityManager
        val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        networkCapabilities != null && networkCapabilities.hasCapability(12)
    } catch (e: Exception) {
        false
    }
    val currentTimeMillis = System.currentTimeMillis()
    val lastInjection = sharedPreferences.getLong("gps_xtra_ts", 0L)
    // These two values feed HelpFlags, whose hourSurcharge and extraSurcharge fields gate the
    // commands below.
    val flags = HelpFlags(
        online,
        online && (lastInjection <= 0L || currentTimeMillis < lastInjection ||
                currentTimeMillis - lastInjection >= 86400000L),
    )
    if (flags.hourSurcharge) {
        // Each command is caught on its own, so one that fails or is unsupported doesn't stop the
        // next.
        try {
            locationManager.sendExtraCommand("gps", "force_time_injection", null)
        } catch (_: Exception) {
        }
    }
    if (flags.extraSurcharge) {
        try {
            locationManager.sendExtraCommand("gps", "force_xtra_injection", null)
        } catch (_: Exception) {
        }
        try {
            locationManager.sendExtraCommand("gps", "force_psds_injection", null)
        } catch (_: Exception) {
        }
        sharedPreferences.edit().putLong("gps_xtra_ts", System.currentTimeMillis()).apply()
    }
}

/**
 * Cancels any running animation and clears its listener first, so an earlier animation can't
 * finish over the new values. The view jumps straight into place when animated is false, the
 * system scale is 0, or it is already in place; otherwise it slides and fades in over 150 ms.
 */
internal fun animateIn(view: View, animated: Boolean) {
    view.animate().setListener(null).cancel()
    if (!animated || animatorScale(view.context) == 0f || (view.translationX == 0f && view.alpha == 1f)) {
        view.translationX = 0f
        view.alpha = 1f
    } else {
        view.animate().translationX(0f).alpha(1f).setDuration(150L).setListener(null).start()
    }
}

/**
 * A null or inactive schedule, an invalid window or a minute outside 0 to 1439 counts as outside.
 * The end is exclusive and overnight windows wrap: 1320 to 420 holds 1400 and 300 but not 420 or
 * 600.
 */
internal fun isInsideShift(schedule: Schedule?, minute: Int): Boolean {
    if (schedule == null || !schedule.active) return false
    val from = schedule.from
    val to = schedule.to
    return isValidShift(from, to) && minute in 0 until 1440 &&
            (if (from < to) minute in from until to else minute >= from || minute < to)
}

/**
 * Only a gesture in SALIENDO completes. The touch is reset, and its target is stored as pending
 * and reported only if it still equals currentTarget. The view is put back in place in every case.
 */
internal fun applyPendingSelection(
    touch: TouchState,
    view: View,
    currentTarget: () -> Any?,
    onPicked: (Any) -> Unit
) {
    val current = currentTarget()
    var picked: Any? = null
    if (touch.mode == GestureState.SALIENDO) {
        val target = touch.target
        touch.reset()
        if (target != null && current == target) {
            touch.pending = target
            picked = target
        }
    }
    if (picked != null) onPicked(picked)
    view.translationX = 0f
    view.alpha = 1f
}

/**
 * Null and NaN are skipped, since JSONObject.put rejects NaN with an exception; the key is then
 * simply absent.
 */
internal fun putIfPresent(obj: JSONObject, key: String, value: Double?): Unit =
    if (value != null && !value.isNaN()) Unit.also { obj.put(key, value) } else Unit

/**
 * Empty without shipping. Otherwise it builds the shipping line, the door amount from cashAtDoor
 * for the order clamped at zero, and the deliveryNote line, each with its first letter
 * capitalized; the note line is dropped when empty.
 */
internal fun buildCashNote(collect: Int, net: Int, shipping: Int): String {
    val cash = if (shipping <= 0) "" else {
        val order = kotlin.math.max(0, net + shipping)
        deliveryNote(net, shipping).let { note ->
            val s = note.replaceFirstChar { c -> c.uppercase() }
            val atDoor = cashAtDoor(collect, order).let { it.replaceFirstChar { c -> c.uppercase() } }
            val note2 = if (s.isEmpty()) "" else "\n$s."
            "" + shipping + " CUP) te lo paga el NEGOCIO al recoger. No se lo cobres al cliente.\n$atDoor.$note2"
        }
    }
    return cash
}

/**
 * The recheck suffix is added only while rechecking and only for states other than ACTIVO.
 */
internal fun matchingStatusText(status: PlacesStatus, airPump: Boolean, rechecking: Boolean): String {
    val text = when (status) {
        PlacesStatus.ACTIVO -> "Todavía no hay puntos. Agrégalos desde ⋯ → «Agregar lugar»."
        PlacesStatus.OFICINA_LISTA -> if (airPump) "Echar aire: no disponible por ahora. En este momento no se pueden agregar lugares." else "Poncheras: no disponible por ahora. En este momento no se pueden agregar lugares."
        PlacesStatus.ERROR -> if (airPump) "Echar aire: aún no se pudo comprobar. Revisa tu sesión, ubicación y conexión." else "Poncheras: aún no se pudo comprobar. Revisa tu sesión, ubicación y conexión."
    }
    return text + (if (rechecking && status != PlacesStatus.ACTIVO) " Comprobando otra vez…" else "")
}

/**
 * Only RECIBIENDO gets the first id; every other state shares the second.
 */
internal fun iconForDriverState(state: DriverState): Int {
    return if (state == DriverState.RECIBIENDO) 2131165194 else 2131165191
}

internal fun accuracyOrNull(location: Location): Float? {
    return if (location.hasAccuracy()) location.accuracy else null
}

/**
 * A blank phone yields a disabled action whose explanation names the passenger or the customer;
 * otherwise the action is enabled and has no explanation.
 */
internal fun callAction(telefono: String, isDelivery: Boolean): Llamar {
    val who = if (isDelivery) "cliente" else "pasajero"
    return if (telefono.isBlank()) Llamar(
        "Sin teléfono del $who",
        "" + (if (isDelivery) "Este pedido" else "Este viaje") + " llegó SIN teléfono del " + who +
                ": no se puede llamar desde aquí. Si hace falta, avisa al despacho.",
        false
    ) else Llamar("Llamar al $who", "", true)
}

/**
 * Returns preferred, then navegable, whichever first passes both isValidProvince and isUsable.
 * Failing those, it returns a candidate only when exactly one qualifies, else an empty string, so
 * it never picks between two that both qualify.
 */
internal fun pickValidPhone(
    preferred: String?,
    navegable: String,
    candidates: List<String>,
    isUsable: (String) -> Boolean
): String {
    preferred?.takeIf { MapRepository.isValidProvince(it) && isUsable(it) }
        ?.also { return it }
    navegable.takeIf { MapRepository.isValidProvince(it) && isUsable(it) }
        ?.also { return it }
    val usable = ArrayList<String>()
    for (candidate in candidates) if (MapRepository.isValidProvince(candidate) && isUsable(candidate)) usable += candidate
    return if (usable.size == 1) usable[0] else ""
}

internal fun routeLabel(isDelivery: Boolean): String =
    if (isDelivery) "Cómo llegar al negocio (recogida)" else "Cómo llegar a la recogida"

/**
 * Three passes in priority order: zones whose rings contain the point, then zones without rings
 * matched by box, then fallback zones matched by box whether or not they have rings. A zone whose
 * rings miss the point is skipped by the first two passes, so only the fallback flag lets its box
 * match.
 */
internal fun findMatchingZone(list: List<MatchResult>, lat: Double, lng: Double): MatchResult? =
    list.firstOrNull { zone -> zone.rings?.let { it.isNotEmpty() && isInsidePolygon(it, zone.scale, lat, lng) } == true }
        ?: list.firstOrNull { zone ->
            (if (zone.rings.isNullOrEmpty()) isInsideBox(zone.box, lat, lng) else false)
        }
        ?: list.firstOrNull { zone -> zone.fallback && isInsideBox(zone.box, lat, lng) }

internal fun pickupLabel(isDelivery: Boolean): String =
    if (isDelivery) "Recogí el pedido" else "Pasajero recogido"

/**
 * Chooses by comparing what is collected at the door with the order value: nothing, an
 * already-paid order, exactly the order, the order plus an extra for the driver, or less than the
 * order. With collect 500 and order 400, the extra is 100.
 */
internal fun cashAtDoor(collect: Int, order: Int): String = when {
    collect <= 0 -> "en la puerta NO cobras nada" +
            if (order <= 0) ": el pedido ya está pagado" else ""
    order <= 0 -> "en la puerta cobras $collect CUP: el pedido ya está pagado; es la espera o el tramo extra (tuyo)"
    collect == order -> "en la puerta cobras $collect CUP: solo el pedido (es del negocio)"
    collect > order -> "en la puerta cobras $collect CUP: el pedido ($order, es del negocio) y ${collect - order} de espera o tramo extra (tuyos)"
    else -> "en la puerta cobras $collect CUP: el pedido es de $order (es del negocio) " +
            "y lo que falta te lo abona Movilo en tu cuadre"
}

/**
 * Read-modify-write of the stored agenda; returns false when none is stored or it can't be parsed.
 * It applies change to every ride with tripId in both lists, where a null result drops the ride,
 * and keeps the larger timestamp. The entry is marked local and written with commit, returning
 * whether the write succeeded. Unlike loadTrip, it does not filter rides by age.
 */
internal fun persistTripUpdate(
    prefs: SharedPreferences,
    userId: Int,
    tripId: String,
    timestamp: Long,
    change: (ScheduledRide) -> ScheduledRide?
): Boolean {
    val trip = parseTrip(prefs.getString(copyKey(userId), null)) ?: return false
    val editor = prefs.edit()
    return editor.putString(
        copyKey(userId), buildSyncPayload(
            maxOf(trip.timestamp, timestamp),
            replaceMatching(tripId, change, trip.mine),
            replaceMatching(tripId, change, trip.dropped),
            true
        )
    ).commit()
}

/**
 * The primary pair is used only when both values are present and not NaN; otherwise the fallback
 * pair comes back unchecked, possibly null.
 */
internal fun pickCoords(
    lat: Double?,
    lng: Double?,
    fallbackLat: Double?,
    fallbackLng: Double?
): Pair<Double?, Double?> =
    if (lat != null && lng != null && !lat.isNaN() && !lng.isNaN()) Pair(lat, lng) else Pair(fallbackLat, fallbackLng)

/**
 * Every ride matching tripId goes through change, not just the first. A null result removes that
 * ride, and the order of the rest is kept.
 */
internal fun replaceMatching(
    tripId: String,
    change: (ScheduledRide) -> ScheduledRide?,
    list: List<ScheduledRide>
): ArrayList<ScheduledRide> {
    val result = ArrayList<ScheduledRide>()
    for (ride in list) {
        var updated: ScheduledRide? = ride
        if (ride.id == tripId) updated = change(ride)
        if (updated != null) result += updated
    }
    return result
}

/**
 * Rejects non-finite or out-of-range values and the point 0,0, then requires lat 19.6 to 23.5 and
 * lng -85.2 to -74.0, edges included.
 */
internal fun isInCuba(lat: Double, lng: Double): Boolean {
    return lat.isFinite() && lng.isFinite() && lat in -90.0..90.0 && lng in -180.0..180.0 &&
            !(lat == 0.0 && lng == 0.0) && lat in 19.6..23.5 && lng in -85.2..-74.0
}

/**
 * Per-user key of the agenda that loadTrip and persistTripUpdate read and write.
 */
internal fun copyKey(userId: Int): String =
    "agenda_copia_$userId"

/**
 * Empty for rides that are neither cargo nor delivery, and a blank description becomes sin
 * descripción. Delivery takes precedence when both flags are set.
 */
internal fun cargoLabel(cargaDesc: String, isDelivery: Boolean, isCargo: Boolean): String {
    val desc = if (cargaDesc.isBlank()) "sin descripción" else cargaDesc
    return when {
        !isCargo && !isDelivery -> ""
        isDelivery -> {
            val pattern = Pattern.compile("")
            val cleaned = pattern.matcher(desc).replaceAll("")
            val trimmed = cleaned.trim()
            val name = trimmed.ifBlank { "sin descripción" }
            "" + name
        }
        else -> "📦 CARGA: $desc"
    }
}

/**
 * due is the price minus the company share and the used balance, floored at 0: price 500, share
 * 100 and balance 50 give 350. A non-delivery ride charges due and shows the tariff and extras
 * only when due differs from price. A delivery with shipping charges due plus orderCup floored at
 * 0, one with an order value charges due plus orderCup, and any other delivery charges only due.
 */
internal fun buildFareSummary(
    isDelivery: Boolean,
    price: Int,
    companyShare: Int,
    balanceUsed: Int,
    orderCup: Int,
    pago: String,
    shipping: Int
): Charge {
    val due = kotlin.math.max(0, price - companyShare - balanceUsed)
    val empty = ""
    val extras = (if (companyShare > 0) " · Movilo pone $companyShare" else "") +
            (if (balanceUsed > 0) " · saldo $balanceUsed" else "")
    return when {
        !isDelivery -> {
            val text = if (due != price) "$pago · tarifa $price$extras" else pago
            Charge(due, text)
        }
        shipping > 0 -> {
            // Here orderCup is the net passed to deliveryNote and cashAtDoor. The order value
            // given to cashAtDoor is orderCup + shipping, floored at 0.
            val collect = kotlin.math.max(0, due + orderCup)
            val businessNote = deliveryNote(orderCup, shipping)
            val atDoor = cashAtDoor(collect, kotlin.math.max(0, orderCup + shipping))
            val note = if (businessNote.isEmpty()) empty else "" + businessNote
            val text = StringBuilder().append(pago).append(" · tu envío (").append(shipping)
                .append(" CUP) te lo paga el NEGOCIO al recoger · ").append(atDoor)
                .append(note).append(extras).toString()
            Charge(collect, text)
        }
        orderCup > 0 -> {
            val text = StringBuilder().append(pago).append("").append(orderCup)
                .append(" del pedido, para el negocio · ").append(due)
                .append(" tuyo (domicilio)").append(extras).toString()
            Charge(due + orderCup, text)
        }
        else -> {
            val text = "$pago · el pedido ya está pagado al negocio: cobras solo tu domicilio ($due)$extras"
            Charge(due, text)
        }
    }
}

/**
 * Adds a notice for tripId unless the id is blank, already read or already pending; in those cases
 * the same state is returned.
 */
internal fun addPlace(state: PendingReadState, tripId: String, text: String): PendingReadState {
    val pending = state.pending as List<Notice>
    val read = state.read as Set<String>
    if (!tripId.isBlank() && !read.contains(tripId)) {
        return if (pending.none { n -> n.tripId == tripId }) PendingReadState(pending + Notice(tripId, text), read) else state
    }
    return state
}

/**
 * Folds a new reading into the existing state, and a state without permission is returned
 * untouched. A fresh reading switches to CADENCIA, and nothing here moves back to RAPIDO. sinceMs
 * resets only when the phase changes. A null or non-positive accuracy keeps the previous value,
 * and the reading time is nowMs minus the age, with a negative age counted as 0.
 */
internal fun applyReading(state: RideState, accuracy: Float?, ageMs: Long, nowMs: Long): RideState {
    val phase = state.phase
    if (phase == LocationPhase.SIN_PERMISO) return state
    val fresh = isFreshReading(accuracy, ageMs)
    val accuracyM: Int? = if (accuracy != null) {
        val positive = if (!(accuracy > 0.0f)) null else accuracy
        if (positive != null) positive.toInt() else state.accuracy
    } else {
        state.accuracy
    }
    val newPhase = if (fresh) LocationPhase.CADENCIA else phase
    return RideState(
        newPhase,
        if (newPhase != phase) nowMs else state.sinceMs,
        accuracyM,
        fresh,
        nowMs - (if (ageMs < 0L) 0L else ageMs)
    )
}

/**
 * Empty for non-deliveries. Each non-blank field adds a trimmed line, and the missing-pin hint is
 * added only after at least one of them.
 */
internal fun deliveryDetailLines(
    direccion: String,
    referencia: String,
    instrucciones: String,
    isDelivery: Boolean,
    hasPin: Boolean
): List<String> {
    if (!isDelivery) return emptyList()
    val list = ArrayList<String>()
    if (!direccion.isBlank()) list.add("🏠 Dirección de entrega: ${direccion.trim()}")
    if (!referencia.isBlank()) list.add("📍 Referencia: ${referencia.trim()}")
    if (!instrucciones.isBlank()) list.add("📝 Instrucciones del cliente: ${instrucciones.trim()}")
    if (list.isNotEmpty() && !hasPin) list.add("   Sin punto en el mapa: guíate por la dirección y llama al cliente.")
    return list
}

/**
 * Removes every pending notice for tripId and also drops it from the read set, so a later addPlace
 * can add it again. When nothing is pending for it, the state is returned unchanged, read set
 * included.
 */
internal fun removePlace(state: PendingReadState, tripId: String): PendingReadState {
    val pending = state.pending as List<Notice>
    return if (pending.any { n -> n.tripId == tripId }) PendingReadState(pending.filter { n -> n.tripId != tripId }, (state.read as Set<String>) - tripId) else state
}

/**
 * Searches depth-first through child views, the view itself included, and stops at the first
 * scroll container.
 */
internal fun isScrollable(view: View): Boolean {
    if (view is ScrollView || view is AbsListView || view is WebView || view is HorizontalScrollView) return true
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            if (isScrollable(view.getChildAt(i))) return true
        }
    }
    return false
}

/**
 * Returns null when url is null or lacks prefix. Each pair needs a key before =, so pairs without
 * = or with an empty key are skipped. A value that fails to decode makes the whole result null,
 * and a repeated key keeps its last value.
 */
internal fun parseQueryParams(url: String?, prefix: String): HashMap<String, String>? {
    if (url == null || !url.startsWith(prefix)) return null
    val map = HashMap<String, String>()
    val query = url.substring(prefix.length)
    for (pair in query.split(*charArrayOf())) {
        val eq = pair.indexOf('=')
        if (eq <= 0) continue
        val key = pair.substring(0, eq)
        val value = try {
            URLDecoder.decode(pair.substring(eq + 1), "UTF-8")
        } catch (_: Exception) {
            return null
        }
        map[key] = value
    }
    return map
}

/**
 * A pending seal only for the offer being shown, at its current sequence, with a positive amount
 * and a known earlier balance; that balance is stored as before.
 */
internal fun matchPendingOffer(
    offerId: String?,
    seq: Int,
    currentId: String,
    currentSeq: Int,
    cup: Int,
    before: Int?
): SealPending? {
    if (offerId == null || offerId != currentId || seq != currentSeq || before == null || cup <= 0) return null
    return SealPending(currentId, cup, before)
}

/**
 * Same parsing as parseQueryParams, except that url can't be null here.
 */
internal fun parseQueryParamsStrict(url: String, prefix: String): HashMap<String, String>? {
    if (!url.startsWith(prefix)) return null
    val map = HashMap<String, String>()
    val query = url.substring(prefix.length)
    for (pair in query.split(*charArrayOf())) {
        val eq = pair.indexOf('=')
        if (eq <= 0) continue
        val key = pair.substring(0, eq)
        val value = try {
            URLDecoder.decode(pair.substring(eq + 1), "UTF-8")
        } catch (_: Exception) {
            return null
        }
        map[key] = value
    }
    return map
}

/**
 * True when not busy, armed and within 1.5 s after the seal's time; a now before that time fails.
 */
internal fun isWithinDoubleTap(seal: Seal, busy: Boolean, armed: Boolean, nowMs: Long): Boolean {
    return !busy && armed && nowMs >= seal.monoTime && nowMs - seal.monoTime < 1500L
}

/**
 * The first match wins: off duty, disabled account, expired session, disconnected, on a trip,
 * paused, waiting for GPS, else receiving. So a disconnected driver on a trip reports
 * SIN_CONEXION.
 */
internal fun driverStatusOf(screen: TripState): DriverState {
    val enServicio = screen.enServicio
    val cuentaDesactivada = screen.cuentaDesactivada
    val sesionVencida = screen.sesionVencida
    val conectado = screen.conectado
    val enViaje = screen.viaje != null
    val disponible = screen.disponible
    val gpsBueno = screen.gpsBueno
    return when {
        !enServicio -> DriverState.DESCONECTADO
        cuentaDesactivada -> DriverState.DESACTIVADA
        sesionVencida -> DriverState.VENCIDA
        !conectado -> DriverState.SIN_CONEXION
        enViaje -> DriverState.EN_VIAJE
        !disponible -> DriverState.EN_PAUSA
        !gpsBueno -> DriverState.BUSCANDO_UBICACION
        else -> DriverState.RECIBIENDO
    }
}

/**
 * True when the balance rose by exactly the pending amount since before and the id hasn't been
 * seen. With before 1000 and cup 200, a balance of 1200 gives true and 1150 gives false.
 */
internal fun isPendingTimeout(pending: SealPending?, balance: Int, seen: ArrayList<String>): Boolean =
    pending != null && balance - pending.before == pending.cup && !seen.contains(pending.id)

/**
 * The first two fields are required through getLong and getJSONArray, while the third list is
 * optional. Any failure, including one thrown inside parseTripList, gives null.
 */
internal fun parseTrip(json: String?): TripSnapshot? {
    if (json.isNullOrBlank()) return null
    return try {
        val obj = JSONObject(json)
        TripSnapshot(
            obj.getLong(""),
            parseTripList(obj.getJSONArray("")),
            parseTripList(obj.optJSONArray("")),
            obj.optBoolean("")
        )
    } catch (e: Exception) {
        null
    }
}

/**
 * Cosine ease from 0 to 1 with zero slope at both ends and the input clamped first: 0.5 gives 0.5,
 * and 0.25 gives about 0.146.
 */
internal fun smoothStep(t: Float): Float {
    val clamped = t.coerceIn(0.0f, 1.0f)
    return ((1.0 - cos(PI * clamped)) / 2.0).toFloat()
}

/**
 * getString, getLong and getInt make id, cuando and precio required; a missing one throws out of
 * the loop, so parseTrip rejects the whole snapshot. Missing coordinates read as 0.0.
 */
internal fun parseTripList(array: JSONArray?): List<ScheduledRide> {
    if (array == null) return emptyList()
    val list = ArrayList<ScheduledRide>()
    for (i in 0 until array.length()) {
        val jsonObject = array.getJSONObject(i)
        val id = jsonObject.getString("")
        val scheduledAt = jsonObject.getLong("cuando")
        val passenger = jsonObject.optString("pasajero")
        val distanceKm = jsonObject.optDouble("", 0.0)
        val price = jsonObject.getInt("precio")
        val originText = jsonObject.optString("origenTxt")
        val passengers = jsonObject.optInt("pasajeros", 1)
        val isCargo = jsonObject.optBoolean("esCarga")
        val cargoDesc = jsonObject.optString("cargaDesc")
        val phone = jsonObject.optString("telefono")
        val isDelivery = jsonObject.optBoolean("esEnvio")
        val originZone = jsonObject.optString("zonaOrigen")
        val destZone = jsonObject.optString("zonaDestino")
        val destText = jsonObject.optString("destinoTxt")
        val originPin = jsonObject.optString("refPinOrigen")
        val destPin = jsonObject.optString("refPinDestino")
        val payment = jsonObject.optString("pago", "efectivo")
        val comfort = jsonObject.optBoolean("confort")
        val bigCargo = jsonObject.optBoolean("cargaGrande")
        val pickupQuota = jsonObject.optInt("recogidaCup")
        var stopsRaw = jsonObject.optString("paradas")
        // Entries saved before "paradasV" existed use the older stops format.
        if (!jsonObject.has("paradasV")) {
            if (!stopsRaw.isBlank()) {
                stopsRaw = stopsRaw.split("").joinToString("", transform = ItemFormatter(0) as (String) -> CharSequence)
            }
        }
        val allIncluded = jsonObject.optBoolean("todoIncluido")
        val agreedNote = jsonObject.optString("notaPactada")
        val currency = jsonObject.optString("cobraMoneda")
        val rememberAt = jsonObject.optLong("recordarTs")
        val originLat = jsonObject.optDouble("origenLat", 0.0)
        val originLng = jsonObject.optDouble("origenLng", 0.0)
        val destLat = jsonObject.optDouble("destinoLat", 0.0)
        val destLng = jsonObject.optDouble("destinoLng", 0.0)
        val pointsArray = jsonObject.optJSONArray("")
        val stopPoints = if (pointsArray == null) emptyList() else {
            val points = ArrayList<LocationPoint>()
            for (j in 0 until pointsArray.length()) {
                val obj = pointsArray.optJSONObject(j)
                // A stop point needs numeric lat and lng, and one at exactly 0,0 is dropped.
                val point = obj?.let { jo ->
                    val lat = jo.optDouble("lat", Double.NaN)
                    val lng = jo.optDouble("lng", Double.NaN)
                    if (!lat.isNaN() && !lng.isNaN() && (lat != 0.0 || lng != 0.0))
                        LocationPoint(lat, lng, jo.optString("txt"), jo.optBoolean("escrita", false))
                    else null
                }
                if (point != null) points.add(point)
            }
            points
        }
        // The constructor call is positional, so these arguments must keep ScheduledRide's
        // parameter order; the fixed values fill fields that are not read from JSON.
        list.add(
            ScheduledRide(
                id, scheduledAt, passenger, distanceKm, price, originText,
                passengers, isCargo, cargoDesc, phone, isDelivery,
                originZone, false, destZone, destText, payment,
                comfort, false, bigCargo, pickupQuota, stopsRaw,
                originLat, destLat, destLng, stopPoints, originLng,
                -1, 0.0, 0, false, rememberAt, false, 0L, 0, 0, 0, 0,
                allIncluded, agreedNote, currency, false, originPin, destPin
            )
        )
    }
    return list
}

/**
 * Each state maps to a banner text and a color value. The suffix is appended for every state
 * except the disabled and expired ones; for SIN_CONEXION it follows the sync text.
 */
internal fun statusBanner(state: DriverState, suffix: String, pendingSync: Boolean): Pair<String, Long> = when (state) {
    DriverState.DESCONECTADO -> Pair("○ FUERA DE TURNO — no te llegan viajes$suffix", 4291415766L)
    DriverState.EN_PAUSA -> Pair("⏸ EN PAUSA — no te llegan viajes$suffix", 4294955366L)
    DriverState.SIN_CONEXION -> Pair(
        (if (pendingSync) "◌ SIN CONEXIÓN — pendiente de sincronizar" else "◌ SIN CONEXIÓN — reintentando…") + suffix,
        4294948685L
    )
    DriverState.DESACTIVADA -> Pair("⚠ CUENTA DESACTIVADA — no te entran viajes", 4294937216L)
    DriverState.VENCIDA -> Pair("⚠ SESIÓN VENCIDA — toca aquí para entrar otra vez", 4294937216L)
    DriverState.EN_VIAJE -> Pair("● EN VIAJE$suffix", 4287553710L)
    DriverState.BUSCANDO_UBICACION -> Pair("◌ EN TURNO — buscando tu ubicación…$suffix", 4294955366L)
    DriverState.RECIBIENDO -> Pair("● EN LÍNEA — recibiendo viajes$suffix", 4287553710L)
}

/**
 * Returns null when the bill is marked ausente, lacks cobrar or lineas, has a blank viajeId, or
 * has a lineas value that isn't an array. The nested chofer, esperaCorre and regla objects are
 * optional and become null when missing, and lines that aren't objects are skipped.
 */
internal fun parseChargeBill(json: JSONObject): TripAccount? {
    if (json.optBoolean("ausente")) return null
    if (!json.has("cobrar") || !json.has("lineas")) return null
    // The return inside let leaves parseChargeBill itself with null.
    val tripId = json.optString("viajeId").let { id -> if (id.isBlank()) return null else id }
    val array = json.optJSONArray("lineas") ?: return null
    val lines = ArrayList<InvoiceLine>()
    for (i in 0 until array.length()) {
        val obj = array.optJSONObject(i)
        val line = obj?.let { jo ->
            val rateId = jo.optString("")
            val kind = jo.optString("tipo")
            val part = jo.optString("parte")
            val label = jo.optString("etiqueta")
            val detail = jo.optString("detalle")
            InvoiceLine(
                rateId,
                kind,
                part,
                label,
                detail,
                jo.optInt(""),
            )
        }
        if (line != null) lines.add(line)
    }
    val driverObj = json.optJSONObject("chofer")
    val balance = driverObj?.let { jo ->
        val commission = jo.optInt("comision")
        val commissionPct = jo.optInt("comisionPct")
        val sealed = jo.optBoolean("comisionSellada")
        val freeMonth = jo.optBoolean("mesGratis")
        val owed = jo.optInt("teDebe")
        val neto = jo.optInt("neto")
        DriverBalance(
            commission,
            commissionPct,
            owed,
            neto,
            sealed,
            freeMonth,
        )
    }
    val waitObj = json.optJSONObject("esperaCorre")
    val wait = waitObj?.let { jo ->
        val lineId = jo.optString("lineaId")
        val phase = jo.optString("fase")
        val elapsedS = jo.optLong("transcurridoS")
        val graceMin = jo.optInt("graciaMin")
        val blockMin = jo.optInt("bloqueMin")
        val blockCup = jo.optInt("bloqueCup")
        // Null when the key is missing or JSON null, so a real 0 stays distinct from no value.
        val nextInS = if (!jo.isNull("siguienteEnS") && jo.has("siguienteEnS")) jo.optLong("siguienteEnS") else null
        RunState(
            lineId, phase,
            elapsedS, graceMin, blockMin,
            blockCup, nextInS,
        )
    }
    val ruleObj = json.optJSONObject("regla")
    val rule = ruleObj?.let { jo ->
        val stopCup = jo.optInt("paradaCup")
        val graceMin = jo.optInt("graciaMin")
        val blockMin = jo.optInt("bloqueMin")
        val blockCup = jo.optInt("bloqueCup")
        WaitRule(
            stopCup, graceMin,
            blockMin, blockCup,
        )
    }
    val revision = json.optLong("")
    val calculatedAt = json.optLong("calculadoTs")
    val isFinal = json.optBoolean("final")
    val payment = json.optString("pago")
    val price = json.optInt("precio")
    val charged = json.optInt("cobrar")
    // ultimo becomes null when it is JSON null or blank.
    val last = if (json.isNull("ultimo")) null else json.optString("ultimo").let { value -> if (value.isBlank()) null else value }
    val currency = DriverHelpers.formatMoney(json.optJSONObject("cobraMoneda"))
    val mark = json.optString("marca")
    return TripAccount(
        tripId, revision, calculatedAt,
        isFinal, payment, price, charged,
        last, lines, balance, wait, rule,
        currency, mark,
    )
}

/**
 * The first line explains the rejected arrival and the second describes the phone's GPS. A
 * distance is shown unless the code is sin_gps or no distance came; a distance of 1000 or more is
 * divided by 1000 and its decimal point turned into a comma.
 */
internal fun arrivalHint(
    rejection: Rejection,
    ageMs: Long?,
    accuracy: Float?,
    waitingFix: Boolean,
    retrySent: Boolean
): String {
    val head: String
    val distance = rejection.distanceM
    head = if (rejection.code != "sin_gps" && distance != null) {
        "«Llegué» no contó: el despacho te ubica a " +
                (if (distance >= 1000) String.format(
                    Locale.US, "", distance / 1000.0
                ).replace('.', ',') else distance.toString() + "") +
                " de la recogida (cuenta a menos de " + rejection.radiusM + ""
    } else "«Llegué» no contó: el despacho no tiene tu ubicación reciente."
    // The GPS line prefers, in order, waiting for a fix, a sent retry, a missing reading, and
    // finally the reading's age and accuracy.
    val gps = if (waitingFix) "Esperando una lectura nueva del GPS…" else if (retrySent) "Reintento enviado: esperando la respuesta del despacho (sin señal, sale al volver)." else {
        if (ageMs == null || accuracy == null) "Tu teléfono no tiene lectura del GPS: revisa que la ubicación esté encendida." else {
            // An age under 5 s reads as now, under 60 s as whole seconds, and otherwise as whole
            // minutes: 125,000 ms gives 2 min.
            val age = when {
                ageMs < 5000L -> "ahora"
                ageMs < 60000L -> "hace " + ageMs / 1000 + ""
                else -> "hace " + ageMs / 60000 + " min"
            }
            val round = Math.round(accuracy)
            // The quality note is added when the accuracy isn't within 0 to 100 or the reading is
            // more than 20 s old.
            val quality = if (accuracy > 0.0f && ageMs <= 20000L && accuracy <= 100.0f) "" else " (no es reciente o es imprecisa)"
            "Tu GPS: " + age + "" + round + "" + quality + "."
        }
    }
    return head + "\n" + gps
}
