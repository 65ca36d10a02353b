package com.melsalix.chofer

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import app.driver2.AlertConfigs
import app.driver2.AlertSoundPlayer
import app.driver2.DriverUtils
import app.driver2.TokenPrefsListener

// Rehace todas las notificaciones de cancelaciones pendientes y decide el tono
// desde ese mismo conjunto. activos existe para que, cuando un viaje sale de la
// lista, se cancele esa id; el tono viene de la lista entera.
class CancelacionServicio : Service() {

    /**
     * Created in onCreate and used by avisar and onDestroy, which all run after it is set.
     */
    internal lateinit var tono: AlertSoundPlayer

    private var activos: Set<Int> = emptySet()
    private val prefsListener = TokenPrefsListener(this)

    fun avisar() {
        val lista = DriverUtils.loadCancelState(this).pendientes
        // Duplicate viajeIds collapse into one id. The same "cancelacion:<viajeId>" hash is used
        // for the foreground id, so that notification is also cancelled once its trip leaves.
        val ids = lista.map { "cancelacion:${it.viajeId}".hashCode() }.toSet()
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Se cancelan las notificaciones de los viajes que salieron de la lista;
        // el tono sale de la lista que queda.
        (activos - ids).forEach { manager.cancel(it) }
        // Updated before the empty-list return, so the next call finds nothing left to cancel.
        activos = ids
        // An empty list ends the service. The tone is stopped, the foreground notification is
        // removed and the service stops itself.
        if (lista.isEmpty()) {
            tono.silenciar()
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
            return
        }
        startForeground(
            "cancelacion:${lista.last().viajeId}".hashCode(),
            DriverUtils.buildCancelNotification(this, lista.last())
        )
        // Publica las notificaciones de cada cancelacion pendiente.
        DriverUtils.showCancelNotifications(this, lista)
        // Una sola vigilancia para la lista entera: si el tono no esta sonando,
        // vuelve a sonar con el volumen guardado.
        if (!tono.sonando()) {
            val sonido = tono.getSavedVolumeKey()
            // A missing "vol_nivel" passes null to fromCode.
            val prefs = getSharedPreferences("chofer", MODE_PRIVATE)
            tono.play(sonido, AlertConfigs.configFor(DriverUtils.fromCode(prefs.getString("vol_nivel", null)), tono.isExternalOutputConnected()), true)
        }
        Log.i("ChoferCancelacion", "pendientes=${lista.size} tono=${tono.sonando()}")
    }

    override fun onCreate() {
        super.onCreate()
        // This static reference lives until onDestroy clears it.
        servicioCancelacion = this
        tono = AlertSoundPlayer(this, "cancelacion")
        getSharedPreferences("chofer", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(prefsListener)
    }

    override fun onDestroy() {
        getSharedPreferences("chofer", MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(prefsListener)
        tono.silenciar()
        servicioCancelacion = null
        super.onDestroy()
    }

    // startForegroundService exige que el servicio cumpla startForeground: se cumple
    // en avisar(). START_STICKY: si el sistema lo mata, lo vuelve a levantar.
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        avisar()
        return Service.START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        var servicioCancelacion: CancelacionServicio? = null
    }

}
