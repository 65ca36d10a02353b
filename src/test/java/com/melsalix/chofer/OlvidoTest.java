/*
 * Follows a forgotten-item case from a finished trip to the driver's answer. After the trip
 * closes, a report for its id is posted to the test server, and the case appears in RideStore's
 * olvidos list. The panel shows its text, and «Lo tengo» sends the answer, which must end up both
 * on the case and in the server's record of the finished trip. caso finds a case by trip id.
 */
package com.melsalix.chofer;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.driver2.Case;
import app.driver2.RideStore;
import app.driver2.TripState;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public final class OlvidoTest {
    /**
     * Linear scan of the shared store's olvidos that returns the first case whose viajeId equals
     * id, or null when none does; the waits treat null as not arrived yet.
     */
    private static Case caso(String id) {
        for (Object o : ((TripState) RideStore.store.getValue()).olvidos) {
            if (((Case) o).viajeId.equals(id)) {
                return (Case) o;
            }
        }
        return null;
    }

    /** The passenger left something on a finished trip: the driver is told and answers «Lo tengo»; the server keeps the answer. */
    @Test
    public void forgottenItemIsAnswered() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        String id = Sesion.viaje(activity, "{}").getString("viajeId");
        // The trip is closed before the report is posted, since the case belongs to a finished
        // trip.
        ServicioChofer.instance.complete(null, null, 0L, 0);
        Sesion.esperar(() -> !MainActivity.hasActiveTrip());
        Sesion.post(Servidor.start().baseUrl() + "/stub/olvido", null, "{viajeId:'" + id + "',texto:'Una mochila azul'}");
        Sesion.esperar(() -> caso(id) != null);
        assertEquals("Una mochila azul", caso(id).texto);
        assertEquals("Calle 23 y L", caso(id).origen);
        // Runs queued UI work so the panel reflects the case that has just arrived.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panelOlvido).getVisibility());
        // The message joins the case's origin, the trip's destination (Playa), the case's hora and
        // its text.
        assertEquals("Un pasajero olvidó algo en tu viaje de Calle 23 y L a Playa (" + caso(id).hora + "): Una mochila azul",
                ((TextView) activity.findViewById(R.id.textoOlvido)).getText().toString());
        activity.findViewById(R.id.btnOlvidoLoTengo).performClick();
        Sesion.esperar(() -> "lo_tiene".equals(caso(id).resp));
        // Sesion.terminado reads the finished trip from the server; a failed request becomes an
        // AssertionError, so it fails the test instead of being retried as not yet true.
        Sesion.esperar(() -> {
            try {
                return "lo_tiene".equals(Sesion.terminado(activity, id).getString("olvido"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.panelOlvido).getVisibility());
    }
}
