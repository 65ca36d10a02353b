/*
 * Offers a second request on the way of a trip in progress as a shared offer, then accepts one
 * such offer and turns down another. Accepting puts the new request in viajeExtra beside the
 * running trip. Its pick-up and finish buttons close only that extra leg, and «Ahora no» clears
 * the offer on the phone alone.
 */
package com.melsalix.chofer;

import android.view.View;
import android.widget.TextView;

import app.driver2.RideStore;
import app.driver2.TripState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public final class CompartidaTest {

    private static TripState estado() {
        return (TripState) RideStore.store.getValue();
    }

    /** A request on the way of Pedro's trip, offered to him as a shared offer; its id. */
    private static String compartida(MainActivity activity) throws Exception {
        String id = new JSONObject(FlotaTest.post("/stub/pedido", "{origen:{lat:23.13,lng:-82.39,dir:'Calle 42'},"
                + "destino:{lat:23.115,lng:-82.42,dir:'Miramar'},precio:300}")).getString("viajeId");
        FlotaTest.post("/stub/compartida", "{\"viajeId\":\"" + id + "\",\"choferId\":1}");
        Sesion.esperar(() -> activity.findViewById(R.id.panelCompartir).getVisibility() == View.VISIBLE);
        return id;
    }

    @Test
    public void aSharedOfferRidesAlongOrIsLetGo() throws Exception {
        MainActivity activity = Sesion.entrar("51234567", "1234");
        String primero = Sesion.viaje(activity, "{}").getString("viajeId");
        String id = compartida(activity);
        // 300 CUP less the 10 % commission; the way by Calle 42 and Miramar before Playa.
        String texto = ((TextView) activity.findViewById(R.id.textoCompartir)).getText().toString();
        // Only the text up to and including its last ", " is compared; what follows is not
        // checked.
        assertEquals("Otro pasajero en tu camino: Recogida · Calle 42 · +270 CUP, ", texto.substring(0, texto.lastIndexOf(", ") + 2));
        activity.findViewById(R.id.btnCompartir).performClick();
        // Accepting keeps the first trip as viaje and adds the shared request as viajeExtra.
        Sesion.esperar(() -> estado().viajeExtra != null && estado().viajeExtra.tripId.equals(id));
        assertEquals(primero, estado().viaje.tripId);
        Sesion.esperar(() -> activity.findViewById(R.id.panelCompartir).getVisibility() == View.GONE);
        assertEquals("También llevas a Pasajero · Miramar", ((TextView) activity.findViewById(R.id.textoExtra)).getText().toString());
        activity.findViewById(R.id.btnExtraRecogido).performClick();
        Sesion.esperar(() -> activity.findViewById(R.id.btnExtraRecogido).getVisibility() == View.GONE);
        activity.findViewById(R.id.btnExtraTermine).performClick();
        // Finishing the extra leg hides its panel while the first trip stays on.
        Sesion.esperar(() -> activity.findViewById(R.id.panelExtra).getVisibility() == View.GONE);
        assertEquals(primero, estado().viaje.tripId);

        // «Ahora no» lets the next one go on the phone; the server takes it back when its time runs out.
        String otro = compartida(activity);
        activity.findViewById(R.id.btnNoCompartir).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.panelCompartir).getVisibility());
        assertNull(estado().ofertaCompartir);
        // This class has no @After, so the shift is ended here.
        Sesion.terminarTurno();
    }
}
