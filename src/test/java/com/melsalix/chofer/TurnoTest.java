package com.melsalix.chofer;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.driver2.RideStore;
import app.driver2.TripState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class TurnoTest {
    /**
     * Set through comenzarTurno; a test that destroys the service itself sets it back to null so
     * fin() does not destroy it twice.
     */
    private ServiceController<ServicioChofer> servicio;

    @After
    public void fin() {
        if (this.servicio != null) this.servicio.destroy();
        // RideStore.store is static and outlives the test, so a fresh TripState keeps one test's
        // trip from reaching the next.
        RideStore.store.setValue(new TripState());
    }

    /** Logs Pedro in, taps the round button and starts the service as Android would; the shift once available at the stand-in. */
    static ServiceController<ServicioChofer> turno(MainActivity activity) throws Exception {
        // The permission is granted before the tap; without it the app refuses to start the shift,
        // as withoutLocationTheShiftDoesNotStart checks.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Sesion.login(activity, "51234567", "1234");
        activity.findViewById(R.id.btViaje).performClick();
        // The tap only asks for the service: Robolectric records the intent instead of starting
        // it, so the test takes the intent and builds the service from it.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(ServicioChofer.class.getName(), intent.getComponent().getClassName());
        // create() and then startCommand with flags 0 and startId 1 run onCreate and
        // onStartCommand in Android's order.
        ServiceController<ServicioChofer> servicio = Robolectric.buildService(ServicioChofer.class, intent).create().startCommand(0, 1);
        ServicioChofer s = servicio.get();
        Sesion.esperar(() -> s.active && s.disponibleDesde != null);
        return servicio;
    }

    ServicioChofer comenzarTurno(MainActivity activity) throws Exception {
        this.servicio = turno(activity);
        return this.servicio.get();
    }

    /** Taps the menu row, or the dialog button, that shows this text. */
    static void tocar(View v, String texto) {
        View hit = buscar(v, texto);
        while (!hit.hasOnClickListeners()) hit = (View) hit.getParent();
        hit.performClick();
        // Runs what the click posted, such as the next dialog being shown.
        ShadowLooper.idleMainLooper();
    }

    static View buscar(View v, String texto) {
        // contentEquals compares characters, so a spanned text matches a plain string too.
        if (v instanceof TextView && texto.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = buscar(((ViewGroup) v).getChildAt(i), texto);
            if (hit != null) return hit;
        }
        return null;
    }

    static String mensaje() {
        // The standard message view of an AlertDialog; a dialog without one gives an empty string
        // instead of null.
        TextView m = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return m != null ? m.getText().toString() : "";
    }

    static JSONObject post(String path, String body) throws Exception {
        // Posts without an Authorization header.
        return post(path, body, null);
    }

    static JSONObject post(String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Servidor.start().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // Every call in this file passes a body; a null body would throw here.
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // On an error status getInputStream throws, so a rejected request fails the test instead
        // of parsing an error body.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void btViajeStartsTheShiftAndAnOfferReachesTheCard() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServicioChofer s = comenzarTurno(activity);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 carries the service's status text while it waits for trips.
        assertEquals("En servicio ✓ Esperando viajes", shadowOf(shadowOf(nm).getNotification(1)).getContentText());
        assertEquals(View.GONE, activity.findViewById(R.id.btViaje).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnTurno).getVisibility());

        JSONObject pedido = post("/stub/pedido", "{\"origen\":{\"lat\":23.1136,\"lng\":-82.3666,\"dir\":\"Calle 23 y L\"},"
                + "\"destino\":{\"lat\":23.1330,\"lng\":-82.3590,\"dir\":\"Prado y Neptuno\"},\"precio\":735}");
        assertEquals(1, pedido.getInt("choferId"));
        TextView monto = activity.findViewById(R.id.tv_offer_amount);
        // The offer arrives asynchronously, so the test waits for the amount 735 to show as "735
        // CUP".
        Sesion.esperar(() -> "735 CUP".contentEquals(monto.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fichaSobreMapa).getVisibility());
    }

    @Test
    public void withoutLocationTheShiftDoesNotStart() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        activity.findViewById(R.id.btViaje).performClick();
        assertEquals("Para empezar el turno necesito tu ubicación.", ShadowToast.getTextOfLatestToast());
        // No service intent was recorded, so the tap started nothing.
        assertEquals(null, shadowOf(activity.getApplication()).getNextStartedService());
    }

    @Test
    public void theShiftButtonPausesAndResumesAtTheServer() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServicioChofer s = comenzarTurno(activity);
        BotonTurno turno = activity.findViewById(R.id.btnTurno);
        turno.performClick();
        // After the pause, disponibleDesde is cleared and colaSalida must have drained, so the
        // pause reached the server.
        Sesion.esperar(() -> s.disponibleDesde == null && s.colaSalida.isEmpty());
        assertEquals(app.driver2.PauseAction.VOLVER, turno.status);
        assertEquals("En pausa · tocar para volver", ((TextView) activity.findViewById(R.id.contenidoInfo)).getText().toString());
        turno.performClick();
        Sesion.esperar(() -> s.disponibleDesde != null);
        assertEquals(app.driver2.PauseAction.PAUSA, turno.status);
    }

    @Test
    public void aDroppedSocketReconnectsAndSendsWhatWasQueued() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServicioChofer s = comenzarTurno(activity);
        // Cancelling the socket drops the connection, and the service turns active off.
        s.socket.cancel();
        Sesion.esperar(() -> !s.active);
        activity.findViewById(R.id.btnTurno).performClick();
        // Tapped while disconnected, the pause waits as the single entry of colaSalida.
        assertEquals(1, s.colaSalida.size());
        // The reconnect waits its back-off on the main looper's clock.
        Sesion.esperar(() -> {
            // Each try advances the main looper's clock by one second, so the back-off delay can
            // run out and the reconnect fire.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return s.active && s.colaSalida.isEmpty() && s.disponibleDesde == null;
        });
    }

    @Test
    public void anotherDriversRainAsksAndTheAnswerIsCountedAtTheDriversFix() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServicioChofer s = comenzarTurno(activity);
        // The first heartbeat starts the GPS and the phone gets a fix: the answer carries it.
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.SECONDS);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.1136);
        fix.setLongitude(-82.3666);
        fix.setAccuracy(8f);
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(activity.getSystemService(android.location.LocationManager.class)).simulateLocation(fix);
        // A second 20-second step gives the service time to take the fix before the rain report
        // comes.
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.SECONDS);

        // Another seeded driver logs in directly and reports rain at the same point as the
        // simulated fix; the server answers with the zone's name.
        String otro = post("/api/chofer/login", "{\"telefono\":\"53456789\",\"pin\":\"3456\"}").getString("token");
        String zona = post("/api/chofer/lluvia", "{\"lat\":23.1136,\"lng\":-82.3666,\"respuesta\":\"sigue\"}", otro).getString("zona");
        Sesion.esperar(() -> activity.findViewById(R.id.panelLluvia).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) activity.findViewById(R.id.textoLluvia)).getText().toString().contains(zona));
        activity.findViewById(R.id.btnSigueLloviendo).performClick();
        Sesion.esperar(() -> ("Anotado: sigue lloviendo en " + zona).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, activity.findViewById(R.id.panelLluvia).getVisibility());
    }

    @Test
    public void endingTheShiftStopsTheServiceShowsItsSummaryAndKeepsItInMyShifts() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        comenzarTurno(activity);
        // The shift's heartbeat (20 s) has the GPS on; the shift's end turns it off.
        android.location.LocationManager gps = activity.getSystemService(android.location.LocationManager.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(20));
        // The list is copied now because the shadow's listener list changes when the shift ends.
        java.util.List<android.location.LocationListener> delTurno = new java.util.ArrayList<>(shadowOf(gps).getRequestLocationUpdateListeners());
        assertEquals(1, delTurno.size());
        activity.findViewById(R.id.btnMenu).performClick();
        tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Terminar turno");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Ending the shift calls stopService, which Robolectric records without running onDestroy,
        // so the test destroys the controller itself.
        assertEquals(ServicioChofer.class.getName(), shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
        this.servicio.destroy();
        // Cleared so fin() does not destroy the service a second time.
        this.servicio = null;
        // None of the shift's GPS listeners is still registered after destroy.
        assertTrue(java.util.Collections.disjoint(delTurno, shadowOf(gps).getRequestLocationUpdateListeners()));
        // No trip was made, so the summary shows zero trips and zero CUP.
        Sesion.esperar(() -> mensaje().equals("0 viajes · 0 CUP"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btViaje).getVisibility());
        assertEquals("Fuera de turno", ((TextView) activity.findViewById(R.id.contenidoInfo)).getText().toString());

        // Dismissing the summary makes the menu's dialog the latest one again for tocar.
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.btnMenu).performClick();
        tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Mis turnos");
        // "Mis turnos" keeps the ended shift with the same summary; mensaje() doubles as the
        // failure message.
        assertTrue(mensaje(), mensaje().endsWith("0 viajes · 0 CUP"));
    }
}
