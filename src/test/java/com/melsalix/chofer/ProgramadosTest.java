/*
 * Covers the Reservas list of scheduled rides opened from the menu, and bids placed from it. The
 * first test posts four scheduled rides at the test server, reserves one and silences another
 * through ReservasTest.accion with the driver's token, then checks the header and each entry,
 * including the auction's minimum. The second test uses pujar to bid on auctions that the server
 * refuses, and checks the wording shown for each refusal.
 */
package com.melsalix.chofer;

import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public final class ProgramadosTest {
    @Test
    public void reservasListsMineProposedAuctionsAndSilenced() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        String token = activity.getSharedPreferences("chofer", 0).getString("token", null);
        // programado returns the new ride's id, which accion uses to reserve it as this driver;
        // the next two rides stay untouched and the last is silenced.
        ReservasTest.accion(token, ReservasTest.programado("Ana Mia", 160, "{}"), "reservar");
        ReservasTest.programado("Beto Propuesto", 162, "{}");
        ReservasTest.programado("Carla Subasta", 164, "{subasta:true,minimo:700}");
        ReservasTest.accion(token, ReservasTest.programado("Dora Silenciada", 166, "{}"), "silenciar");

        // Menu first, then its «Reservas» item, both found as views in the latest dialog.
        activity.findViewById(R.id.btnMenu).performClick();
        TurnoTest.tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Reservas");
        // The list fills asynchronously, so the test waits until the first ride's passenger
        // appears before reading the dialog.
        Sesion.esperar(() -> TurnoTest.buscar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ana Mia") != null);
        // The decor view is taken after the wait, when the latest dialog is the filled list.
        View lista = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(TurnoTest.buscar(lista, "Viajes programados · Puedes reservar 2 viajes más"));
        // Passing texto as the assertion message names whichever entry is missing.
        for (String texto : new String[] {"Beto Propuesto", "Carla Subasta", "Subasta · desde 700 CUP", "Dora Silenciada"}) {
            assertNotNull(texto, TurnoTest.buscar(lista, texto));
        }
    }

    /** The auction's card in "Reservas": «¿Por cuánto vas?», the steps, «Ofrecer»; the server's word. */
    private static String pujar(MainActivity activity, String pasajero, String paso, java.util.concurrent.Callable<?> antes) throws Exception {
        // Tapping the auction's entry in Reservas opens the «¿Por cuánto vas?» picker.
        ReservasTest.tocarEnReservas(activity, pasajero);
        assertEquals("¿Por cuánto vas?", ReservasTest.titulo());
        TurnoTest.tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), paso);
        // antes runs between the step and the positive button, so a cancel reaches the server
        // before the offer does.
        antes.call();
        return ReservasTest.boton(DialogInterface.BUTTON_POSITIVE);
    }

    /** A bid from the agenda the server refuses, as offerResultJob words it: the ride gone, a price past the top. */
    @Test
    public void bidsFromTheAgendaTheServerRefuses() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        String cancelada = ReservasTest.programado("Gabi Cancela", 174, "{subasta:true}");
        // The refusal is shown as "No se pudo: " followed by the server's code, here no_disponible
        // for the cancelled ride.
        assertEquals("No se pudo: no_disponible", pujar(activity, "Gabi Cancela", "+50",
                () -> TurnoTest.post("/stub/cancelar", "{\"viajeId\":\"" + cancelada + "\"}")));
        // A ride without a top: the picker lets the price grow past what the server takes.
        ReservasTest.programado("Hugo Tope", 176, "{subasta:true,maximo:0}");
        // A +100 step on a ride posted with maximo:0 yields a price that the server rejects as
        // fuera_de_rango.
        assertEquals("No se pudo: fuera_de_rango", pujar(activity, "Hugo Tope", "+100", () -> null));
    }
}
