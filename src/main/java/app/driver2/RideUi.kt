package app.driver2

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.melsalix.chofer.SilenciarReceptor
import messaging.NearbyData

/** Notification pieces for scheduled-ride notices. */
object RideUi {
    /**
     * The "Silenciar" action of a scheduled-ride notice: SilenciarReceptor gets the trip id, the
     * notification id and the signed-in driver, silences the ride and closes the notice. The
     * request code is the notification id, so each notice keeps its own intent.
     */
    fun dismissAction(id: Int, ctx: Context, tripId: String): Notification.Action {
        val intent = Intent(ctx, SilenciarReceptor::class.java)
            .putExtra("viajeId", tripId)
            .putExtra("notifId", id)
            .putExtra("chofer", DriverUtils.getTokenChoferId(NearbyData(DriverUtils.getPrefs(ctx))) ?: -1)
        val pending = PendingIntent.getBroadcast(ctx, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return Notification.Action.Builder(null, "Silenciar", pending).build()
    }
}
