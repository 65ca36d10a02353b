/*
 * Exercises a ride request posted to the local test server as it reaches the driver's offer card,
 * and what accepting, declining, a passenger cancel and auction bids do at the server.
 * ofertaEnPantalla starts the server, the activity and the driver's service, then pedido posts a
 * request and waits until RideStore's first offer carries the returned id. viajeId is shared
 * state: sondeo polls the server's offer endpoint with it, and esperarRetirada waits for a 410.
 * fin tears down the service and resets the shared store after each test.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.view.View;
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

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class OfertaTest {
    /**
     * Controller returned by TurnoTest.turno, kept so that fin can destroy the service; it stays
     * null when a test fails before the shift starts.
     */
    private ServiceController<ServicioChofer> servicio;
    /**
     * Id of the latest request posted by pedido, replaced on each call and read by sondeo,
     * esperarRetirada and the cancel requests.
     */
    private String viajeId;

    @After
    public void fin() throws Exception {
        if (this.servicio != null) this.servicio.destroy();
        // RideStore.store is static and outlives the activity, so a fresh TripState keeps one
        // test's offers or trip from reaching the next.
        RideStore.store.setValue(new TripState());
    }

    /** Pedro's shift started from btViaje, the service started as Android would, and a passenger's request on his card. */
    private MainActivity ofertaEnPantalla() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        this.servicio = TurnoTest.turno(activity);
        pedido("{}");
        // The 640 CUP shown comes from precio:640 in pedido's base request.
        assertEquals("640 CUP", ((TextView) activity.findViewById(R.id.tv_offer_amount)).getText().toString());
        return activity;
    }

    /** A passenger's request for 640 CUP with the extra fields, once it is the first offer on the card. */
    private void pedido(String extra) throws Exception {
        JSONObject b = new JSONObject("{origen:{lat:23.1136,lng:-82.3666,dir:'Calle 23 y L'},destino:{lat:23.133,lng:-82.359,dir:'Prado y Neptuno'},precio:640}");
        JSONObject mas = new JSONObject(extra);
        // Keys from extra overwrite or extend the base body, so "{subasta:true,maximo:0}" keeps
        // the route and price and adds an auction with a zero top.
        for (java.util.Iterator<String> k = mas.keys(); k.hasNext(); ) {
            String c = k.next();
            b.put(c, mas.get(c));
        }
        // The previous request is cancelled before a new one is posted, because the wait below
        // only looks at the offer at index 0.
        if (this.viajeId != null) TurnoTest.post("/stub/cancelar", "{\"viajeId\":\"" + this.viajeId + "\"}");
        this.viajeId = TurnoTest.post("/stub/pedido", b.toString()).getString("viajeId");
        // Polls until the head of the offer list carries the new id; an older offer still at the
        // head keeps the wait going.
        Sesion.esperar(() -> {
            java.util.List<?> ofertas = ((TripState) RideStore.store.getValue()).ofertas;
            return !ofertas.isEmpty() && ((app.driver2.RideOffer) ofertas.get(0)).id.equals(this.viajeId);
        });
    }

    /** Waits until the stand-in no longer offers the trip to the driver. */
    private void esperarRetirada(MainActivity activity) throws Exception {
        Sesion.esperar(() -> {
            try {
                // Any failure opening or reading the connection counts as not yet withdrawn, so
                // the wait retries instead of failing.
                return sondeo(activity) == 410;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Whether the stand-in still offers the trip to the driver (GET /api/chofer/oferta/<id>: 200, else 410). */
    private int sondeo(MainActivity activity) throws Exception {
        // Builds the URL from the server's base and the current viajeId, and sends the stored
        // login token as a Bearer header.
        HttpURLConnection c = (HttpURLConnection) new URL(Servidor.start().baseUrl() + "/api/chofer/oferta/" + this.viajeId).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + activity.getSharedPreferences("chofer", 0).getString("token", null));
        return c.getResponseCode();
    }

    @Test
    public void anOfferShowsItsCardAndRings() throws Exception {
        MainActivity activity = ofertaEnPantalla();
        View tarjeta = activity.findViewById(R.id.tarjetaOferta);
        assertEquals(View.VISIBLE, tarjeta.getVisibility());
        assertNotNull(TurnoTest.buscar(tarjeta, "Nuevo viaje"));
        assertNotNull(TurnoTest.buscar(tarjeta, "Ver detalles"));
        // The service's avisoViajeId matching the request shows that the alert was raised for this
        // offer.
        assertEquals(this.viajeId, this.servicio.get().avisoViajeId);
        assertEquals(200, sondeo(activity));
    }

    @Test
    public void acceptTakesTheTripAtTheServer() throws Exception {
        MainActivity activity = ofertaEnPantalla();
        activity.findViewById(R.id.btn_accept).performClick();
        // Runs the UI work posted by the click, so the card's visibility reflects the acceptance.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.tarjetaOferta).getVisibility());
        esperarRetirada(activity);
        // The server's viaje message makes it the trip on screen.
        Sesion.esperar(() -> activity.findViewById(R.id.tripContent).getVisibility() == View.VISIBLE);
        assertEquals(this.viajeId, ((TripState) RideStore.store.getValue()).viaje.tripId);
    }

    @Test
    public void declineAsksWhyAndTheServerTakesTheOfferBack() throws Exception {
        MainActivity activity = ofertaEnPantalla();
        activity.findViewById(R.id.btn_decline).performClick();
        AlertDialog motivos = (AlertDialog) ShadowDialog.getLatestDialog();
        // clickOnItem(0) picks the first reason in the list dialog; that choice is what sends the
        // decline.
        shadowOf(motivos).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.tarjetaOferta).getVisibility());
        esperarRetirada(activity);
    }

    @Test
    public void anOfferThePassengerCancelsLeavesTheCard() throws Exception {
        MainActivity activity = ofertaEnPantalla();
        // The cancel comes from the passenger side with no driver action, and the card alone must
        // react.
        TurnoTest.post("/stub/cancelar", "{\"viajeId\":\"" + this.viajeId + "\"}");
        Sesion.esperar(() -> activity.findViewById(R.id.tarjetaOferta).getVisibility() == View.GONE);
    }

    /** «¿Por cuánto vas?» from an auction's card, a step, «Ofrecer este precio»; the server's word. antes runs while the sheet is open. */
    private static String pujar(MainActivity activity, String paso, java.util.concurrent.Callable<?> antes) throws Exception {
        // On an auction offer, btn_accept opens the price picker instead of accepting, as its
        // «Poner mi precio» label in the test below shows.
        activity.findViewById(R.id.btn_accept).performClick();
        assertEquals("¿Por cuánto vas?", ReservasTest.titulo());
        TurnoTest.tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), paso);
        // antes runs after the step is chosen and before the positive button, so a deadline
        // passing or a cancel lands while the sheet is open.
        antes.call();
        return ReservasTest.boton(android.content.DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void anAuctionOfferTakesMyPriceAndItsRefusals() throws Exception {
        MainActivity activity = ofertaEnPantalla();
        // Each auction case calls pedido again, which cancels the previous request so that the new
        // one becomes offer 0.
        pedido("{subasta:true,minimo:500,maximo:800,ancla:640}");
        assertEquals("Poner mi precio", ((TextView) activity.findViewById(R.id.btn_accept)).getText().toString());
        // The 640 anchor plus the +50 step gives 690, inside 500 to 800, so the server takes it.
        assertEquals("Ofreciste 690 CUP. Si el cliente te elige, el viaje es tuyo.", pujar(activity, "+50", () -> null));

        pedido("{subasta:true,maximo:0}");
        // With maximo:0 the same 690 falls outside the allowed range.
        assertEquals("Ese precio se sale de lo que se puede pedir.", pujar(activity, "+50", () -> null));
        // The auction closes 2.5 s from now; antes waits past that moment before the offer is
        // sent.
        long hasta = System.currentTimeMillis() + 2500;
        pedido("{subasta:true,hasta:" + hasta + "}");
        assertEquals("Se acabó el tiempo de ese viaje.", pujar(activity, "+50", () -> {
            Sesion.esperar(() -> System.currentTimeMillis() > hasta);
            return null;
        }));
        pedido("{subasta:true}");
        // The id is copied so that the lambda cancels exactly this request before the offer goes
        // out.
        String cancelado = this.viajeId;
        assertEquals("Ese viaje ya no está disponible.", pujar(activity, "+50",
                () -> TurnoTest.post("/stub/cancelar", "{\"viajeId\":\"" + cancelado + "\"}")));
    }
}
