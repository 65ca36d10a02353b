package com.melsalix.chofer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public final class DemandaTest {

    /** Ramón signed in, with a ride reserved at the stand-in for this time; its id. */
    static String reservada(long cuando) throws Exception {
        String base = Servidor.start().baseUrl();
        Sesion.login(Robolectric.buildActivity(MainActivity.class).setup().get(), "53456789", "3456");
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("chofer", Context.MODE_PRIVATE).getString("token", null);
        JSONObject punto = new JSONObject().put("lat", 23.13).put("lng", -82.38).put("dir", "Prado 1");
        String id = PushCancelTest.post(base + "/stub/programado", new JSONObject().put("origen", punto).put("destino", punto)
                .put("precio", 500).put("cuando", cuando), null).getString("viajeId");
        PushCancelTest.post(base + "/api/chofer/programados/" + id + "/reservar", new JSONObject(), token);
        return id;
    }

    /**
     * With the service off, the periodic check reads the driver's agenda and keeps the reminders of
     * the reserved ride; once the server refuses the session (401 no_autorizado) they go.
     */
    @Test
    public void agendaWatchKeepsRemindersUntilRefused() throws Exception {
        String id = reservada(System.currentTimeMillis() + 9 * 3600000L);
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("chofer", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);

        // The periodic check as a new start arms it, now that a driver is signed in.
        WorkManager.getInstance(app).cancelUniqueWork("demanda");
        App.armDemandCheck(app);
        Sesion.esperar(() -> prefs.getString("recordar_res_3", "").contains(id));

        prefs.edit().putString("token", token.substring(0, token.length() - 2) + "xx").commit();
        WorkManager.getInstance(app).cancelUniqueWork("demanda");
        App.armDemandCheck(app);
        Sesion.esperar(() -> !prefs.contains("recordar_res_3"));
    }
}
