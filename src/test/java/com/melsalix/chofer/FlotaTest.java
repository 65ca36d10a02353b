/*
 * Provides helpers that other tests share. post sends a JSON body to a path on the test server;
 * enTurno signs in, grants fine location, starts the shift and builds the service it asked for.
 * The test checks that a fleet alert raises a notification on the sos_callado channel and that
 * tapping it opens the help sheet.
 */
package com.melsalix.chofer;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class FlotaTest {

    /**
     * Servidor.start() supplies the base URL on each call. The response body is returned as a
     * string without checking the status code.
     */
    static String post(String path, String body) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(Servidor.start().baseUrl() + path)
                .post(RequestBody.create(body, MediaType.get("application/json"))).build()).execute().body().string();
    }

    /**
     * Holds the service built by the last enTurno call, so tests can destroy it when they finish.
     */
    static ServiceController<ServicioChofer> servicio;

    /** Logged in, the shift started as the program starts it, the service on its socket. */
    static MainActivity enTurno(String phone, String pin) throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, phone, pin);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        // startShift only requests the service. Robolectric records the intent, which is then used
        // to build, create and start the service by hand.
        activity.startShift();
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        servicio = Robolectric.buildService(ServicioChofer.class, intent).create().startCommand(0, 1);
        // The shift counts as started only once the service reports itself active.
        Sesion.esperar(() -> ServicioChofer.instance.active);
        return activity;
    }

    @Test
    public void fleetAlertIsNotifiedAndOpens() throws Exception {
        MainActivity activity = enTurno("51234567", "1234");
        post("/stub/alerta", "{\"choferId\":3,\"lat\":23.13,\"lng\":-82.38}");
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        Sesion.esperar(() -> shadowOf(nm).getAllNotifications().stream().anyMatch(x -> "sos_callado".equals(x.getChannelId())));
        // The notification is looked up by channel, since other notifications may be present.
        Notification n = shadowOf(nm).getAllNotifications().stream().filter(x -> "sos_callado".equals(x.getChannelId())).findFirst().get();
        assertEquals("🆘 Un chofer necesita ayuda", n.extras.getString(Notification.EXTRA_TITLE));
        // The notification's saved content intent is delivered to onNewIntent, as a tap on it
        // would do.
        activity.onNewIntent(shadowOf(n.contentIntent).getSavedIntent());
        // The sheet: who asked for help, to call, and the drivers near them.
        Sesion.esperar(() -> SosTest.dialogo().startsWith("🆘 Un chofer tiene un problema\nRamón\nLlamar a Ramón\n"));
        servicio.destroy();
    }
}
