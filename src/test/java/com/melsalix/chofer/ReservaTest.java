package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.driver2.ScheduledRide;
import app.driver2.ScheduledRidesLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public final class ReservaTest {
    private static final long HORA = 3_600_000L;

    /** A scheduled ride posted at the stand-in for this time; its id. */
    private static String programado(long cuando) throws Exception {
        return new JSONObject(Sesion.post(Servidor.start().baseUrl() + "/stub/programado", null,
                "{origen:{lat:23.135,lng:-82.385,dir:'Calle 23 y L'},destino:{lat:23.11,lng:-82.43,dir:'Playa'},precio:800,pasajero:'Ana',cuando:"
                        + cuando + "}")).getString("viajeId");
    }

    /** The driver's agenda as the server lists it: the rides of one list (mios, propuestos, ...). */
    private static List<ScheduledRide> agenda(MainActivity activity, String lista) throws Exception {
        String token = activity.getSharedPreferences("chofer", 0).getString("token", null);
        return ScheduledRidesLoader.parseRides(new JSONObject(Sesion.post(Servidor.start().baseUrl() + "/api/chofer/programados", token, null)), lista);
    }

    private static boolean tiene(List<ScheduledRide> viajes, String id) {
        for (ScheduledRide v : viajes) {
            if (v.id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** The ride as the agenda offers it for reserving. */
    private static ScheduledRide propuesto(MainActivity activity, String id) throws Exception {
        ScheduledRide viaje = null;
        for (ScheduledRide v : agenda(activity, "propuestos")) {
            viaje = v.id.equals(id) ? v : viaje;
        }
        return viaje;
    }

    private static String reservar(MainActivity activity, String id, int libres) throws Exception {
        return reservar(activity, propuesto(activity, id), libres);
    }

    /** Taps the ride in the agenda, «Sí, resérvalo», and waits for the server's word. */
    private static String reservar(MainActivity activity, ScheduledRide viaje, int libres) throws Exception {
        ShadowToast.reset();
        activity.answerTrip(viaje, false, libres);
        ShadowLooper.idleMainLooper();
        // The agenda a success reopens may come up after it: the question is found by its title.
        AlertDialog pregunta = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && "¿Reservar este viaje?".equals(String.valueOf(Shadows.shadowOf((AlertDialog) d).getTitle()))) {
                pregunta = (AlertDialog) d;
            }
        }
        pregunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A toast tells the answer; a missing photo asks for it instead.
        Sesion.esperar(() -> ShadowToast.getTextOfLatestToast() != null
                || "Faltan tus fotos para reservar".equals(String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowToast.getTextOfLatestToast();
    }

    /** «¿Reservar este viaje?» «Sí, resérvalo»: the ride is the driver's at the server. */
    @Test
    public void scheduledRideIsReserved() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "53456789", "3456");
        String id = programado(System.currentTimeMillis() + 30 * HORA);
        assertEquals("Reservado. Te avisamos una hora antes y 15 minutos antes, aunque tengas la app cerrada.", reservar(activity, id, 3));
        assertTrue(tiene(agenda(activity, "mios"), id));
    }

    /** The server's refusals, worded as the code words them: too close to another, over the cap, taken first, no photos. */
    @Test
    public void reservationRefusals() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        long base = System.currentTimeMillis() + 40 * HORA;
        String primero = programado(base);
        reservar(activity, primero, 3);
        assertEquals("Ya tienes otro viaje apartado casi a esa misma hora. Suelta ese primero si prefieres este.",
                reservar(activity, programado(base + HORA / 2), 3));
        reservar(activity, programado(base + 2 * HORA), 2);
        reservar(activity, programado(base + 4 * HORA), 1);
        assertEquals("Ya tienes 3 reservas, que es el tope.", reservar(activity, programado(base + 6 * HORA), 1));

        // Another driver reserves it while it is still on this driver's list.
        ScheduledRide tomado = propuesto(activity, programado(base + 8 * HORA));
        String ramon = new JSONObject(Sesion.post(Servidor.start().baseUrl() + "/api/chofer/login", null, "{telefono:'53456789',pin:'3456'}")).getString("token");
        Sesion.post(Servidor.start().baseUrl() + "/api/chofer/programados/" + tomado.id + "/reservar", ramon, "{}");
        assertEquals("Se te adelantó otro chofer.", reservar(activity, tomado, 3));

        activity.clearSession();
        Sesion.login(activity, "52345678", "2345");
        String sinFoto = programado(base + 10 * HORA);
        reservar(activity, sinFoto, 3);
        assertEquals("Faltan tus fotos para reservar", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
