package com.melsalix.chofer;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class VozTest {

    @Test
    public void guidanceIsSpokenInSpanish() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "ES"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowTextToSpeech voz = shadowOf(activity.tts);
        voz.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        new app.driver2.ActivityCommandHandler(activity, 4).invoke("En 200 metros, gira a la derecha");
        assertEquals("En 200 metros, gira a la derecha", voz.getLastSpokenText());
        assertEquals(new Locale("es", "CU"), voz.getCurrentLanguage());
    }
}
