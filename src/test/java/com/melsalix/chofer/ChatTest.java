package com.melsalix.chofer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.driver2.ChatMessage;
import app.driver2.RideStore;
import app.driver2.TripState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public final class ChatTest {
    private static TripState pantalla() {
        return (TripState) RideStore.store.getValue();
    }

    /** The driver sends from campoChat to the trip's chat at the stand-in; the passenger's answer shows on the trip card. */
    @Test
    public void tripChatGoesBothWays() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "53456789", "3456");
        String id = Sesion.viaje(activity, "{}").getString("viajeId");
        ((EditText) activity.findViewById(R.id.campoChat)).setText("  Voy llegando ");
        activity.findViewById(R.id.btnEnviarChat).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.campoChat)).getText().toString());
        // The stand-in keeps it in the trip's chat and echoes it back.
        Sesion.esperar(() -> pantalla().chat.size() == 1);
        ChatMessage mio = (ChatMessage) pantalla().chat.get(0);
        assertTrue(mio.mine);
        assertEquals("Voy llegando", mio.text);

        JSONObject suyo = new JSONObject(Sesion.post(Servidor.start().baseUrl() + "/stub/chat", null,
                new JSONObject().put("viajeId", id).put("texto", "Estoy en la esquina").toString()));
        assertEquals(2, suyo.getInt("id"));
        Sesion.esperar(() -> pantalla().chatSinLeer == 1);
        ShadowLooper.idleMainLooper();
        View aviso = activity.getWindow().getDecorView().findViewWithTag("aviso_chat_viaje");
        assertEquals(View.VISIBLE, aviso.getVisibility());
        assertEquals("Tu cliente · 1. Toca para responder", aviso.getContentDescription().toString());
    }

    /** What is typed in campoChat is kept for its trip: the next screen (the app started again) shows it; sending clears it. */
    @Test
    public void draftKeptPerTrip() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        Sesion.viaje(activity, "{}");
        ((EditText) activity.findViewById(R.id.campoChat)).setText("Ya casi llego");
        MainActivity otra = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Ya casi llego", ((EditText) otra.findViewById(R.id.campoChat)).getText().toString());
        otra.findViewById(R.id.btnEnviarChat).performClick();
        assertTrue(otra.getSharedPreferences("chat_viaje_borradores", 0).getAll().isEmpty());
    }

    /** The ride detail with its chat, open when the screen is made again (a rotation), is open on the new screen. */
    @Test
    public void chatReopensOnNewScreen() throws Exception {
        Servidor.start();
        org.robolectric.android.controller.ActivityController<MainActivity> pantalla = Robolectric.buildActivity(MainActivity.class).setup();
        Sesion.login(pantalla.get(), "53456789", "3456");
        Sesion.viaje(pantalla.get(), "{}");
        ShadowLooper.idleMainLooper();
        pantalla.get().getWindow().getDecorView().findViewWithTag("aviso_chat_viaje").performClick();
        assertTrue(Sesion.dialogo(pantalla.get(), "Viaje") != null);
        pantalla.recreate();
        ShadowLooper.idleMainLooper();
        assertTrue(Sesion.dialogo(pantalla.get(), "Viaje") != null);
    }
}
