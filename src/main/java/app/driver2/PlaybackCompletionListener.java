/*
 * Stops the alert sound only when the player that finished is still the holder's current player. A
 * completion event from a player that has since been replaced therefore leaves the newer playback
 * running.
 */
package app.driver2;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AlertSoundPlayer holder;

    public PlaybackCompletionListener(AlertSoundPlayer holder) {
        this.holder = holder;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        AlertSoundPlayer alertSound = this.holder;
        if (alertSound.player == mp) {
            alertSound.stopPlayback();
        }
    }
}
