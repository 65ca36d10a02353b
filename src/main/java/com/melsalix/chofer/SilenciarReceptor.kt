package com.melsalix.chofer

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.driver2.DriverUtils
import messaging.NearbyData

/**
 * Acción "Silenciar" de la notificación de nueva oferta: marca el viaje como
 * silenciado (si el aviso es de la cuenta con sesión abierta) y cierra la
 * notificación, cuyo id llega como extra (`notifId`).
 */
class SilenciarReceptor : BroadcastReceiver() {
    override fun onReceive(ctx: Context, intent: Intent) {
        val viajeId = intent.getStringExtra("viajeId").orEmpty()
        // A blank trip id returns before the notification is cancelled.
        if (viajeId.isBlank()) return
        val notifId = intent.getIntExtra("notifId", 0)
        // Extra `chofer`: solo se silencia si el aviso es de la misma cuenta que
        // tiene la sesión abierta en el aparato.
        val aviso = intent.getIntExtra("chofer", -1)
        if (aviso > 0) {
            val prefs = DriverUtils.getPrefs(ctx)
            val cuenta = DriverUtils.getTokenChoferId(NearbyData(prefs))
            if (cuenta != null && aviso == cuenta) {
                DriverUtils.silencios.silenceTrip(ctx, viajeId)
                // Si el servicio está en marcha, también se le avisa.
                var svc = ServicioChofer.instance
                if (svc != null) svc.silenciar(viajeId)
            }
        }
        // A notifId of 0 is treated as absent, so nothing is cancelled.
        if (notifId != 0) {
            // "notification" is the NotificationManager service name.
            val nm = ctx.getSystemService("notification") as NotificationManager
            nm.cancel(notifId)
        }
    }
}
