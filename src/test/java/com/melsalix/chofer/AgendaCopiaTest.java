/*
 * Checks that the reservations view falls back to a locally saved agenda when the server cannot be
 * reached. After logging in and booking one scheduled trip through the test server, the server
 * property is pointed away, so the first "Reservas" shows only its frame. With the server back,
 * the demand check is armed again until it writes the agenda copy into preferences. A second
 * offline "Reservas" must then list the booked passenger.
 */
package com.melsalix.chofer;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public final class AgendaCopiaTest {
    /**
     * True when TurnoTest.buscar finds this text anywhere in the view tree of the latest dialog.
     */
    private static boolean hay(String texto) {
        return TurnoTest.buscar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texto) != null;
    }

    /**
     * Without signal "Reservas" shows the agenda the background check saved on the phone; with no
     * copy saved yet, the no-signal notice.
     */
    @Test
    public void noSignalShowsSavedAgenda() throws Exception {
        String base = Servidor.start().baseUrl();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "53456789", "3456");
        SharedPreferences prefs = activity.getSharedPreferences("chofer", Context.MODE_PRIVATE);
        String id = ReservasTest.programado("Ana Copia", 5, "{}");
        ReservasTest.accion(prefs.getString("token", null), id, "reservar");
        try {
            System.setProperty("chofer.servidor", "http://127.0.0.1:9");
            activity.showReservations();
            Sesion.esperar(() -> hay("Mis reservas"));

            System.setProperty("chofer.servidor", base);
            // Cancelling the unique "demanda" work before arming it again gives the check a fresh
            // run, which the next wait depends on.
            WorkManager.getInstance(activity).cancelUniqueWork("demanda");
            App.armDemandCheck(activity);
            Sesion.esperar(() -> prefs.getString("agenda_copia_3", "").contains(id));
            System.setProperty("chofer.servidor", "http://127.0.0.1:9");
            activity.showReservations();
            Sesion.esperar(() -> hay("Ana Copia"));
        } finally {
            // System properties are shared by the whole JVM, so the server address is restored
            // even when a wait fails, and later tests do not inherit the unreachable one.
            System.setProperty("chofer.servidor", base);
        }
    }
}
