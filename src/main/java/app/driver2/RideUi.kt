package app.driver2

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.melsalix.chofer.MainActivity

/** Notification pieces for ride reminders. */
object RideUi {
    /**
     * The "Entendido" action of a reminder: it opens MainActivity with the trip id and the
     * notification id, so the reminder can be dismissed there. The request code is the
     * notification id, so each reminder keeps its own intent.
     */
    fun dismissAction(id: Int, ctx: Context, tripId: String): Notification.Action {
        val intent = Intent(ctx, MainActivity::class.java)
            .putExtra("viajeId", tripId)
            .putExtra("notifId", id)
        val pending = PendingIntent.getActivity(ctx, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return Notification.Action.Builder(null, "Entendido", pending).build()
    }
}
