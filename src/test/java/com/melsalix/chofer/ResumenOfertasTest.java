/*
 * Checks that an offer arriving during a trip waits in a floating summary. A first request is
 * accepted to start a trip, and then an auction request arrives. The offer card stays hidden while
 * summary rows show the auction and its destination. Tapping the summary shows the card with the
 * auction button label and removes the summary row.
 */
package com.melsalix.chofer;

import android.view.View;
import android.widget.TextView;

import app.driver2.RideStore;
import app.driver2.TripState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public final class ResumenOfertasTest {
    private ServiceController<ServicioChofer> servicio;

    @After
    public void fin() {
        // RideStore.store is static and outlives the test, so it is reset to an empty TripState
        // and the service is destroyed after each run.
        if (this.servicio != null) this.servicio.destroy();
        RideStore.store.setValue(new TripState());
    }

    /** During a trip a passenger's auction waits in the floating summary; its tap shows the offer card. */
    @Test
    public void anAuctionDuringATripWaitsInTheSummary() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        this.servicio = TurnoTest.turno(activity);
        String ruta = "origen:{lat:23.1136,lng:-82.3666,dir:'Calle 23 y L'},destino:{lat:23.133,lng:-82.359,dir:'Prado y Neptuno'},precio:640";
        TurnoTest.post("/stub/pedido", "{" + ruta + "}");
        // The first offer has to reach the store before its accept button can act on it.
        Sesion.esperar(() -> !((TripState) RideStore.store.getValue()).ofertas.isEmpty());
        // Accepting the first offer starts a trip, and the wait until viaje is set puts the next
        // request inside that trip.
        activity.findViewById(R.id.btn_accept).performClick();
        Sesion.esperar(() -> ((TripState) RideStore.store.getValue()).viaje != null);

        // Same route, now as an auction with a minimum of 500, a maximum of 800 and an anchor of
        // 640.
        TurnoTest.post("/stub/pedido", "{" + ruta + ",subasta:true,minimo:500,maximo:800,ancla:640}");
        Sesion.esperar(() -> !((TripState) RideStore.store.getValue()).ofertas.isEmpty());
        // The root view covers the whole window, so views outside the scroll view, such as the
        // summary, are searched too.
        View pantalla = activity.findViewById(R.id.mainScrollView).getRootView();
        assertEquals(View.GONE, activity.findViewById(R.id.tarjetaOferta).getVisibility());
        assertNotNull(TurnoTest.buscar(pantalla, "Subasta · pon tu precio"));
        assertNotNull(TurnoTest.buscar(pantalla, "Destino · Prado y Neptuno"));

        TurnoTest.tocar(pantalla, "Subasta · pon tu precio");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tarjetaOferta).getVisibility());
        // For an auction the accept button reads «Poner mi precio».
        assertEquals("Poner mi precio", ((TextView) activity.findViewById(R.id.btn_accept)).getText().toString());
        // Once the card is open, the summary row for that auction is gone.
        assertNull(TurnoTest.buscar(pantalla, "Subasta · pon tu precio"));
    }
}
