package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.driver2.RideStore;
import app.driver2.TripState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public final class CobroSinTurnoTest {
    @After
    public void fin() {
        Sesion.terminarTurno();
    }

    private static TripState pantalla() {
        return (TripState) RideStore.store.getValue();
    }

    /** Charged while the socket is down, then the service ends: CobroPendienteWorker closes the trip at the server without a shift. */
    @Test
    public void aClosingLeftQueuedIsChargedWithoutShift() throws Exception {
        MainActivity activity = Sesion.entrar("52345678", "2345");
        String id = Sesion.viaje(activity, "{}").getString("viajeId");
        ServicioChofer s = ServicioChofer.instance;
        Sesion.esperar(() -> s.cachedValues.isEmpty());
        s.socket.cancel();
        Sesion.esperar(() -> !s.active);
        activity.findViewById(R.id.btnCobrar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Sesion.terminarTurno();
        Sesion.esperar(() -> ColaTest.terminado(activity, id) != null);
        assertEquals("completado", ColaTest.terminado(activity, id).getString("estado"));
        Sesion.esperar(() -> pantalla().viaje == null);
        assertEquals("{}", activity.getSharedPreferences("chofer", 0).getString("ws_pendientes_2", null));
    }
}
