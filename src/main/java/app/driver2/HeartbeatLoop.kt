/*
 * Keeps a driver service working through a loop that runs every 20 seconds while active2 stays
 * true. Each pass pushes a state update, records a shift timestamp in preferences, advances the
 * booking cooldown, refreshes GPS and location updates, and sends the position, route and stop
 * data. It also raises a one-time pause reminder.
 */
package app.driver2

import android.content.Context
import android.os.SystemClock
import com.melsalix.chofer.ServicioChofer
import kotlinx.coroutines.delay

class HeartbeatLoop(
    private val service: ServicioChofer
) {
    suspend fun run() {
        var tick = 0
        // Clearing active2 during the wait still lets that pass finish before the loop exits.
        while (service.active2) {
            delay(20000L)
            AlertStore.applyUpdate(StateUpdater2(29))
            // The shift heartbeat is stored on the first tick and every third one after it
            if (tick % 3 == 0) {
                service.getSharedPreferences("chofer", Context.MODE_PRIVATE)
                    .edit()
                    .putLong("turno_latido", System.currentTimeMillis())
                    .apply()
            }
            tick += 1
            service.bookingQueue = RideHelpers.tickCooldown(service.bookingQueue, SystemClock.elapsedRealtime())
            service.updateGpsStatus()
            service.startLocationUpdates(ServicioChofer.tieneViajeAsignado())
            service.sendPosition(true)
            service.sendRouteTrace(false)
            service.sendPendingStop(false)
            // Remind the driver once when the pause has lasted long enough without a trip
            if (
                service.loc2 != 0L &&
                !service.enServicio &&
                AlertStore.current.value.viaje == null &&
                System.currentTimeMillis() - service.loc2 >= service.startTime2
            ) {
                // Setting enServicio first makes the condition false on later ticks, so the notice
                // fires only once.
                service.enServicio = true
                service.showAviso(
                    "⏸️ Sigues en pausa",
                    "Llevas 1 hora sin recibir viajes. Si ya estás libre, abre la app y toca «Recibiendo viajes».",
                    null,
                )
                AlertStore.applyUpdate(SwitchFunction(0))
            }
        }
    }
}
