/*
 * Plays an alert tone from a raw resource through MediaPlayer on alarm usage, optionally boosted
 * by a LoudnessEnhancer. When the MediaPlayer setup throws, it falls back to the system default
 * alarm or ringtone Ringtone. Each play first runs stopPlayback, so at most one of player and
 * ringtone is held at a time. The active flag pairs NotificationHelper.acquire with a single
 * release. A main-thread check one second after start runs refreshEffect, which drops the gain and
 * the hold once a listed external output is present.
 */
package app.driver2

import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.Ringtone
import android.media.RingtoneManager
import android.media.audiofx.LoudnessEnhancer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

class AlertSoundPlayer(
    private val ctx: Context,
    private val tag: String
) {

    /**
     * Shared by the MediaPlayer and the fallback Ringtone, so both paths play under alarm usage.
     */
    private val audioAttributes =
        AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ALARM)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

    /**
     * True only between the acquire in play and clearActiveFlag; it keeps release from running
     * twice for one acquire.
     */
    @JvmField var active: Boolean = false

    /**
     * Set only on the MediaPlayer path, when boostMb is above 0 and the enhancer could be built.
     */
    @JvmField var enhancer: LoudnessEnhancer? = null

    @JvmField var player: MediaPlayer? = null

    @JvmField var ringtone: Ringtone? = null

    /**
     * Suelta lo tomado con [NotificationHelper.acquire], si estaba tomado.
     */
    private
    fun clearActiveFlag() {
        // Clearing the flag before the release call turns repeated calls from stopPlayback,
        // refreshEffect and the failure paths into no-ops.
        if (active) {
            active = false
            NotificationHelper.release(ctx, tag)
        }
    }

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /**
     * Clave del volumen guardado en "vol_tono".
     */
    fun getSavedVolumeKey(): String =
        AlertConfigs.findTone(
            ctx.getSharedPreferences("chofer", 0).getString("vol_tono", null)
        ).key

    /**
     * Returns true if any output device type is listed in AlertConfigs.headsetDeviceTypes. Any error
     * counts as not connected.
     */
    fun isExternalOutputConnected(): Boolean {
        try {
            val tagName = ctx.getSystemService("audio") as AudioManager
            val audioOutputs = tagName.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            val keys = ArrayList<Int>(audioOutputs.size)
            for (outputs in audioOutputs) {
                keys.add(outputs.type)
            }
            // Scans the types in order and returns true at the first one found in
            // headsetDeviceTypes; an empty list or no match gives false.
            if (keys.isNotEmpty()) {
                val now = keys.size
                var num = 0
                while (true) {
                    if (num >= now) {
                        return false
                    }
                    val elem = keys[num]
                    num++
                    if (AlertConfigs.headsetDeviceTypes.contains(elem)) {
                        return true
                    }
                }
            } else {
                return false
            }
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Si hay algo sonando (player o timbre).
     */
    fun isPlaying(): Boolean {
        // Reports the held objects, not whether sound is still audible.
        return player != null || ringtone != null
    }

    /** Whether the tone sounds ([isPlaying]), as the offer notice loop asks it. */
    fun isRunning(): Boolean = isPlaying()

    /** [isPlaying] and [stopPlayback], as the cancellation service calls them. */
    fun sonando(): Boolean = isPlaying()
    fun silenciar() = stopPlayback()

    /** [refreshEffect], as the offer notice loop calls it. */
    fun refresh() = refreshEffect()

    /**
     * Con una salida externa conectada quita el refuerzo de volumen y suelta lo
     * tomado al sonar.
     */
    fun refreshEffect() {
        if (!isPlaying()) {
            return
        }
        val ok = isExternalOutputConnected()
        val force = active
        val refuerzo = enhancer
        // Acts only when an external output exists and there is a gain or a hold to drop; playback
        // itself keeps going at its set volume.
        if (ok && (force || refuerzo != null)) {
            try {
                refuerzo?.release()
            } catch (e: Exception) {
            }
            enhancer = null
            clearActiveFlag()
        }
    }

    /**
     * Hace sonar [tono]; si no se puede, usa el timbre del sistema. Con [repeat]
     * queda en bucle. Devuelve si quedó sonando.
     */
    fun play(tono: String, toneId: AlarmPlan, repeat: Boolean): Boolean {
        val audioAttributes = audioAttributes
        val handler = handler
        val context = ctx
        val maxBoost = toneId.boostMb
        // Stopping first means a new call never leaves an earlier player, ringtone, gain or hold
        // behind.
        stopPlayback()
        try {
            // When the filter reads 3, play returns false before taking the hold; a failure while
            // reading the filter is ignored.
            if ((context.getSystemService("notification") as NotificationManager).currentInterruptionFilter == 3) {
                return false
            }
        } catch (ignored: Exception) {
        }
        // Every failure path below that ends with nothing playing calls clearActiveFlag; on
        // success the hold stays until refreshEffect or stopPlayback.
        if (toneId.alarmAtMax) {
            NotificationHelper.acquire(context, tag)
            active = true
        }
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setAudioAttributes(audioAttributes)
            // A missing resource or a bad descriptor throws into the catch below, which switches
            // to the system Ringtone.
            context.resources.openRawResourceFd(DriverHelpers.ringtoneResourceFor(tono)).use { assetFd ->
                mediaPlayer.setDataSource(
                    assetFd.fileDescriptor,
                    assetFd.startOffset,
                    assetFd.length
                )
            }
            mediaPlayer.isLooping = repeat
            val vol = toneId.volume
            mediaPlayer.setVolume(vol, vol)
            // prepare is synchronous, so decode errors also reach that catch before anything
            // starts.
            mediaPlayer.prepare()
            if (maxBoost > 0) {
                // Any Throwable while building the enhancer leaves it null, and playback continues
                // without boost.
                enhancer = try {
                    LoudnessEnhancer(mediaPlayer.audioSessionId).apply {
                        setTargetGain(maxBoost)
                        setEnabled(true)
                    }
                } catch (ignored: Throwable) {
                    null
                }
            }
            // Looping playback never completes, so the completion listener is attached only for
            // one-shot play.
            if (!repeat) {
                mediaPlayer.setOnCompletionListener(PlaybackCompletionListener(this))
            }
            mediaPlayer.start()
            player = mediaPlayer
            // The check is posted only if there is something to drop, and the identity test skips
            // it when this player was stopped or replaced in the meantime.
            if (active || enhancer != null) {
                handler.postDelayed(
                    {
                        if (player === mediaPlayer) {
                            refreshEffect()
                        }
                    },
                    1000L
                )
            }
            return true
        } catch (ignored: Exception) {
            try {
                mediaPlayer.release()
            } catch (ignored2: Exception) {
            }
            player = null
            try {
                enhancer?.release()
            } catch (ignored3: Exception) {
            }
            enhancer = null
            try {
                var ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                if (ringtoneUri == null) {
                    ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                }
                var tone: Ringtone? = RingtoneManager.getRingtone(context, ringtoneUri)
                if (tone != null) {
                    tone.audioAttributes = audioAttributes
                    // Ringtone looping exists only from API 28, so below that level a repeat
                    // request plays once.
                    if (Build.VERSION.SDK_INT >= 28) {
                        tone.isLooping = repeat
                    }
                    tone.play()
                } else {
                    tone = null
                }
                ringtone = tone
                if (tone == null) {
                    clearActiveFlag()
                }
                // A one-shot ringtone gets a check posted 500 ms later that carries its start
                // time.
                if (ringtone != null && !repeat) {
                    handler.postDelayed(
                        RingtoneCheck(this, ringtone!!, SystemClock.elapsedRealtime()),
                        500L
                    )
                }
                return ringtone != null
            } catch (ignored4: Exception) {
                ringtone = null
                clearActiveFlag()
                return false
            }
        }
    }

    /**
     * Apagar todo: player, timbre y refuerzo; solta el bloqueo (idempotente).
     */
    fun stopPlayback() {
        // Each step has its own try, so one failure cannot stop the rest from being cleared.
        try {
            player?.stop()
        } catch (ignored: Exception) {
        }
        try {
            player?.release()
        } catch (ignored2: Exception) {
        }
        player = null
        try {
            enhancer?.release()
        } catch (ignored3: Exception) {
        }
        enhancer = null
        try {
            ringtone?.stop()
        } catch (ignored4: Exception) {
        }
        ringtone = null
        clearActiveFlag()
    }
}
