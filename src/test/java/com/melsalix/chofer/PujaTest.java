package com.melsalix.chofer;

import android.content.DialogInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public final class PujaTest {
    @After
    public void fin() throws Exception {
        new ReservasTest().fin();
    }

    /** The auction's card in "Reservas": «¿Por cuánto vas?», the steps, «Ofrecer»; the server's word. */
    private static String pujar(MainActivity activity, String pasajero, String paso, java.util.concurrent.Callable<?> antes) throws Exception {
        ReservasTest.tocarEnReservas(activity, pasajero);
        assertEquals("¿Por cuánto vas?", ReservasTest.titulo());
        TurnoTest.tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), paso);
        antes.call();
        return ReservasTest.boton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void aBidOnAnAuctionReachesTheServer() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        String id = ReservasTest.programado("Eva Puja", 170, "{subasta:true,minimo:700,maximo:1200,ancla:900}");
        assertEquals("✋ Ofreciste 850 CUP. Si el cliente te elige, el viaje te entra como reservado.", pujar(activity, "Eva Puja", "−50", () -> null));
        org.json.JSONArray subastas = ReservasTest.agenda(activity).getJSONArray("subastas");
        for (int i = 0; i < subastas.length(); i++) {
            if (subastas.getJSONObject(i).getString("id").equals(id)) assertEquals(850, subastas.getJSONObject(i).getInt("miPuja"));
        }
    }

    @Test
    public void bidsTheServerRefuses() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        long hasta = System.currentTimeMillis() + 4000;
        ReservasTest.programado("Fede Cierra", 172, "{subasta:true,hasta:" + hasta + "}");
        assertEquals("Esa subasta ya cerró.", pujar(activity, "Fede Cierra", "+50", () -> {
            Sesion.esperar(() -> System.currentTimeMillis() > hasta);
            return null;
        }));
        String cancelada = ReservasTest.programado("Gabi Cancela", 174, "{subasta:true}");
        assertEquals("No se pudo: no_disponible", pujar(activity, "Gabi Cancela", "+50",
                () -> TurnoTest.post("/stub/cancelar", "{\"viajeId\":\"" + cancelada + "\"}")));
        // A ride without a top: the picker lets the price grow past what the server takes.
        ReservasTest.programado("Hugo Tope", 176, "{subasta:true,maximo:0}");
        assertEquals("No se pudo: fuera_de_rango", pujar(activity, "Hugo Tope", "+100", () -> null));
    }
}
