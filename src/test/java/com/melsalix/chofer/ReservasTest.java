/*
 * Holds helpers for the reservations list, which other test classes also call. The static methods
 * post scheduled rides to the test server, open «Reservas» from the menu, tap dialog buttons and
 * read toasts, and query the driver's agenda lists over HTTP. The first test reserves a ride
 * through the interface and then starts it, so the ride moves to arrancados. The second test uses
 * the antes hook of reservar to change server state while the confirmation dialog is open, which
 * produces each refusal message. It also covers releasing a reservation.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class ReservasTest {
    /** A scheduled ride of this passenger, so many hours from now, with the extra fields; its id. */
    static String programado(String pasajero, double horas, String extra) throws Exception {
        // The base body fixes origin, destination and price, and pasajero and cuando are added
        // below. Keys in extra can override any of them.
        JSONObject b = new JSONObject("{origen:{lat:23.1136,lng:-82.3666,dir:'Calle 23 y L'},destino:{lat:23.133,lng:-82.359,dir:'Prado'},precio:900}");
        // Hours are turned into milliseconds from now. For example, 120 hours adds 432 000 000 ms,
        // and the cast drops any fraction of a millisecond.
        b.put("pasajero", pasajero).put("cuando", System.currentTimeMillis() + (long) (horas * 3600000));
        JSONObject mas = new JSONObject(extra);
        // Each key of extra is copied over the body, so a repeated key replaces the default value;
        // "{}" adds nothing.
        for (java.util.Iterator<String> k = mas.keys(); k.hasNext(); ) {
            String c = k.next();
            b.put(c, mas.get(c));
        }
        return TurnoTest.post("/stub/programado", b.toString()).getString("viajeId");
    }

    /** Opens "Reservas" from the menu and taps the card showing this text. */
    static void tocarEnReservas(MainActivity activity, String texto) throws Exception {
        // The menu button opens a dialog, and "Reservas" is tapped inside that dialog's view tree.
        activity.findViewById(R.id.btnMenu).performClick();
        TurnoTest.tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Reservas");
        // The list may fill after its dialog appears, so the card is tapped only once a view
        // showing the text exists.
        Sesion.esperar(() -> TurnoTest.buscar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texto) != null);
        TurnoTest.tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texto);
    }

    static String titulo() {
        // String.valueOf turns a missing title into "null" instead of throwing, so an assertEquals
        // on it fails with a readable value.
        return String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
    }

    static void pulsar(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Draining the main looper lets any dialog opened by the click show before the next lookup
        // of the latest dialog.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the latest dialog's button and waits for the toast that comes back. */
    static String boton(int which) throws Exception {
        // Clearing earlier toasts makes the wait below end only on the toast this click brings.
        ShadowToast.reset();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        Sesion.esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A call of a driver to the stand-in's scheduled-ride action, as another phone would make it. */
    static void accion(String token, String id, String accion) throws Exception {
        // The empty body is sent with the given driver's token, so the action counts as that
        // driver's and not the activity's session.
        TurnoTest.post("/api/chofer/programados/" + id + "/" + accion, "{}", token);
    }

    static String token(String telefono, String pin) throws Exception {
        return TurnoTest.post("/api/chofer/login", "{\"telefono\":\"" + telefono + "\",\"pin\":\"" + pin + "\"}").getString("token");
    }

    static JSONObject agenda(MainActivity activity) throws Exception {
        String token = activity.getSharedPreferences("chofer", 0).getString("token", null);
        // The reply holds lists keyed by name, such as mios, propuestos and arrancados, which
        // lista searches.
        return new JSONObject(get("/api/chofer/programados", token));
    }

    static String get(String path, String token) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(Servidor.start().baseUrl() + path).openConnection();
        // The request is a plain GET with the bearer token, and the whole body is read as UTF-8.
        c.setRequestProperty("Authorization", "Bearer " + token);
        // An error status makes getInputStream throw, so a failed request fails the calling test.
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    static boolean lista(JSONObject agenda, String lista, String id) throws Exception {
        JSONArray a = agenda.getJSONArray(lista);
        // A linear scan returns true on the first entry whose id matches and false for an empty
        // list.
        for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).getString("id").equals(id)) return true;
        return false;
    }

    @Test
    public void aRideReservedFromTheListIsMineThenILeaveForIt() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        // The ride is 120 hours ahead.
        String id = programado("Rosa Reserva", 120, "{}");
        tocarEnReservas(activity, "Rosa Reserva");
        assertEquals("¿Reservar este viaje?", titulo());
        // Only the start of the success toast is checked here, since ReservaTest asserts the full
        // wording.
        assertTrue(boton(DialogInterface.BUTTON_POSITIVE).startsWith("Reservado."));
        assertTrue(lista(agenda(activity), "mios", id));

        // The list opens again with the ride as mine: leaving for it makes it the live trip.
        Sesion.esperar(() -> TurnoTest.buscar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Rosa Reserva") != null);
        TurnoTest.tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Rosa Reserva");
        assertEquals("Tu reserva", titulo());
        // On «Tu reserva» the positive button asks whether the driver is leaving now.
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("¿Sales ya para allá?", titulo());
        assertEquals("En camino. El viaje ya es el que tienes activo.", boton(DialogInterface.BUTTON_POSITIVE));
        // After leaving, the server lists the ride under arrancados.
        assertTrue(lista(agenda(activity), "arrancados", id));
    }

    /** The server's answer to a reservation, worded as ReservationRequest has it; antes runs while the question is open. */
    static String reservar(MainActivity activity, String pasajero, java.util.concurrent.Callable<?> antes) throws Exception {
        tocarEnReservas(activity, pasajero);
        // antes runs while the «¿Reservar este viaje?» question is open. The server state it
        // changes is what the confirmation then meets.
        antes.call();
        return boton(DialogInterface.BUTTON_POSITIVE);
    }

    /** Release, and the refusals ReservaTest leaves out: ya_arranco, no_disponible, no_es_tuyo. */
    @Test
    public void releaseAndTheOtherRefusals() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        String pedro = activity.getSharedPreferences("chofer", 0).getString("token", null);
        String ramon = token("53456789", "3456");

        String r2 = programado("Dos Arranco", 132, "{}");
        assertEquals("Ese viaje ya había arrancado solo.", reservar(activity, "Dos Arranco", () -> {
            // Another driver reserves the ride and leaves for it, so by the time this driver
            // confirms, the ride has already started.
            accion(ramon, r2, "reservar");
            accion(ramon, r2, "salir");
            return null;
        }));
        String r3 = programado("Tres Cancelado", 134, "{}");
        assertEquals("Ese viaje ya no está disponible.", reservar(activity, "Tres Cancelado",
                () -> TurnoTest.post("/stub/cancelar", "{\"viajeId\":\"" + r3 + "\"}")));

        String r4 = programado("Cuatro Mia", 140, "{}");
        String r5 = programado("Cinco Mia", 142, "{}");
        // Both rides are reserved by this driver's own token outside the interface, so the list
        // shows them as his.
        accion(pedro, r4, "reservar");
        accion(pedro, r5, "reservar");

        // Releasing asks first; a reservation that is no longer the driver's says so.
        tocarEnReservas(activity, "Cuatro Mia");
        // On «Tu reserva» the negative button is release, which asks for confirmation first.
        pulsar(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("¿Soltar esta reserva?", titulo());
        assertEquals("Soltado. Vuelve a ofrecerse a los demás.", boton(DialogInterface.BUTTON_POSITIVE));
        // A released ride returns to propuestos.
        assertTrue(lista(agenda(activity), "propuestos", r4));
        // The list opens again by itself.
        Sesion.esperar(() -> TurnoTest.buscar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cinco Mia") != null);
        TurnoTest.tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cinco Mia");
        pulsar(DialogInterface.BUTTON_NEGATIVE);
        // The ride is released through the server while the release question is still open, so the
        // confirmation finds a reservation that is no longer this driver's.
        accion(pedro, r5, "soltar");
        assertEquals("Esa reserva ya no es tuya.", boton(DialogInterface.BUTTON_POSITIVE));
    }
}
