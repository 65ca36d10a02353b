/*
 * Sends clicks on driver-screen views to the running ServicioChofer, and the integer actionId
 * fixed at construction picks the action: 0 through 8 each have a branch, and any other value
 * falls into the last one. Most branches first read the latest snapshot from
 * AlertStore.current.value, then call a service method. A click does nothing when
 * ServicioChofer.instance is null, because each branch reaches the service through a safe call or
 * an early return. Branches 5 and 7 also rewrite RideStore through TripState.copy. Branch 1
 * replaces the service's estado before asking it to process its queue and refresh.
 */
package app.driver2

import android.app.NotificationManager
import android.content.Context
import android.view.View
import com.melsalix.chofer.ServicioChofer
import org.json.JSONObject

/**
 * actionId selects one branch of onClick, so a given listener instance performs the same action on
 * every click.
 */
class DriverActionListener(private val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> ServicioChofer.instance?.iniciarRuta()
            1 -> {
                val service = ServicioChofer.instance ?: return
                val current = service.estado
                if (current.opinions.isEmpty()) return
                // Removes only the head fare opinion. An empty queue returns early, so no reprocessing or
                // refresh happens.
                service.estado = ReviewState.copy(current, null, null, null, null, null, current.opinions.drop(1), null, null, 0L, null, null, null, 4063)
                // procesarCola runs after estado is reassigned, so it sees the shortened opinion
                // list; refreshState follows.
                service.procesarCola()
                service.refreshState()
            }
            2 -> {
                val service = ServicioChofer.instance ?: return
                val state = AlertStore.current.value
                // The toggle reads disponible from the AlertStore snapshot, not from the service.
                // It flips whatever that snapshot holds: true sends false, and false sends true.
                service.cambiarDisponible(!state.disponible)
            }
            3 -> {
                val state = AlertStore.current.value
                val currentTrip = state.viaje
                // A missing trip counts as one passenger.
                val count = currentTrip?.passengerCount ?: 1
                // Keeps the count at 1 or more. With 2 passengers it sends 1; with 1 passenger, or
                // no trip, nothing is sent.
                if (count > 1) {
                    ServicioChofer.instance?.cambiarPasajeros(count - 1)
                }
            }
            4 -> {
                val state = AlertStore.current.value
                val currentTrip = state.viaje
                val count = currentTrip?.passengerCount ?: 1
                // No upper bound is applied. With no trip the count starts at 1, so the tap sends
                // 2.
                ServicioChofer.instance?.cambiarPasajeros(count + 1)
            }
            5 -> {
                val state = AlertStore.current.value
                // Without a pending llamado the click is ignored.
                val llamado = state.llamado ?: return
                // If the driver already follows the call, the tap sends avisarSigo(false);
                // otherwise it acknowledges the call.
                if (llamado.following) {
                    ServicioChofer.instance?.avisarSigo(false)
                } else {
                    val service = ServicioChofer.instance ?: return
                    val callId = llamado.id
                    // The llamado_visto message is sent only for a non-blank id, but the RideStore
                    // update and the notification cancel below happen either way.
                    if (!callId.isBlank()) {
                        val json = JSONObject().put("t", "llamado_visto").put("id", callId)
                        service.sendJson(json)
                    }
                    RideStore.update { TripState.copy(it as TripState, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -8193, -1, 511) }
                    val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Removes the notification posted under this id, if one is showing.
                    notificationManager.cancel(251023232)
                }
            }
            6 -> {
                val state = AlertStore.current.value
                val share = state.ofertaCompartir
                // The shared offer is accepted by its offer id only when ofertaCompartir is
                // present.
                if (share != null) {
                    ServicioChofer.instance?.accept(share.offer.id)
                }
            }
            7 -> {
                ServicioChofer.instance?.let { 
                    // The service is not called here. Its presence only gates the RideStore
                    // update.
                    RideStore.update { TripState.copy(it as TripState, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -32769, -1, -1, 511) } 
                }
            }
            8 -> {
                ServicioChofer.instance?.let { service ->
                    val state = AlertStore.current.value
                    val extraTrip = state.viajeExtra
                    // Branch 8 and the default branch share this shape: set the extra trip's
                    // status through the service, then send the same status as a trip event
                    // carrying its viajeId.
                    if (extraTrip != null) {
                        val tripId = extraTrip.tripId
                        service.updateTripStatus(tripId, "recogido")
                        val json = JSONObject().put("t", "recogido").put("viajeId", tripId)
                        service.sendTripEvent(json)
                    }
                }
            }
            else -> {
                // Any actionId outside 0 to 8 lands here and marks the extra trip completado.
                ServicioChofer.instance?.let { service ->
                    val state = AlertStore.current.value
                    val extraTrip = state.viajeExtra
                    if (extraTrip != null) {
                        val tripId = extraTrip.tripId
                        service.updateTripStatus(tripId, "completado")
                        val json = JSONObject().put("t", "completado").put("viajeId", tripId)
                        service.sendTripEvent(json)
                    }
                }
            }
        }
    }
}
