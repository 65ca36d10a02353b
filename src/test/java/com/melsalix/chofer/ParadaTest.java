package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.driver2.RideStore;
import app.driver2.TripState;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public final class ParadaTest {
    private static TripState pantalla() {
        return (TripState) RideStore.store.getValue();
    }

    /**
     * With the passenger aboard, «Iniciar parada» registers a stop where the car is; the server adds
     * it to the trip and its wait runs («Parada en curso») until «Continuar viaje».
     */
    @Test
    public void stopIsRegisteredWhereTheCarIs() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "52345678", "2345");
        Sesion.viaje(activity, "{}");
        activity.findViewById(R.id.btnRecogio).performClick();
        // The shift's heartbeat (20 s) starts the GPS; then the car's fix comes.
        MarcasTest.enPosicion(activity, 23.125, -82.40);
        Sesion.esperar(() -> pantalla().esperaActiva && pantalla().viaje.picked);

        ShadowLooper.idleMainLooper();
        // «Iniciar parada», then «Cancelar»: no stop.
        activity.findViewById(R.id.btnParada).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btnParada).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("¿Iniciar tiempo de parada?", Shadows.shadowOf(dialogo).getTitle());
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Sesion.esperar(() -> pantalla().enEspera);
        assertEquals(1, pantalla().viaje.stops.size());
        assertEquals(23.125, pantalla().viaje.stops.get(0).lat, 1e-6);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panelAviso).getVisibility());
        // «Continuar viaje» ends the wait; the stop stays.
        activity.findViewById(R.id.btnContinuar).performClick();
        Sesion.esperar(() -> !pantalla().enEspera);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.panelAviso).getVisibility());
        assertEquals(1, pantalla().viaje.stops.size());
        // A second stop still running when the trip closes goes with it.
        activity.findViewById(R.id.btnParada).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> pantalla().enEspera);
        ServicioChofer.instance.complete(null, null, 0L, 0);
        Sesion.esperar(() -> !MainActivity.hasActiveTrip());
        assertEquals(false, pantalla().enEspera);
    }
}
