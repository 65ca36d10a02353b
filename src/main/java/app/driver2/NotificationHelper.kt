package app.driver2

import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.media.AudioManager

/**
 * Volume changes are counted per request id; the level saved before the first acquire is put back
 * only after the last matching release.
 */
object NotificationHelper {

    /** Pedidos que tienen el volumen de alarma puesto al máximo. */
    @JvmField
    val activeRequests = java.util.LinkedHashSet<String>()

    @Synchronized
    fun acquire(ctx: Context, s: String) {
        // Without an AudioManager nothing is recorded, so a later release of this id does nothing.
        val audioManager = getAudioManager(ctx) ?: return
        activeRequests.add(s)
        val volActual = try {
            audioManager.getStreamVolume(AudioManager.STREAM_ALARM)
        } catch (e: Exception) {
            return
        }
        val saved = getSavedVolume(ctx)
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)
        // The current level is saved only when nothing is stored yet, so overlapping acquires keep
        // the level from before the first one.
        // VolumeStep(save, put, mask): mask bit 1 drops save, 2 drops put, 4 leaves clearSaved false.
        val step = if (saved == null) VolumeStep(volActual, max, 4) else VolumeStep(null, max, 5)
        applyVolumeState(ctx, step)
    }

    @Synchronized
    fun release(ctx: Context, s: String) {
        val removed = activeRequests.remove(s)
        if (!removed) return
        val saved = getSavedVolume(ctx)
        // Releases before the last one pass an empty step, so the alarm stays at max.
        // The restoring step also clears the saved level once it took effect.
        val step = if (activeRequests.isEmpty() && saved != null) VolumeStep(null, saved, 1) else VolumeStep(null, null, 7)
        applyVolumeState(ctx, step)
    }

    @Synchronized
    fun restoreVolume(ctx: ContextWrapper) {
        if (activeRequests.isNotEmpty()) return
        val audioManager = getAudioManager(ctx) ?: return
        val saved = getSavedVolume(ctx)
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)
        // A stored level above the current maximum is clamped; for example, stored 9 with max 7
        // sets 7.
        val step = if (saved != null) VolumeStep(null, saved.coerceIn(0, max), 1) else VolumeStep(null, null, 7)

        applyVolumeState(ctx, step)
    }

    @JvmStatic
    fun applyVolumeState(context: Context, step: VolumeStep) {
        val prefs = context.getSharedPreferences("chofer", Context.MODE_PRIVATE)
        
        // The write uses commit() and runs before the volume change, so the previous level is on
        // disk before it is overwritten.
        step.save?.let { saveVol ->
            prefs.edit().putInt("vol_alarma_previo", saveVol).commit()
        }
        
        step.put?.let { putVol ->
            try {
                getAudioManager(context)?.setStreamVolume(AudioManager.STREAM_ALARM, putVol, 0)
            } catch (e: Exception) {}
        }
        
        if (step.clearSaved) {
            // The volume is read back to check whether the requested level actually took effect.
            val volActual = try { getAudioManager(context)?.getStreamVolume(AudioManager.STREAM_ALARM) } catch (e: Exception) { null }
            val dndActual = try {
                val notifMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notifMgr.currentInterruptionFilter
            } catch (e: Exception) {
                // If the filter cannot be read, it is treated as ALL, which is below 2, so the
                // saved level is dropped.
                NotificationManager.INTERRUPTION_FILTER_ALL
            }
            val put = step.put
            // Se olvida el volumen guardado si no había nada que reponer, si ya quedó puesto
            // o si el filtro de interrupciones está fuera de 2..4 (sin "No molestar")
            if (put == null || volActual == put || dndActual < 2 || dndActual >= 5) {
                prefs.edit().remove("vol_alarma_previo").commit()
            }
        }
    }

    @JvmStatic
    fun getAudioManager(context: Context): AudioManager? =
        context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    @JvmStatic
    fun getSavedVolume(context: Context): Int? {
        val prefs = context.getSharedPreferences("chofer", Context.MODE_PRIVATE)
        // The contains check keeps a stored 0 apart from "nothing saved"; the default 0 is never
        // returned.
        return if (prefs.contains("vol_alarma_previo")) prefs.getInt("vol_alarma_previo", 0) else null
    }
}
