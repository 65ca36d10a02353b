package compat

import android.app.NotificationChannel
import android.app.NotificationManager

/**
 * The app's notification channels (API 26 and later): builders for each channel, the small
 * setters DriverHelpers.createChannels applies, and lookups of the alarm channels.
 */
object ChannelApi {
    /** Ids of the channels the app creates now; any other app channel is legacy. */
    private val currentIds = setOf(
        "servicio", "estado", "viajes_alarma", "ofertas_app", "avisos", "sos_callado", "programados_callado",
        "com.google.android.gms.availability",
    )

    fun statusChannel(): NotificationChannel =
        NotificationChannel("estado", "Estado del turno", NotificationManager.IMPORTANCE_LOW)

    fun alarmChannel(): NotificationChannel =
        NotificationChannel("viajes_alarma", "Viajes (alarma)", NotificationManager.IMPORTANCE_HIGH)

    fun offersChannel(): NotificationChannel =
        NotificationChannel("ofertas_app", "Ofertas de viaje", NotificationManager.IMPORTANCE_HIGH)

    fun noticesChannel(): NotificationChannel =
        NotificationChannel("avisos", "Avisos", NotificationManager.IMPORTANCE_HIGH)

    fun silentChannel(): NotificationChannel =
        NotificationChannel("sos_callado", "Alertas de la flota", NotificationManager.IMPORTANCE_HIGH)

    fun scheduledChannel(): NotificationChannel =
        NotificationChannel("programados_callado", "Viajes programados", NotificationManager.IMPORTANCE_HIGH)

    fun disableBadge(channel: NotificationChannel) {
        channel.setShowBadge(false)
    }

    fun enableVibration(channel: NotificationChannel) {
        channel.enableVibration(true)
    }

    fun muteSound(channel: NotificationChannel) {
        channel.setSound(null, null)
    }

    /** Deletes every channel of the app that is no longer one of the current ones. */
    fun removeLegacyChannels(manager: NotificationManager) {
        for (channel in manager.notificationChannels) {
            if (channel.id !in currentIds) manager.deleteNotificationChannel(channel.id)
        }
    }

    /** The full-screen trip alarm channel, or null when it does not exist. */
    fun viajesAlarmaChannel(manager: NotificationManager): NotificationChannel? =
        manager.getNotificationChannel("viajes_alarma")

    /** The silent scheduled-trip channel, or null when it does not exist. */
    fun viajesAlarmaSilenciosoChannel(manager: NotificationManager): NotificationChannel? =
        manager.getNotificationChannel("programados_callado")
}
