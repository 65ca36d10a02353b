/*
 * Loads the driver's scheduled trips and shows them in a dialog. The account data comes from the
 * server, or from the copy saved on the phone if the fetch throws. The code stops early if the
 * user has closed the loading or list dialog, or if the stored token now names a different driver.
 * Otherwise it updates reminders, filters out dismissed trips and records the proposed and auction
 * trip ids as already notified. It then shows either an empty-state message or a scrollable list
 * of ride cards, each wired to its own ConfirmAction.
 */
package app.driver2

import android.app.AlertDialog
import android.content.SharedPreferences
import android.widget.LinearLayout
import android.widget.ScrollView
import com.melsalix.chofer.MainActivity
import kotlinx.coroutines.delay

/**
 * Diálogo de viajes programados (flujo de carga asíncrona).
 */
internal class ScheduledTripsDialog(
    private val activity: MainActivity,
    private val prefs: SharedPreferences,
    private val maxReservations: Int?,
    private val listener: TripSource?,
    private val loadingDialog: AlertDialog?,
    private val listDialog: AlertDialog?,
    private val driverId: String,
    private val timestamp: Long,
) {
    suspend fun show() {
        // Any exception from the account fetch gives the copy saved on this phone; null, with none, takes the same path as no server
        // response.
        val cache = try { ApiClient.fetchAccountInfo("https://server.example", driverId) }
        catch (e: Exception) { ScheduleStore.load(activity, driverId) }
        // A closed loading dialog means the user gave up waiting, so nothing is drawn.
        if (loadingDialog != null) {
            // Si el diálogo de carga ya se cerró, no se muestra nada
            if (!loadingDialog.isShowing) return
            loadingDialog.dismiss()
        }

        if (cache == null) {
            // Sin respuesta del servidor
            if (listDialog != null && listDialog.isShowing) {
                // When the list is already on screen, the offline banner goes onto that dialog
                // instead of opening a new one.
                activity.showOfflineBanner(listDialog, listener!!, false)
                return
            }
            // A non-null listener with no visible list shows nothing here; only the null-listener
            // case gets the explanatory dialog.
            if (listener == null) {
                val dlg = RideHelpers.buildDialogTitle(
                    { AlertDialog.Builder(activity) },
                    DriverUtils.iconForKind("reservas"),
                    "Mis reservas",
                    false,
                )
                    .setMessage("Sin señal: no se pudo consultar la agenda, y en este teléfono no hay reservas guardadas todavía.\n\nCuando la consultes con señal, tus reservas quedarán guardadas para verlas sin conexión.")
                    .setPositiveButton("Cerrar", null)
                    .show()
                activity.trackDialog(dlg)
            }
            return
        }

        // La respuesta solo vale si la sesión del conductor no cambió mientras tanto
        if (DriverHelpers.decodeDriverId(prefs.getString("token", null)) != DriverHelpers.decodeDriverId(driverId)) return

        // The sync result is applied only when a reservation limit was passed in, but reminders
        // are rescheduled in every case.
        if (maxReservations != null) {
            ReminderScheduler.applySyncResult(activity, maxReservations, timestamp, cache)
        }
        ReminderScheduler.rescheduleReminders(activity)

        // Esperar a que el diálogo de reclamo esté cerrado si está abierto
        while (listDialog != null && listDialog.isShowing && activity.alertDialog2?.isShowing == true) {
            // Polls every 250 ms and stops as soon as either the list dialog or alertDialog2 stops
            // showing.
            delay(250)
        }
        // Si el usuario cerró la lista durante la espera, no se vuelve a pintar
        if (listDialog != null) {
            if (!listDialog.isShowing) return
            listDialog.dismiss()
        }

        // The dismissed set is synced before filtering, and the filtered result dis feeds
        // everything below.
        DriverUtils.syncDismissed(activity, cache, driverId)
        val dis = DriverUtils.filterDismissed(activity, cache)
        val reservas = dis.scheduledTrips
        val propuestos = dis.scheduledProposed
        val subastas = dis.scheduledAuction
        MainActivity.applyTripResponse(activity, maxReservations, dis)
        // Marcar los viajes propuestos y en subasta actuales como avisados para no volver a notificarlos.
        run {
            // The union builds a new set, so the set returned by getStringSet is not modified.
            // Example: stored {a} with proposed ids [b, ""] stores {a, b}.
            val avisados = prefs.getStringSet("prog_avisados", emptySet()) ?: emptySet()
            prefs.edit()
                .putStringSet(
                    "prog_avisados",
                    avisados + (propuestos + subastas).mapNotNull { it.id }.filter { it.isNotBlank() }
                )
                .apply()
        }

        // Tipo de tarjeta: 0 = reserva propia, 1 = propuesta, 2 = subasta.
        val items = buildList {
            reservas.forEach { add(it to 0) }
            propuestos.forEach { add(it to 1) }
            subastas.forEach { add(it to 2) }
            // Silenced trips never get type 0. Cards appear in this order: own reservations,
            // proposals, auctions, then silenced trips.
            dis.mySilencedTrips.forEach { add(it to if (it.auction) 2 else 1) }
        }

        // The button label reflects the notification state when the dialog is built and is not
        // refreshed after a toggle.
        val avisoTxt = if (dis.notificationsEnabled) "Avisos: SÍ" else "Avisos: NO"

        if (items.isEmpty()) {
            activity.trackDialog(
                RideHelpers.buildDialogTitle(
                    { AlertDialog.Builder(activity) },
                    DriverUtils.iconForKind("reservas"),
                    "Viajes programados",
                    true,
                )
                    .setMessage("Ahora mismo no hay viajes programados para ti.\n\n" +
                        "Cuando un cliente pida uno con antelación te aparecerá aquí y podrás reservarlo antes que nadie.\n\n" +
                        "🔔 Fuera de turno solo te suena la notificación dentro del horario que elijas en el mapa o en el menú, «Avisos fuera de turno» (abajo puedes apagar los avisos).")
                    .setPositiveButton("Cerrar", null)
                    .setNeutralButton(avisoTxt) { _, _ ->
                        toggleReminder(activity, driverId, dis)
                    }
                    .show()
            )
            return
        }

        // Converts 16 dp to pixels; for example, a density of 2.0 gives 32 px.
        val pad = (16 * activity.resources.displayMetrics.density).toInt()
        val layout = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, 0)
        }

        val builder = RideHelpers.buildDialogTitle(
            { AlertDialog.Builder(activity) },
            DriverUtils.iconForKind("reservas"),
            when (dis.libres) {
                // Only 0 and 1 have their own wording. For example, libres = 3 falls to the else
                // branch, which reads "Puedes reservar 3 viajes más".
                0 -> "Viajes programados · Alcanzaste el límite de reservas"
                1 -> "Viajes programados · Puedes reservar 1 viaje más"
                else -> "Viajes programados · Puedes reservar ${dis.libres} viajes más"
            },
            true,
        )
        // The dialog is shown before any cards exist, because each card's ConfirmAction needs this
        // dialog instance. The cards are added to the layout afterwards.
        val scheduledDialog = builder
            .setView(ScrollView(activity).also { it.addView(layout) })
            .setNegativeButton("Cerrar", null)
            .setNeutralButton(avisoTxt) { _, _ ->
                toggleReminder(activity, driverId, dis)
            }
            .show()
        activity.trackDialog(scheduledDialog)
        for ((item, tipo) in items) {
            // Type 0 marks the card as the driver's own reservation, and type 2 marks it as an
            // auction.
            val card = MainActivity.buildRideCard(
                activity, item, tipo == 0, tipo == 2,
                ConfirmAction(prefs, maxReservations, scheduledDialog, tipo, activity, item, dis),
            )
            layout.addView(card)
        }
    }
}
