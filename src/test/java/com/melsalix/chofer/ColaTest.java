/*
 * Checks that a cancellation made while the driver's socket is down is kept in the saved queue and
 * delivered once a new shift's service connects. The test cuts the socket, cancels through the
 * dialogs and ends the shift. It then confirms the server has nothing yet, starts ServicioChofer
 * again and waits for the trip to show as cancelled.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class ColaTest {
    /**
     * Holds the service the test builds itself; fin destroys it, and it stays null when a test
     * never starts one.
     */
    private ServiceController<ServicioChofer> servicio;

    @After
    public void fin() {
        Sesion.terminarTurno();
        if (this.servicio != null) this.servicio.destroy();
    }

    /**
     * Turns checked failures into AssertionError so this can be called inside the lambdas handed
     * to Sesion.esperar.
     */
    static JSONObject terminado(MainActivity activity, String id) {
        try {
            return Sesion.terminado(activity, id);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A cancel given while the socket is down, then the service ends: the next shift's socket takes it to the server. */
    @Test
    public void aFrameQueuedOfflineReachesTheServerWithTheNextShift() throws Exception {
        MainActivity activity = Sesion.entrar("51234567", "1234");
        String id = Sesion.viaje(activity, "{}").getString("viajeId");
        ServicioChofer s = ServicioChofer.instance;
        // The socket is cut only after cachedValues has drained.
        Sesion.esperar(() -> s.cachedValues.isEmpty());
        s.socket.cancel();
        Sesion.esperar(() -> !s.active);
        activity.findViewById(R.id.btnCancel).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Sesion.terminarTurno();
        // With the socket down and the shift over, the server has no closing for this trip yet.
        assertNull(terminado(activity, id));

        activity.findViewById(R.id.btViaje).performClick();
        // Robolectric only records startService, so the recorded intent is used to create and
        // start the service by hand.
        this.servicio = Robolectric.buildService(ServicioChofer.class, shadowOf(activity.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        Sesion.esperar(() -> terminado(activity, id) != null);
        assertEquals("cancelado", terminado(activity, id).getString("estado"));
        // Answered, it leaves the driver's saved queue.
        Sesion.esperar(() -> "{}".equals(activity.getSharedPreferences("chofer", 0).getString("ws_pendientes_1", null)));
    }
}
