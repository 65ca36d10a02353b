/*
 * Drives an accepted trip end to end through MainActivity's buttons against the test server,
 * reading each stage from the TripState that RideStore holds. The route, arrival, pickup and
 * charge buttons are clicked in that order, then the test checks the screen state that follows and
 * the server's record of the finished trip.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.driver2.ActiveTrip;
import app.driver2.RideStore;
import app.driver2.TripState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public final class ViajeTest {
    /**
     * Reads the current screen state; the cast fails if RideStore holds any other state type.
     */
    private static TripState pantalla() {
        return (TripState) RideStore.store.getValue();
    }

    /** Accepted trip driven from its buttons: route, arrived, picked up, charged; the server closes it and bills it. */
    @Test
    public void tripGoesFromRouteToCharge() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "53456789", "3456");
        Sesion.viaje(activity, "{}");
        ActiveTrip viaje = pantalla().viaje;
        assertEquals("Ana", viaje.passengerName);
        assertEquals(500, viaje.price);
        activity.findViewById(R.id.btn_iniciar_ruta).performClick();
        activity.findViewById(R.id.btnLlegue).performClick();
        assertNotNull(pantalla().viaje.arrivedTs);
        activity.findViewById(R.id.btnRecogio).performClick();
        assertTrue(pantalla().viaje.picked);

        activity.findViewById(R.id.btnCobrar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Closing is asynchronous, so wait until the trip leaves the state before reading the
        // rating and fare prompts.
        Sesion.esperar(() -> pantalla().viaje == null);
        assertEquals(viaje.tripId, pantalla().calificar.viajeId);
        assertEquals(500, pantalla().opinionPrecio.fare);
        JSONObject hecho = Sesion.terminado(activity, viaje.tripId);
        assertEquals("completado", hecho.getString("estado"));
        // 50 is a tenth of the 500 fare.
        assertEquals(50, hecho.getInt("comision"));
    }
}
