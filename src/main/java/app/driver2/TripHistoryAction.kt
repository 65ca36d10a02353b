/*
 * Renders the driver's trip history from the cached result held by a DriverScreen, and handles the
 * screen's small actions, chosen by kind. Kind 0 builds the whole view, 1 and any other unlisted
 * value start requests, 2 toggles the filter panel and 3 grows the page. The render reads
 * screen.currentTrip and applies the filters kept in screen.initialData. It then adds a headline,
 * a summary, the filter panel, day-grouped trip rows and paging or load-older buttons to
 * screen.body. Every control writes its choice back onto the screen and calls refreshLayout or
 * startRequest, rather than changing the added views directly.
 */
package app.driver2

import android.widget.LinearLayout
import app.driver2.DriverUtils.formatThousands
import com.melsalix.chofer.R
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.floor
import kotlin.math.max

/**
 * A function object, so one instance can be handed out as a click or render callback. Its kind
 * fixes which branch of invoke runs.
 */
class TripHistoryAction(val screen: DriverScreen, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
        val activity = screen.activity
        val now = System.currentTimeMillis()
        val cache = screen.currentTrip
        // The status row gets the cache timestamp, or null when nothing is cached. Its retry asks
        // quietly, like kind 1.
        screen.body.addView(UiHelpers.createStatusRow(activity, cache?.timestamp, screen.state, now, onRetry = { screen.startRequest(true) }))
        if (cache == null) {
            // With no cache there is nothing to filter. The text depends only on whether a request
            // is in flight (PIDIENDO).
            screen.body.addView(
                UiHelpers.createLabel(
                    activity,
                    if (screen.state == RequestState.PIDIENDO)
                        "Un momento…"
                    else
                        "Todavía no hay viajes guardados en este teléfono.\n\nPodrás consultarlos cuando vuelva la señal: toca «Reintentar».",
                    size = 17f,
                    color = 0,
                    bottomDp = 24
                )
            )
        } else {
            val windowStart = cache.windowStart
            val next = cache.next
            // The cached rows are used as QueueRow2 both for the filtered list and, later, for the
            // date selector's per-day options.
            val allEntries = cache.rows as List<QueueRow2>
            // Apply the current filters, newest first.
            val filters = screen.initialData
            // A null since or until bound makes its `?.let` null, and `!= false` lets the trip
            // through. Otherwise since is inclusive and until is exclusive on endTime, so a day
            // range [d, d+1 day) never counts a trip twice.
            val entries = allEntries.filter { trip ->
                filters.since?.let { trip.endTime >= it } != false &&
                    filters.until?.let { trip.endTime < it } != false &&
                    when (filters.state) {
                        FilterMode.TODOS -> true
                        FilterMode.COMPLETADOS -> trip.completed
                        FilterMode.CANCELADOS -> !trip.completed
                    } &&
                    when (filters.payment) {
                        PaymentFilter.TODAS -> true
                        // EFECTIVO means cash, which is any payment other than "transfer", and
                        // TRANSFERENCIA means transfer.
                        PaymentFilter.EFECTIVO -> trip.pago != "transfer"
                        PaymentFilter.TRANSFERENCIA -> trip.pago == "transfer"
                    }
            }.sortedByDescending { it.endTime }
            // The totals are complete only if the cache reaches back to the filter's start.
            // Coverage begins at next.end + 1 while a next cursor exists, else at windowStart.
            // Example: next.end = 999 and since = 500 gives 500 >= 1000, which is false. With no
            // since and no next, both sides are windowStart and the result is true.
            val fillsRange = (filters.since ?: windowStart) >= (next?.let { it.end + 1 } ?: windowStart)
            // Only completed trips carry a billed price. Because entries is already filtered,
            // under CANCELADOS this list is empty and cancelledCount equals entries.size.
            val costedEntries = entries.filter { it.completed }
            // A missing price counts as 0. The sum is withheld (null) when coverage is partial,
            // which turns the headline into "Faltan viajes".
            val revenue = if (fillsRange) costedEntries.sumOf { it.price ?: 0 } else null
            val closedCount = costedEntries.size
            val cancelledCount = entries.size - costedEntries.size
            // The CANCELADOS view always shows a count, even when coverage is partial. The other
            // views show the revenue, or the missing-trips notice when revenue is null.
            val headline = when {
                filters.state == FilterMode.CANCELADOS -> "$cancelledCount ${if (cancelledCount == 1) "cancelado" else "cancelados"}"
                revenue != null -> formatThousands(revenue) + " CUP"
                else -> "Faltan viajes"
            }
            // The accent color marks exactly the "Faltan viajes" case.
            screen.body.addView(UiHelpers.createTextView(activity, headline, 32f, activity.getColor(if (revenue == null && filters.state != FilterMode.CANCELADOS) C.ACCENT else C.TEXT_PRIMARY), bold = true))
            val summary = if (filters.state == FilterMode.CANCELADOS) {
                "Viajes cancelados"
            } else {
                buildString {
                    append("Facturado · ")
                    append(closedCount).append(" ").append(if (closedCount == 1) "completado" else "completados")
                    if (cancelledCount > 0) {
                        append(" · ").append(cancelledCount).append(" ").append(if (cancelledCount == 1) "cancelado" else "cancelados")
                    }
                }
            }
            screen.body.addView(UiHelpers.createLabel(activity, summary, size = 14f, color = activity.getColor(C.TEXT_SECONDARY), bottomDp = 16))
            // This explains why the headline has no total.
            if (!fillsRange) {
                val partial = UiHelpers.createLabel(activity, "Lo guardado no llega al principio de estas fechas: el total saldrá al bajar los viajes anteriores.", size = 14f, color = activity.getColor(C.ACCENT), bottomDp = 16)
                partial.setPadding(0, activity.dp(6), 0, 0)
                screen.body.addView(partial)
            }

            // The badge repeats the date label plus any non-default state and payment choice, so
            // the collapsed header still shows what is applied.
            val filterBadge = "Filtros · ${screen.dateLabel}" + when (filters.state) {
                FilterMode.TODOS -> ""
                FilterMode.COMPLETADOS -> " · Completados"
                FilterMode.CANCELADOS -> " · Cancelados"
            } + when (filters.payment) {
                PaymentFilter.TODAS -> ""
                PaymentFilter.EFECTIVO -> " · Efectivo"
                PaymentFilter.TRANSFERENCIA -> " · Transferencia"
            }
            screen.body.addView(UiHelpers.createDivider(activity))
            // The header's tap does the same as kind 2.
            screen.body.addView(UiHelpers.createCollapsibleHeader(activity, filterBadge, screen.filterExpanded) { screen.filterExpanded = !screen.filterExpanded; screen.refreshLayout() })

            // ─── Expandable filter panel ───────────────────────────
            if (screen.filterExpanded) {
                // Date selector: predefined ranges + one entry per day with saved trips (descending).
                val todayStart = dayStartTimestamp(now)
                // Monday of this week; the weekday is read at noon of today.
                val noon = Calendar.getInstance(TimeZone.getTimeZone("America/Puerto_Rico"))
                // Noon lies well inside today, so DAY_OF_WEEK is read for today and not a
                // neighbouring day.
                noon.timeInMillis = todayStart + 43_200_000L
                // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (d + 5) % 7 is the number of
                // days since Monday. Monday (2) gives 0, Wednesday (4) gives 2 and Sunday (1)
                // gives 6, so this steps back that many whole days from today's midnight.
                val weekStart = todayStart - (noon.get(Calendar.DAY_OF_WEEK) + 5) % 7 * 86_400_000L
                // Each option is (label, start, end), with null meaning open. Index 0 is all saved
                // trips and index 1 is this week with no end.
                val dateOptions = mutableListOf<Triple<String, Long?, Long?>>(
                    Triple("Todos los guardados", null, null),
                    Triple("Esta semana", weekStart, null),
                )
                // While a named range is set, it takes index 2, which the selector handler relies
                // on.
                screen.filter?.let { dateOptions.add(Triple(it, screen.startTs, screen.endTs)) }
                // One option per distinct day that has any cached trip, ignoring the current
                // filters, newest first. Each spans midnight to midnight plus one day.
                dateOptions.addAll(
                    allEntries.map { dayStartTimestamp(it.endTime) }.distinct().sortedDescending().map { dayStart ->
                        Triple(formatDayLabel(dayStart), dayStart, dayStart + 86_400_000L)
                    }
                )
                // The current label comes from dateLabel, which is built from the same startTs,
                // endTs and filter that this handler sets.
                screen.body.addView(UiHelpers.createSelectorRow(activity, "Fecha", screen.dateLabel, dateOptions.map { it.first }) { selected ->
                    val day = dateOptions[selected]
                    // Index 2 is the named range while one is present; any other pick leaves it.
                    if (selected != 2) screen.filter = null
                    // A date change alters what must be fetched, so it starts a quiet request
                    // instead of only refreshing the layout.
                    screen.startTs = day.second
                    screen.endTs = day.third
                    screen.startRequest(quiet = true)
                })

                // Labels are indexed by FilterMode ordinal, and FilterMode.entries[it] maps the
                // pick back. Both depend on this array matching the enum's order.
                val stateOptions = arrayOf("Todos", "Completados", "Cancelados")
                screen.body.addView(UiHelpers.createSelectorRow(activity, "Estado", stateOptions[filters.state.ordinal], stateOptions.toList()) {
                    // A state change clears the named range. The pick takes effect locally through
                    // refreshLayout, with no new request.
                    screen.filter = null
                    screen.initialData = TripFilter.copy(screen.initialData, screen.startTs, screen.endTs, FilterMode.entries[it], null, 8)
                    screen.refreshLayout()
                })

                val paymentOptions = arrayOf("Todas", "Efectivo", "Transferencia")
                // Same ordinal-to-array coupling as the state selector, with Todas, Efectivo and
                // Transferencia in PaymentFilter order.
                screen.body.addView(UiHelpers.createSelectorRow(activity, "Forma de pago", paymentOptions[filters.payment.ordinal], paymentOptions.toList()) {
                    // This mirrors the state selector, using PaymentFilter order.
                    screen.filter = null
                    screen.initialData = TripFilter.copy(screen.initialData, screen.startTs, screen.endTs, null, PaymentFilter.entries[it], 4)
                    screen.refreshLayout()
                })
            }

            // The wording depends on coverage: a full range means there were truly no matching
            // trips, a partial one means older trips may still be missing.
            if (entries.isEmpty()) {
                screen.body.addView(
                    UiHelpers.createLabel(
                        activity,
                        if (fillsRange) "\nNo hubo viajes con estos filtros en esas fechas." else "\nNo hay viajes guardados con estos filtros todavía.",
                        size = 16f,
                        color = activity.getColor(C.TEXT_SECONDARY),
                        bottomDp = 16
                    )
                )
            }
            // Entries are sorted newest first, so each day's trips are contiguous. Comparing
            // against the last header's day emits exactly one header per day.
            var shownDay: Long? = null
            // Only the first pageSize entries are drawn. The rest are offered by the "Ver más"
            // button.
            entries.take(screen.pageSize).forEach { trip ->
                val endTs = trip.endTime
                val km = trip.km
                val id = trip.id
                val cancelReason = trip.reason
                val day = dayStartTimestamp(endTs)
                if (shownDay == null || day != shownDay) {
                    shownDay = day
                    val cal = calendarFor(day)
                    screen.body.addView(
                        UiHelpers.createTextView(
                            activity, "${DAY_NAMES[cal.get(Calendar.DAY_OF_WEEK) - 1]}, ${cal.get(Calendar.DAY_OF_MONTH)} ${MONTH_ABBREVS[cal.get(Calendar.MONTH)]}",
                            size = 14f, color = activity.getColor(C.TEXT_SECONDARY), bold = true
                        ).also { it.setPadding(0, activity.dp(16), 0, activity.dp(4)) }
                    )
                }
                // Each row is a tappable card. Its id's membership in selectedIds decides whether
                // the detail block is drawn.
                val row = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    setBackgroundResource(R.drawable.trip_item_bg)
                    setPadding(activity.dp(14), activity.dp(10), activity.dp(14), activity.dp(10))
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { bottomMargin = activity.dp(8) }
                    minimumHeight = activity.dp(56)
                    isClickable = true
                    setOnClickListener {
                        // Tapping toggles this id in selectedIds: it is removed if present and
                        // added otherwise. The relayout then shows or hides the details.
                        screen.selectedIds = if (id in screen.selectedIds) screen.selectedIds - id else screen.selectedIds + id
                        screen.refreshLayout()
                    }
                }
                val titleRow = LinearLayout(activity).apply {
                    orientation = LinearLayout.HORIZONTAL
                }
                val fromAddr = trip.fromAddress
                val toAddr = trip.toAddress
                val payment = trip.payment
                val completed = trip.completed
                // A zero width with weight 1 lets the time take the free space, pushing the price
                // to the right edge.
                val timeLabel = UiHelpers.createLabel(activity, formatTime(endTs), size = 15f, color = activity.getColor(C.TEXT_SECONDARY), bottomDp = 16)
                timeLabel.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                titleRow.addView(timeLabel)
                trip.price?.let {
                    titleRow.addView(UiHelpers.createTextView(activity, "${formatThousands(it)} CUP", 18f, activity.getColor(C.TEXT_PRIMARY), bold = true))
                }
                row.addView(titleRow)
                // The arrow and destination appear only when toAddress is not blank.
                row.addView(UiHelpers.createTextView(activity, "$fromAddr${if (toAddr.isNotBlank()) " → $toAddr" else ""}", 16f, activity.getColor(C.TEXT_PRIMARY), bold = true))
                // Short summary only: payment or cancel reason. The details (id, vehicle, km)
                // appear when the row is expanded.
                val meta = if (completed) {
                    "Completado · ${if (payment == "transfer") "Transferencia" else "Efectivo"}"
                } else when (cancelReason) {
                    "no_salio" -> "El cliente no salió"
                    "cliente" -> "Lo canceló el cliente"
                    "negocio" -> "Lo canceló el negocio"
                    else -> "Cancelado"
                }
                // Cancelled rows use the error color.
                row.addView(UiHelpers.createLabel(activity, meta, size = 14f, color = activity.getColor(if (completed) C.TEXT_SECONDARY else C.ERROR), bottomDp = 16))
                if (id in screen.selectedIds) {
                    val details = buildList {
                        // Only the last 8 characters of the id are shown. An id shorter than that
                        // is shown whole.
                        add("Viaje ${id.takeLast(8)}")
                        add("Vehículo: ${trip.type.replaceFirstChar { it.uppercase() }}")
                        add("Cerrado: ${formatDayLabel(endTs)}, ${formatTime(endTs)}")
                        // The Spanish locale gives a comma decimal, so 3.46 km prints as "3,5".
                        if (km > 0.0) add("Distancia estimada: ${String.format(Locale("es"), "%.1f", km)} km")
                        if (completed) {
                            add("Forma de pago acordada: ${if (payment == "transfer") "Transferencia" else "Efectivo"}")
                            add("Facturado: ${formatThousands(trip.price ?: 0)} CUP")
                            val promo = trip.promo
                            if (promo > 0) add("Promoción de Rutalia: ${formatThousands(promo)} CUP")
                            val balance = trip.balance
                            if (balance > 0) add("Pagó con su saldo: ${formatThousands(balance)} CUP")
                            val charged = trip.charged
                            val net = trip.remaining
                            val commissionPct = trip.percent
                            // Breakdown of what the rider paid, what the service pays in and the commission.
                            if (completed && net >= 0 && charged >= 0) {
                                // A whole percentage drops its decimals and any fraction gets a
                                // comma: 10.0 becomes "10" and 12.5 becomes "12,5".
                                val pctStr = (if (commissionPct == floor(commissionPct)) commissionPct.toLong().toString() else commissionPct.toString()).replace('.', ',')
                                val money = buildList {
                                    val direction = if (payment == "transfer") "El pasajero te transfirió" else "El pasajero te dio"
                                    // The surcharge note is added only for a positive surcharge.
                                    val surchargePart = trip.surcharge.takeIf { it > 0 }?.let { " (incluye $it CUP de recargo)" } ?: ""
                                    add("$direction: $charged CUP$surchargePart")
                                    val paid = trip.paid
                                    if (paid > 0) add("Rutalia te abona: $paid CUP")
                                    val commission = trip.commission
                                    if (commission > 0) add("Comisión (${pctStr} %): −$commission CUP")
                                    add("Te quedó: $net CUP")
                                }
                                addAll(money)
                            }
                        }
                    }
                    val detailView = UiHelpers.createLabel(activity, details.joinToString("\n"), size = 14f, color = activity.getColor(C.TEXT_PRIMARY), bottomDp = 16)
                    detailView.setPadding(0, activity.dp(8), 0, 0)
                    row.addView(detailView)
                }
                // The spoken text mirrors the visible time, route and result, so screen readers
                // get one sentence per row.
                val spokenTime = formatTime(endTs)
                val spokenResult = if (completed) "${trip.price?.let { "$it pesos, " } ?: ""}${if (payment == "transfer") "Transferencia" else "Efectivo"}"
                else when (cancelReason) {
                    "no_salio" -> "El cliente no salió"
                    "cliente" -> "Lo canceló el cliente"
                    "negocio" -> "Lo canceló el negocio"
                    else -> "Cancelado"
                }
                row.contentDescription = "$spokenTime, $fromAddr a $toAddr, $spokenResult"
                screen.body.addView(row)
            }
            // Show 20 more trips per tap.
            if (entries.size > screen.pageSize) {
                // The count shown is the number of filtered trips still hidden. Tapping does the
                // same as kind 3.
                val more = UiHelpers.createButton(activity, "Ver más (${entries.size - screen.pageSize})", false) {
                    screen.pageSize += 20
                    screen.refreshLayout()
                }
                more.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = activity.dp(10) }
                screen.body.addView(more)
            }

            // The 400-trip note appears only when older trips exist (next is set) but
            // hasRoomForMore reports false.
            if (next != null && !DriverHelpers.hasRoomForMore(cache)) {
                screen.body.addView(
                    UiHelpers.createLabel(
                        activity, "\nEste teléfono guarda los 400 viajes más recientes; los anteriores no caben.",
                        size = 13f, color = activity.getColor(C.ACCENT), bottomDp = 16
                    )
                )
            }
            // The load-older button appears whenever hasRoomForMore is true. It uses a non-quiet
            // request, like the else branch of invoke.
            if (DriverHelpers.hasRoomForMore(cache)) {
                val loadMore = UiHelpers.createButton(activity, if (screen.busy) "Bajando…" else "Bajar viajes anteriores (con señal)", false) {
                    screen.startRequest(quiet = false)
                }
                // The button is disabled while busy, so taps cannot stack more requests.
                loadMore.isEnabled = !screen.busy
                loadMore.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = activity.dp(10) }
                screen.body.addView(loadMore)
            }

            // This is the same coverage start used for fillsRange. The max keeps the stated date
            // from going earlier than windowStart.
            val coveredSince = next?.let { it.end + 1 } ?: windowStart
            screen.body.addView(
                UiHelpers.createLabel(
                    activity,
                    "\nGuardado en este teléfono: desde el ${formatDayMonth(max(coveredSince, windowStart))}" +
                        (if (next == null) " (todo lo de los últimos 35 días)." else ".") +
                        " Los importes son lo facturado en cada viaje; la forma de pago es la acordada, no el efectivo en mano.",
                    size = 13f, color = activity.getColor(C.TEXT_SECONDARY), bottomDp = 16
                )
            )
        }
            }
            // Kind 1 is the quiet retry.
            1 -> {
                // Retry the request.
                screen.startRequest(quiet = true)
            }
            2 -> {
                // Show / hide the filter panel.
                screen.filterExpanded = !screen.filterExpanded
                screen.refreshLayout()
            }
            3 -> {
                // Show 20 more of the filtered trips.
                screen.pageSize += 20
                screen.refreshLayout()
            }
            else -> {
                // Load older trips.
                screen.startRequest(quiet = false)
            }
        }
    }

    // Start of the day (midnight) containing [ts], in the America/Puerto_Rico time zone.
    private fun dayStartTimestamp(ts: Long): Long {
        // The fixed zone makes day starts the same on every phone, whatever its own time zone is
        // set to.
        val cal = Calendar.getInstance(TimeZone.getTimeZone("America/Puerto_Rico"))
        cal.timeInMillis = ts
        // Clearing every field below the day keeps the same calendar date at 00:00:00.000, so two
        // times on one day give equal values.
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }
}

/** Colors of the history texts. */
private object C {
    /**
     * These hold resource ids, not colors. Callers resolve them with activity.getColor.
     */
    val TEXT_PRIMARY = R.color.textPrimary
    val TEXT_SECONDARY = R.color.textSecondary
    val ACCENT = R.color.accent
    val ERROR = R.color.peligro
}

// Indexed by Calendar.DAY_OF_WEEK - 1 and Calendar.MONTH.
private val DAY_NAMES = arrayOf("Domingo", "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado")
private val MONTH_ABBREVS = arrayOf("ene", "feb", "mar", "abr", "may", "jun", "jul", "ago", "sep", "oct", "nov", "dic")

// Same zone as dayStartTimestamp, so day headers and day bounds agree.
private fun calendarFor(ts: Long): Calendar =
    Calendar.getInstance(TimeZone.getTimeZone("America/Puerto_Rico")).apply { timeInMillis = ts }

/** "Lunes, 5 ene" */
private fun formatDayLabel(ts: Long): String {
    // DAY_OF_WEEK is 1-based and MONTH is 0-based, hence the -1 for day names only.
    val cal = calendarFor(ts)
    return "${DAY_NAMES[cal.get(Calendar.DAY_OF_WEEK) - 1]}, ${cal.get(Calendar.DAY_OF_MONTH)} ${MONTH_ABBREVS[cal.get(Calendar.MONTH)]}"
}

/** "5 ene" */
private fun formatDayMonth(ts: Long): String {
    val cal = calendarFor(ts)
    return "${cal.get(Calendar.DAY_OF_MONTH)} ${MONTH_ABBREVS[cal.get(Calendar.MONTH)]}"
}

/** 24-hour "14:05". */
private fun formatTime(ts: Long): String {
    val cal = calendarFor(ts)
    // Locale.US keeps the digits ASCII and zero-padded whatever the device locale, so 9:05 prints
    // as "09:05".
    return String.format(Locale.US, "%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))
}

// DriverScreen is Java, so TripHistoryAction's named argument reaches startRequest through this:
// a quiet request asks from the start, a visible one continues from the cached cursor.
fun DriverScreen.startRequest(quiet: Boolean) = startRequest(quiet)

/** The label of the dates the history asks for, as the date selector names them. */
val DriverScreen.dateLabel: String
    get() {
        val start = startTs
        val end = endTs
        // Order matters. Checking filter before the open-end case means a named range with no end
        // still shows its name and not "Esta semana".
        return when {
            start == null && end == null -> "Todos los guardados"
            filter != null -> filter
            end == null -> "Esta semana"
            // A span of exactly one day is labeled as that day, as in the per-day options. Any
            // other span falls back to the screen's title.
            start != null && end - start == 86_400_000L -> formatDayLabel(start)
            else -> title
        }
    }

/** The dates the requests page through; paging stops once it reaches until. */
val DriverScreen.requestRange: TripFilter
    get() = TripFilter(startTs, endTs, initialData.state, initialData.payment)
