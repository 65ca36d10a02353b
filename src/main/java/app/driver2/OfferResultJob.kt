/*
 * Posts a bid of holder.element CUP for offer.id and tells the driver the outcome in a Toast; any
 * exception becomes "sin_red".
 */
package app.driver2

import android.widget.Toast
import com.melsalix.chofer.MainActivity
import kotlin.jvm.internal.Ref

/**
 * Manda la oferta y le avisa al chofer con un Toast cómo quedó.
 */
internal
suspend fun offerResultJob(
    token: String,
    offer: ScheduledRide,
    holder: Ref.IntRef,
    activity: MainActivity
) {
    val load = try {
        ApiClient.postOffer(
            "https://melsalix.com", token, offer.id, holder.element
        )
    } catch (e: Exception) {
        "sin_red"
    }
    // An empty reply means the bid went through; any other unknown reply is shown as returned.
    val copy = when (load) {
        "" -> "✋ Ofreciste ${holder.element} CUP. Si el cliente te elige, el viaje te entra como reservado."

        "sin_red" -> "No se pudo mandar (revisa la conexión)."
        "cerrada" -> "Esa subasta ya cerró."
        else -> "No se pudo: $load"
    }
    Toast.makeText(activity, copy, 1).show()
}
