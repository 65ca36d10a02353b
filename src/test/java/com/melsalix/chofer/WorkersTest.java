/*
 * Exercises the driver app's background upload queues against the test server: muted scheduled
 * rides, delivery photos and the pending meter. Each queue's suspend worker is run to completion
 * from Java through runBlocking, and its Boolean result says whether something was kept for a
 * retry. Between runs the tests change the saved token and the server address to produce
 * unreachable, unauthorized and refused cases, then check what stays in SharedPreferences or on
 * disk.
 */
package com.melsalix.chofer;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashSet;

import app.driver2.DeliveryPhotoQueue;
import app.driver2.DriverUtils;
import app.driver2.PendingMeter;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import messaging.NearbyData;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public final class WorkersTest {

    /** "Silenciar" on a notice: the mark waits in the driver's queue until SilenciarWorker has it on the server. */
    @Test
    public void silencedRideReachesServer() throws Exception {
        String base = Servidor.start().baseUrl();
        Sesion.login(Robolectric.buildActivity(MainActivity.class).setup().get(), "53456789", "3456");
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("chofer", Context.MODE_PRIVATE);
        // A fresh scheduled trip on the server gives the silence a real id to mark.
        String id = programado(base);

        // chofer 3 picks the queue key suffix, so the mark lands in silencios_pendientes_3.
        new SilenciarReceptor().onReceive(app, new Intent(app, SilenciarReceptor.class)
                .putExtra("viajeId", id).putExtra("notifId", 77).putExtra("chofer", 3));
        // The one-element default keeps a missing key from counting as done: the wait ends only
        // once the set exists and is empty.
        Sesion.esperar(() -> prefs.getStringSet("silencios_pendientes_3", Collections.singleton("x")).isEmpty());
        assertTrue(get(base + "/api/chofer/programados", prefs.getString("token", null)).getJSONArray("silenciados").toString()
                .contains("\"id\":\"" + id + "\""));
    }

    /**
     * What each queue keeps for a retry and what it drops: a silence the server refuses (404) goes,
     * one sent without a connection stays; a delivery photo for another's trip (403) goes, one
     * refused for the session (401) stays; the meter is sent once per version and stays on 401.
     */
    @Test
    public void uploadsKeepWhatToRetry() throws Exception {
        String base = Servidor.start().baseUrl();
        Sesion.login(Robolectric.buildActivity(MainActivity.class).setup().get(), "53456789", "3456");
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("chofer", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        NearbyData sesion = new NearbyData(prefs);

        prefs.edit().putStringSet("silencios_pendientes_3", new HashSet<>(Collections.singleton("no-existe"))).commit();
        // An unknown id is refused with 404, so the mark is dropped and nothing is left to retry.
        assertFalse(silencios(sesion));
        prefs.edit().putStringSet("silencios_pendientes_3", new HashSet<>(Collections.singleton(programado(base)))).commit();
        // Pointing the server at port 1 makes the send fail to connect, so the mark is kept for a
        // retry.
        System.setProperty("chofer.servidor", "http://127.0.0.1:1");
        try {
            assertTrue(silencios(sesion));
        } finally {
            Servidor.start();
        }

        File foto = new File(DeliveryPhotoQueue.INSTANCE.dir(app), "ajeno.jpg");
        foto.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(foto)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // Changing the token's last two characters makes the server answer 401, which the photo
        // and meter queues both keep for a retry.
        prefs.edit().putString("token", token.substring(0, token.length() - 2) + "xx").commit();
        assertTrue(fotos(app));
        assertTrue(foto.exists());
        // A meter record of version 2 for shift t1, queued for driver 3.
        prefs.edit().putString("medidor_3", "{\"shiftId\":\"t1\",\"driverId\":3,\"version\":2}").commit();
        assertTrue(medidor(app));

        prefs.edit().putString("token", token).commit();
        // With the real token the photo for another driver's trip is refused with 403, so it is
        // dropped and its file deleted.
        assertFalse(fotos(app));
        assertFalse(foto.exists());
        assertFalse(medidor(app));
        // The accepted upload is acknowledged by saving the shift id.
        assertEquals("t1", prefs.getString("medidor_ack_turno_3", null));
        // Running again sends nothing: the same version is not sent twice.
        assertFalse(medidor(app));
    }

    /**
     * Runs the silence queue once, passing a sender that calls enviarSilencio with the token, trip
     * id and continuation.
     */
    private static boolean silencios(NearbyData sesion) throws InterruptedException {
        return (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) ->
                DriverUtils.silencios.processSilenced(sesion, (token, viajeId, k) -> EnviarSilencioKt.enviarSilencio(token, viajeId, k), c));
    }

    private static boolean fotos(Context context) throws InterruptedException {
        return (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> DeliveryPhotoQueue.INSTANCE.doBackgroundWork(context, c));
    }

    private static boolean medidor(Context context) throws InterruptedException {
        return (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> PendingMeter.INSTANCE.doBackgroundWork(context, c));
    }

    private static String programado(String base) throws Exception {
        JSONObject punto = new JSONObject().put("lat", 23.13).put("lng", -82.38).put("dir", "Prado 1");
        return PushCancelTest.post(base + "/stub/programado", new JSONObject().put("origen", punto).put("destino", punto)
                .put("precio", 400), null).getString("viajeId");
    }

    private static JSONObject get(String url, String token) throws Exception {
        Request request = new Request.Builder().url(url).header("Authorization", "Bearer " + token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
