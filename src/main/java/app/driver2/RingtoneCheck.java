/*
 * Polls a playing ringtone every 500 ms on the owner's handler and refreshes the effect each time.
 * Playback stops once the ringtone is no longer playing, or once 30 s have passed since startedAt.
 */
package app.driver2;

import android.media.Ringtone;
import android.os.SystemClock;

public final class RingtoneCheck implements Runnable {
    public final AlertSoundPlayer owner;
    public final Ringtone ringtone;
    public final long startedAt;

    public RingtoneCheck(AlertSoundPlayer alertSoundPlayer, Ringtone ringtone, long startedAt) {
        this.owner = alertSoundPlayer;
        this.ringtone = ringtone;
        this.startedAt = startedAt;
    }

    @Override
    public final void run() {
        AlertSoundPlayer alertSoundPlayer = this.owner;
        Ringtone ringtone = alertSoundPlayer.ringtone;
        Ringtone ringtone2 = this.ringtone;
        // If the owner has moved on to another ringtone, this check ends quietly without stopping
        // anything.
        if (ringtone == ringtone2) {
            alertSoundPlayer.refreshEffect();
            boolean z = false;
            try {
                // An exception from isPlaying counts as not playing, which leads to stopPlayback.
                z = ringtone2.isPlaying();
            } catch (Exception unused) {
            }
            if (z) {
                long startedAt = this.startedAt;
                if (SystemClock.elapsedRealtime() - startedAt <= 30000) {
                    // The new check keeps the original startedAt, so the 30 s cap counts from the
                    // first start.
                    alertSoundPlayer.handler.postDelayed(new RingtoneCheck(alertSoundPlayer, ringtone2, startedAt), 500L);
                    return;
                }
            }
            alertSoundPlayer.stopPlayback();
        }
    }
}
