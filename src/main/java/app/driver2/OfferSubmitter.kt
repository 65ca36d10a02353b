/*
 * Sends the driver's price for a ride offer and tells them the outcome in a long toast. An empty
 * reply from postOffer means the offer was taken, and only then is the trip state updated with the
 * price. Every other reply code, or a failed call, leads only to a message.
 */
package app.driver2

import android.widget.Toast
import com.melsalix.chofer.MainActivity

class OfferSubmitter(
    private val offerToken: String,
    private val trip: RideOffer,
    private val price: Int,
    private val activity: MainActivity,
    private val tripTimestamp: Long
) {
    suspend operator fun invoke() {
        // Any exception from the request becomes "sin_red", so the driver sees the no-connection
        // message instead of an error.
        val resultado = try { ApiClient.postOffer("https://rides.example", offerToken, trip.id, price) } catch (e: Exception) { "sin_red" }
        if (resultado == "") {
            val mySet = activity.settingsStore
            val key = trip.id
            val ts = tripTimestamp
            // The trip state is updated only if settingsStore still holds this tripTimestamp for
            // the trip id. This check runs under a lock on mySet.
            val match = synchronized(mySet) { val mutableMap = mySet.timestamps as MutableMap<String, Long>; mutableMap[key] == ts }
            if (match) {
                RideStore.update(TripStateUpdate(trip, price, 0))
            }
        }
        val askMsg = when (resultado) {
            "no_disponible" -> "Ese viaje ya no está disponible."
            "cerrada" -> "Se acabó el tiempo de ese viaje."
            "fuera_de_rango" -> "Ese precio se sale de lo que se puede pedir."
            "sin_red" -> "Sin conexión. Inténtalo otra vez."
            "" -> "Ofreciste $price CUP. Si el cliente te elige, el viaje es tuyo."

            else -> "No se pudo enviar tu precio."
        }
        Toast.makeText(activity, askMsg, Toast.LENGTH_LONG).show()
    }
}
