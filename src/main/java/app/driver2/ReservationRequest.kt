/*
 * Posts one reservation action for a scheduled trip and reports the outcome. An empty body means
 * success, a known code picks its message, and any exception counts as no network. A
 * missing-photos answer opens a dialog instead of a toast, and success clears the API cache and
 * refreshes presence.
 */
package app.driver2

import android.widget.Toast
import com.melsalix.chofer.MainActivity

class ReservationRequest(private val token: String, private val trip: ScheduledRide, private val action: String, private val activity: MainActivity) {

    suspend fun run() {
        // Any exception becomes "sin_red", so a failed call does not escape run and shows the
        // connection message.
        val responseBody = try {
            ApiClient.postTrip("https://dispatch.example", token, trip.id, action)
        } catch (e: Exception) { "sin_red" }
        // An empty body is success, and its text depends on the action: "reservar", "salir", or
        // any other action read as a release.
        val mensaje = when (responseBody) {
            "" -> if (action == "reservar") "Reservado. Te avisamos una hora antes y 15 minutos antes, aunque tengas la app cerrada." else if (action == "salir") "En camino. El viaje ya es el que tienes activo." else "Soltado. Vuelve a ofrecerse a los demás."
            "ya_tomado" -> "Se te adelantó otro chofer."
            "ya_arranco" -> "Ese viaje ya había arrancado solo."
            "no_disponible" -> "Ese viaje ya no está disponible."
            "tope_reservas" -> "Ya tienes 3 reservas, que es el tope."
            "choca_con_otra" -> "Ya tienes otro viaje apartado casi a esa misma hora. Suelta ese primero si prefieres este."
            "sin_foto" -> "Para reservar faltan tus fotos (la tuya y la del vehículo): el cliente las ve."
            "no_es_tuyo" -> "Esa reserva ya no es tuya."
            "sin_red" -> "Sin conexión. Inténtalo otra vez."
            else -> "No se pudo. Inténtalo otra vez."
        }
        // Sin fotos no basta con avisar: ofrece tomarlas.
        if (responseBody == "sin_foto") {
            AlertBuilder(activity, 0).setTitle("Faltan tus fotos para reservar").setCancelable(false).setMessage(
                "El cliente ve tu foto y la de tu vehículo antes de su viaje. Tómalas y vuelve a reservarlo.")
                .setPositiveButton("Tomar mis fotos", MainDialogClickListener(activity, 13))
                .setNegativeButton("Ahora no", null).show()
            // Returning here skips the toast, so only the dialog shows.
            return
        }
        Toast.makeText(activity, mensaje, Toast.LENGTH_LONG).show()
        if (responseBody.isEmpty()) {
            ApiClient.clearCache()
            activity.invalidarPresencia(false)
            // "salir": el viaje ya es el activo, no hace falta abrir las reservas.
            if (action != "salir") {
                activity.showReservations()
            }
        }
    }
}
