/*
 * Checks the PIN login path. A wrong PIN and a driver whose PIN is disabled each get their own
 * toast, and neither stores a token. A correct PIN stores a token and swaps the login panel for
 * the home.
 */
package com.melsalix.chofer;

import android.content.Context;
import android.util.Base64;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public final class LoginCallTest {

    @Test
    public void wrongPinIsRefusedAndSeededDriverGetsToken() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "9999");
        assertEquals("Teléfono o PIN incorrectos", ShadowToast.getTextOfLatestToast());
        Sesion.login(activity, "54567890", "4567");
        assertEquals("El PIN está deshabilitado: usa Entrar con Google", ShadowToast.getTextOfLatestToast());
        // This check comes after both refusals, so neither of them may have left a token behind.
        assertNull(activity.getSharedPreferences("chofer", Context.MODE_PRIVATE).getString("token", null));

        Sesion.login(activity, "51234567", "1234");
        String token = activity.getSharedPreferences("chofer", Context.MODE_PRIVATE).getString("token", null);
        // The part before the first dot is decoded as URL-safe base64 without padding and parsed
        // as JSON, and its choferId must be 1. A null token would make substring throw
        // NullPointerException.
        String head = token.substring(0, token.indexOf('.'));
        JSONObject claims = new JSONObject(new String(Base64.decode(head, Base64.URL_SAFE | Base64.NO_PADDING), "UTF-8"));
        assertEquals(1, claims.getInt("choferId"));
        assertEquals(View.GONE, activity.findViewById(R.id.loginPanel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.homePanel).getVisibility());
    }
}
