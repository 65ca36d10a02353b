package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class RecordatorioTest {
    @After
    public void fin() throws Exception {
        new ReservasTest().fin();
    }

    /** The reservation's sheet from "Reservas": «Aviso», the time picked, «Avisarme»; the toast. */
    private static String avisar(MainActivity activity, String pasajero, int opcion) throws Exception {
        ReservasTest.tocarEnReservas(activity, pasajero);
        assertEquals("Tu reserva", ReservasTest.titulo());
        ReservasTest.pulsar(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("¿Cuándo te aviso?", ReservasTest.titulo());
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(opcion);
        ShadowLooper.idleMainLooper();
        return ReservasTest.boton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void aReminderIsSetBeforeMyReservation() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        ReservasTest.sinReservas(activity);
        String token = activity.getSharedPreferences("chofer", 0).getString("token", null);
        String id = ReservasTest.programado("Ivo Aviso", 180, "{}");
        ReservasTest.accion(token, id, "reservar");
        assertEquals("Listo: te aviso 30 minutos antes.", avisar(activity, "Ivo Aviso", 1));
        JSONArray mios = ReservasTest.agenda(activity).getJSONArray("mios");
        JSONObject ride = mios.getJSONObject(0);
        assertEquals(id, ride.getString("id"));
        assertEquals(ride.getLong("cuando") - 30 * 60000, ride.getLong("recordarTs"));

        // Too late for the time picked: the server refuses it.
        ReservasTest.accion(token, ReservasTest.programado("Juan Tarde", 0.4, "{}"), "reservar");
        assertEquals("No se pudo poner el aviso.", avisar(activity, "Juan Tarde", 2));
    }
}
