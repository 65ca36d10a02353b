package com.melsalix.chofer;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.driver2.RideStore;
import app.driver2.TripState;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public final class CancelarTest {
    private static TripState pantalla() {
        return (TripState) RideStore.store.getValue();
    }

    private static AlertDialog ultimo() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static MainActivity conViaje(String extra) throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        Sesion.viaje(activity, extra);
        return activity;
    }

    /** «Cancelar», a reason from the list, «Sí, cancelar»: the server cancels the trip with that reason. */
    @Test
    public void driverCancelsWithReason() throws Exception {
        MainActivity activity = conViaje("{}");
        String id = pantalla().viaje.tripId;
        activity.findViewById(R.id.btnCancel).performClick();
        Shadows.shadowOf(ultimo()).clickOnItem(0);
        ultimo().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> pantalla().viaje == null);
        assertEquals("Cancelaste el viaje. Le buscamos otro taxi al pasajero.", pantalla().aviso);
        Sesion.esperar(() -> uncheck(() -> Sesion.terminado(activity, id)) != null);
        JSONObject hecho = Sesion.terminado(activity, id);
        assertEquals("cancelado", hecho.getString("estado"));
        assertEquals("Se ponchó una goma", hecho.getString("motivo"));
    }

    /** The passenger cancels during the trip (/stub/cancelar): the trip leaves the screen and the cancellation's notice shows. */
    @Test
    public void passengerCancelsDuringTheTrip() throws Exception {
        MainActivity activity = conViaje("{}");
        String id = pantalla().viaje.tripId;
        Sesion.post(Servidor.start().baseUrl() + "/stub/cancelar", null, "{viajeId:'" + id + "'}");
        Intent[] aviso = new Intent[1];
        Sesion.esperar(() -> {
            Intent i = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
            aviso[0] = i != null && CancelacionServicio.class.getName().equals(i.getComponent().getClassName()) ? i : aviso[0];
            return aviso[0] != null;
        });
        assertEquals(View.GONE, activity.findViewById(R.id.tripContent).getVisibility());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Robolectric.buildService(CancelacionServicio.class, aviso[0]).create().startCommand(0, 1);
        Notification n = Shadows.shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(("cancelacion:" + id).hashCode());
        assertEquals("El pasajero canceló el viaje", n.extras.getString(Notification.EXTRA_TEXT));
    }

    /** After «Llegué», «No se presentó» and «Sí, no apareció» report the no-show: the server closes it as no_salio; the report gives way on the next trip. */
    @Test
    public void noShowAfterArrival() throws Exception {
        MainActivity activity = conViaje("{}");
        String id = pantalla().viaje.tripId;
        activity.findViewById(R.id.btnLlegue).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnNoShow).getVisibility());
        activity.findViewById(R.id.btnNoShow).performClick();
        ultimo().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> pantalla().viaje == null);
        assertEquals("Reportado: el pasajero no se presentó (le cuenta como falta)", pantalla().aviso);
        assertEquals("no_salio", Sesion.terminado(activity, id).getString("motivo"));
        // The next trip's line reads its state: the report gave way.
        Sesion.viaje(activity, "{}");
        ShadowLooper.idleMainLooper();
        assertEquals("En viaje", ((android.widget.TextView) activity.findViewById(R.id.contenidoInfo)).getText().toString());
    }

    /**
     * A breakdown with the passengers aboard asks for another taxi (rescate): refused on a
     * closed-price trip (todo_incluido_llama_dispatcher); otherwise, from the car's fix, the rest
     * of the fare goes to a new request and the part driven is charged.
     */
    @Test
    public void breakdownRescue() throws Exception {
        MainActivity activity = conViaje("{todoIncluido:true}");
        pedirRescate(activity);
        Sesion.esperar(() -> pantalla().aviso != null && pantalla().aviso.startsWith("Este viaje tiene precio pactado"));
        assertEquals("Este viaje tiene precio pactado: el rescate se coordina a mano. Llama al despachador.", pantalla().aviso);

        Sesion.viaje(activity, "{}");
        String id = pantalla().viaje.tripId;
        // The shift's heartbeat (20 s) starts the GPS; then the car's fix comes.
        MarcasTest.enPosicion(activity, 23.12, -82.41);
        pedirRescate(activity);
        Sesion.esperar(() -> pantalla().viaje == null);
        assertEquals(true, pantalla().aviso.startsWith("Listo: buscamos otro taxi que recoja a tus clientes. Cobrará "));
        JSONObject hecho = Sesion.terminado(activity, id);
        assertEquals("completado", hecho.getString("estado"));
        assertEquals(true, hecho.getInt("precio") < 500);
        // The rest is the next request; its passenger lets it go, so no later offer waits behind it.
        String resto = String.valueOf(Integer.parseInt(id) + 1);
        assertEquals(resto, new JSONObject(Sesion.post(Servidor.start().baseUrl() + "/stub/cancelar", null, "{viajeId:'" + resto + "'}")).getString("viajeId"));
    }

    /** Picked up, «Cancelar», the breakdown option, «Sí, pedir otro taxi». */
    private static void pedirRescate(MainActivity activity) {
        activity.findViewById(R.id.btnRecogio).performClick();
        activity.findViewById(R.id.btnCancel).performClick();
        Shadows.shadowOf(ultimo()).clickOnItem(0);
        ultimo().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** «Otro motivo…» with nothing written is refused with a toast; the trip stays. */
    @Test
    public void otherReasonMustBeWritten() throws Exception {
        MainActivity activity = conViaje("{}");
        activity.findViewById(R.id.btnCancel).performClick();
        Shadows.shadowOf(ultimo()).clickOnItem(4);
        ultimo().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Escribe el motivo", ShadowToast.getTextOfLatestToast());
        assertEquals(true, MainActivity.hasActiveTrip());
        ServicioChofer.instance.complete(null, null, 0L, 0);
        Sesion.esperar(() -> !MainActivity.hasActiveTrip());
    }

    private interface Paso {
        Object run() throws Exception;
    }

    private static Object uncheck(Paso p) {
        try {
            return p.run();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
