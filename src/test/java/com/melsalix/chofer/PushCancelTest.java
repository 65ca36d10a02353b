/*
 * Checks how trip cancellations reach the driver: one left pending on the server at startup, and
 * ones arriving as push data. Both paths feed DriverUtils' stored cancel state and start
 * CancelacionServicio, which posts a per-trip notification and plays a tone. Dismissing through
 * CancelacionReceptor or dismissCancelacion removes the entry and stops the service, or restarts
 * it for what remains. post is a package-visible OkHttp JSON helper shared by the tests.
 */
package com.melsalix.chofer;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

import app.driver2.DriverUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class PushCancelTest {

    /** A cancellation left on the server reaches the next start: notification and tone until "Entendido". */
    @Test
    public void pendingCancellationRingsUntilSeen() throws Exception {
        String base = Servidor.start().baseUrl();
        Sesion.login(Robolectric.buildActivity(MainActivity.class).setup().get(), "53456789", "3456");
        Application app = RuntimeEnvironment.getApplication();
        String token = app.getSharedPreferences("chofer", Context.MODE_PRIVATE).getString("token", null);
        JSONObject punto = new JSONObject().put("lat", 23.13).put("lng", -82.38).put("dir", "Prado 1");
        // A scheduled ride five hours ahead, with one point as both origin and destination; its id
        // drives the reservation and the cancellation below.
        String id = post(base + "/stub/programado", new JSONObject().put("origen", punto).put("destino", punto)
                .put("precio", 500).put("cuando", System.currentTimeMillis() + 5 * 3600000L), null).getString("viajeId");
        post(base + "/api/chofer/programados/" + id + "/reservar", new JSONObject(), token);
        // Reserving and then cancelling with motivo cliente leaves a cancellation on the server
        // for this driver.
        post(base + "/stub/cancelar", new JSONObject().put("viajeId", id).put("motivo", "cliente"), null);

        // Starting the activity again is what picks up the pending cancellation and starts
        // CancelacionServicio.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowApplication shadowApp = shadowOf(app);
        // peek leaves the Intent queued, so getNextStartedService can still take it.
        Sesion.esperar(() -> shadowApp.peekNextStartedService() != null);
        Intent started = shadowApp.getNextStartedService();
        assertEquals(CancelacionServicio.class.getName(), started.getComponent().getClassName());
        // The phone can play its tone: Robolectric's player knows every source (1 s long).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The service is built from the Intent the app started, so it receives the same extras.
        CancelacionServicio servicio = Robolectric.buildService(CancelacionServicio.class, started).create().startCommand(0, 1).get();
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The notification id is the hash of "cancelacion:" plus the trip id, so each trip has its
        // own notification.
        Notification aviso = nm.getNotification(("cancelacion:" + id).hashCode());
        assertEquals("Viaje cancelado", aviso.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("El pasajero canceló el viaje", aviso.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(servicio.getTono$chofer().sonando());

        // Hands the saved Intent of the notification's first action straight to the receiver, as a
        // tap on «Entendido» would.
        new CancelacionReceptor().onReceive(app, shadowOf(aviso.actions[0].actionIntent).getSavedIntent());
        assertNull(nm.getNotification(("cancelacion:" + id).hashCode()));
        assertEquals(CancelacionServicio.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertTrue(DriverUtils.INSTANCE.loadCancelState(app).getPendientes().isEmpty());
    }

    /**
     * What a push carries is kept once per trip and only for the signed-in driver; "Entendido" on one
     * of two redraws the rest. A data message reaches CancelacionPushServicio through the Firebase
     * stand-in, and with this build's Firebase ids blank it is not acted on.
     */
    @Test
    public void pushRules() throws Exception {
        Servidor.start();
        Sesion.login(Robolectric.buildActivity(MainActivity.class).setup().get(), "53456789", "3456");
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // Neither a push without viajeId nor the one with cuenta 1 starts the service, as the null
        // below shows.
        DriverUtils.handleCancelacionPush(app, datos(null, "3"), 1L);
        DriverUtils.handleCancelacionPush(app, datos("v1", "1"), 1L);
        assertNull(shadowApp.getNextStartedService());
        // v1 with cuenta 3, v1 again without cuenta, and v2 leave exactly two pending entries, so
        // the repeat for v1 adds nothing.
        DriverUtils.handleCancelacionPush(app, datos("v1", "3"), 1L);
        DriverUtils.handleCancelacionPush(app, datos("v1", null), 1L);
        DriverUtils.handleCancelacionPush(app, datos("v2", "3"), 1L);
        assertEquals(2, DriverUtils.INSTANCE.loadCancelState(app).getPendientes().size());
        // Cleared so that the next getNextStartedService returns only the start caused by the
        // dismissal.
        shadowApp.clearStartedServices();
        // Dismissing v1 leaves v2 at the head of the pending entries and starts
        // CancelacionServicio again for it.
        DriverUtils.dismissCancelacion(app, "v1", "3");
        assertEquals("v2", DriverUtils.INSTANCE.loadCancelState(app).getPendientes().get(0).getViajeId());
        assertEquals(CancelacionServicio.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());

        // deliver hands the data map to the messaging service and returns a Task that completes
        // once it is handled; the count stays at one, so v3 is not added.
        Task<Void> entrega = FirebaseMessaging.getInstance().deliver(datos("v3", "3"));
        Sesion.esperar(entrega::isComplete);
        assertTrue(entrega.isSuccessful());
        assertEquals(1, DriverUtils.INSTANCE.loadCancelState(app).getPendientes().size());
    }

    /**
     * Either value may be null, and HashMap stores the key with a null value, so the key is
     * present but empty.
     */
    private static Map<String, String> datos(String viajeId, String cuenta) {
        Map<String, String> data = new HashMap<>();
        data.put("viajeId", viajeId);
        data.put("cuenta", cuenta);
        return data;
    }

    /**
     * Posts body as JSON with OkHttp, adds the Bearer header only for a non-null token, and parses
     * the reply as a JSON object; try-with-resources closes the response.
     */
    static JSONObject post(String url, JSONObject body, String token) throws Exception {
        // body.toString() is called on every request, so callers with nothing to send pass new
        // JSONObject() rather than null.
        Request.Builder request = new Request.Builder().url(url)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json")));
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
