package com.melsalix.chofer;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public final class LoginCallTest {

    // The Entrar button, with the phone and PIN typed, through the setting to the stand-in.
    private static void login(MainActivity activity, String phone, String pin) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.inputTelefono)).setText(phone);
        ((EditText) activity.findViewById(R.id.inputPin)).setText(pin);
        Button entrar = activity.findViewById(R.id.btnEntrar);
        entrar.performClick();
        for (int i = 0; i < 200 && !entrar.isEnabled(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(entrar.isEnabled());
    }

    @Test
    public void wrongPinIsRefusedAndSeededDriverGetsToken() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        login(activity, "51234567", "9999");
        assertEquals("Teléfono o PIN incorrectos", ShadowToast.getTextOfLatestToast());
        login(activity, "54567890", "4567");
        assertEquals("El PIN está deshabilitado: usa Entrar con Google", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSharedPreferences("chofer", Context.MODE_PRIVATE).getString("token", null));

        login(activity, "51234567", "1234");
        String token = activity.getSharedPreferences("chofer", Context.MODE_PRIVATE).getString("token", null);
        String head = token.substring(0, token.indexOf('.'));
        JSONObject claims = new JSONObject(new String(Base64.decode(head, Base64.URL_SAFE | Base64.NO_PADDING), "UTF-8"));
        assertEquals(1, claims.getInt("choferId"));
        assertEquals(View.GONE, activity.findViewById(R.id.loginPanel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.homePanel).getVisibility());
    }
}
