/*
 * Repaints the scheduled-trips section from fresh server data or, failing that, from the result
 * the activity last kept for the same driver. Only fresh data syncs dismissals, applies the sync
 * result and reschedules reminders, and it may lead to a permission prompt shown at most once a
 * day. The list is then rebuilt from the filtered result, one card per trip. Each card carries a
 * RideCardAction that checks again on tap that the session still belongs to the same driver.
 */
package app.driver2

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import com.melsalix.chofer.MainActivity

/** Lee los viajes programados y repinta las tarjetas de la lista. */
suspend fun tripsRefresher(
    deviceOnly: Boolean, tok: String,
    prefs: android.content.SharedPreferences,
    activity: MainActivity,
    list: android.widget.LinearLayout,
    section: View, countTv: android.widget.TextView?,
) {
    // When deviceOnly is set or the fetch throws, cached is null and the code falls back on
    // activeService below.
    val cached = if (deviceOnly) null else
        try { ApiClient.getCachedResult("https://server.example", tok) } catch (_: Exception) { null }
    val scheduled = cached?.first as ScheduledState?
    val syncSec = cached?.second ?: 0L
    // Stops if tok has no driver id, or if the token now saved in prefs decodes to another driver,
    // so a result fetched for a session that changed meanwhile is dropped.
    val driverId = DriverHelpers.decodeDriverId(tok) ?: return
    if (DriverHelpers.decodeDriverId(prefs.getString("token", null)) != driverId) return
    // Without fresh data, the previous result is reused only when activeService was stored for
    // this same driver; otherwise nothing is repainted.
    val result = scheduled
        ?: (activity.activeService?.takeIf { it.first == driverId }?.second ?: return)
    activity.activeService = driverId to result;  if (scheduled != null) DriverUtils.sync.syncDismissed(activity, result, tok)
    if (scheduled != null) NotificationScheduler.applySyncResult(activity, driverId, syncSec, scheduled)
    if (scheduled != null) {
        NotificationScheduler.rescheduleReminders(activity)
        // Si las notificaciones están apagadas o no se pueden programar
        // alarmas exactas, se pide el permiso como mucho una vez al día.
        if (scheduled.mios.isNotEmpty()) {
            val pfRec = activity.getSharedPreferences("chofer", 0)
            val nowRec = System.currentTimeMillis()
            // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day. The time is saved before the dialog
            // opens, so declining still waits a full day.
            if (nowRec - pfRec.getLong("rec_permiso_pedido", 0) >= 24 * 60 * 60 * 1000L &&
                !activity.isDialogShowing() && !activity.isFinishing) {
                // notifOff is true when app notifications are disabled or, on API 26 and up, the
                // viajes_alarma channel has importance NONE.
                val notifOff = !(activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .areNotificationsEnabled() ||
                    (Build.VERSION.SDK_INT >= 26 && (activity.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
                        ?.notificationChannels?.firstOrNull { it.id == "viajes_alarma" }?.importance ==
                        NotificationManager.IMPORTANCE_NONE)
                val exactOk = NotificationScheduler.canScheduleExact(activity)
                if (notifOff || !exactOk) {
                    pfRec.edit().putLong("rec_permiso_pedido", nowRec).apply()
                    val notifPerm = notifOff
                    // A notification problem takes priority over exact alarms, and before API 26
                    // the app details screen is opened instead of notification settings.
                    val intent = if (notifPerm) {
                        if (Build.VERSION.SDK_INT >= 26)
                            Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, activity.packageName)
                        else Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + activity.packageName))
                    } else Intent(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                        Uri.parse("package:" + activity.packageName))
                    // The dialog cannot be cancelled, and only the positive button launches the
                    // chosen settings intent.
                    activity.activeDialog = SheetDialogBuilder(activity, 0)
                        .setTitle("Para avisarte de tus reservas").setCancelable(false).setMessage(
                        if (notifPerm)
                            "Tienes viajes reservados, pero las notificaciones de RutaMovil " +
                            "(o sus «Avisos urgentes») están apagadas: así no te podemos avisar de la hora.\n\n" +
                            "Actívalas para que el teléfono te lo recuerde aunque la app esté cerrada."
                        else
                            "Tienes viajes reservados. Para que el teléfono te avise a la hora justa " +
                            "aunque la app esté cerrada, permite «Alarmas y recordatorios» para RutaMovil.\n\n" +
                            "Las 2 horas antes de cada viaje verás arriba el reloj de alarma. " +
                            "Sin el permiso el aviso te llega igual, pero puede llegar unos minutos tarde.")
                        .setPositiveButton("Permitir") { _, _ -> activity.startActivity(intent) }
                        .setNegativeButton("Ahora no", null).show()
                }
            }
        }
    }
    // Dismissed trips are filtered out before the counts, the activity update and the cards, so
    // all three see the same trips.
    val visibles = DriverUtils.filterDismissed(activity, result)
    val libres = visibles.libres
    val mios = visibles.mios
    MainActivity.applyTripResponse(activity, driverId, visibles)
    list.removeAllViews()
    // Tipo de tarjeta: 0 = propio, 1 = propuesto, 2 = subasta
    val cards = buildList {
        mios.forEach { add(it to 0) }
        // Proposed trips are listed only while libres is above zero.
        if (libres > 0) visibles.propuestos.forEach { add(it to 1) }
        visibles.subastas.forEach { add(it to 2) }
        // Silenced auctions always show as kind 2, while other silenced trips show as kind 1 only
        // when libres is above zero.
        visibles.silenciados.forEach { s ->
            if (s.auction || libres > 0) add(s to if (s.auction) 2 else 1)
        }
    }
    // With no cards the section is hidden and the emptied list stays unseen.
    if (cards.isEmpty()) { section.visibility = View.GONE; return }
    section.visibility = View.VISIBLE
    val hasMine = mios.isNotEmpty()
    // Any kind 1 or 2 card counts as available. One reservation plus one auction gives the generic
    // heading, and reservations alone give the reserved heading.
    val hasLibre = cards.any { it.second != 0 }
    countTv?.text = when {
        hasMine && hasLibre -> "Viajes programados"
        hasMine -> "Mis viajes RESERVADOS"
        else -> "Viajes programados disponibles"
    }
    cards.forEach { (s, kind) ->
        val mine = kind == 0
        val auction = kind == 2
        list.addView(MainActivity.buildRideCard(activity, s, mine, auction,
            RideCardAction(prefs, driverId, kind, activity, s, visibles)))
    }
}

/**
 * The tap on a card of the scheduled list, run only while the session still belongs to
 * [driverId]: an auction (kind 2) goes to handleTrip, any other ride is answered (kind 0 is
 * the driver's own reservation), as ConfirmAction does from the list dialog.
 */
class RideCardAction(
    private val prefs: android.content.SharedPreferences,
    private val driverId: Int,
    private val kind: Int,
    private val activity: MainActivity,
    private val ride: ScheduledRide,
    private val shown: TripOption,
) : () -> Unit {
    override fun invoke() {
        // Ignores a tap from a card built for a driver whose token is no longer the saved one.
        if (DriverHelpers.decodeDriverId(prefs.getString("token", null)) != driverId) return
        if (kind == 2) MainActivity.handleTrip(activity, ride) else activity.answerTrip(ride, kind == 0, shown.index)
    }
}

