package app.driver2;

import android.speech.tts.TextToSpeech;

import com.melsalix.chofer.MainActivity;

// El motor de voz terminó de iniciar: se guarda si arrancó bien y, en ese caso, se elige la voz.
public final class TtsInitListener implements TextToSpeech.OnInitListener{
    public final MainActivity activity;

    public TtsInitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInit(int status) {
      MainActivity activity = this.activity;
      boolean inForeground = MainActivity.inForeground;

      // Any status other than SUCCESS leaves isOnline false, and then no voice is chosen.
      boolean success = status == TextToSpeech.SUCCESS;
            activity.isOnline = success;

            if (success) {
              // A voice can only be selected after the engine started successfully.
              activity.selectSpanishVoice();
            }
    }
}
