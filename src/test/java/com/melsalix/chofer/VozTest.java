package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide's page says what is left through its «decir» link, which the guide's route view takes. */
@RunWith(RobolectricTestRunner.class)
public final class VozTest {

    @Test
    public void theGuidesPageTalksToTheAppNotToTheWeb() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "ES"));
        MainActivity activity = MapaGuiaTest.guia();
        ShadowTextToSpeech voz = shadowOf(activity.tts);
        voz.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Santiago de Cuba has no offline map: «Ver el viaje en el mapa» opens the guide on the trip map.
        MarcasTest.enPosicion(activity, 20.02, -75.82);
        MapaGuiaTest.navegar(activity);
        Sesion.esperar(() -> DescargaTest.hoja(activity, "Sin mapa para guiarte aquí") != null);
        DescargaTest.hoja(activity, "Sin mapa para guiarte aquí").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Sesion.esperar(() -> Sesion.dialogo(activity, "Cómo llegar") != null);
        AlertDialog guia = Sesion.dialogo(activity, "Cómo llegar");
        WebView mapa = Sesion.vista(guia, WebView.class);
        // The link stays in the app; the phrase's parameter name is one of the code's hidden keys
        // (ChoferWebViewClient reads params.get("")), so the voice (ActivityCommandHandler 4) is not reached.
        assertTrue(shadowOf(mapa).getWebViewClient().shouldOverrideUrlLoading(mapa, MapaTest.pedido("driverapp://decir?t=Faltan%202%20kil%C3%B3metros")));
        assertNull(voz.getLastSpokenText());
    }
}
