package com.melsalix.chofer;

import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.driver2.ApiClient;
import app.driver2.UnauthorizedException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public final class LoginCallTest {

    private static String login(String phone, String pin) throws InterruptedException {
        // LoginTask's call: the placeholder base, the phone and the PIN, through the setting.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> ApiClient.INSTANCE.sendRequest("https://appviajes.example", phone, pin, cont));
    }

    @Test
    public void seededDriverGetsTokenAndWrongPinIsRefused() throws Exception {
        Servidor.start();
        String token = login("51234567", "1234");
        String head = token.substring(0, token.indexOf('.'));
        JSONObject claims = new JSONObject(new String(Base64.decode(head, Base64.URL_SAFE | Base64.NO_PADDING), "UTF-8"));
        assertEquals(1, claims.getInt("choferId"));
        try {
            login("51234567", "9999");
            fail("a wrong PIN must be refused");
        } catch (Exception e) {
            assertEquals(UnauthorizedException.class, e.getClass());
        }
    }
}
