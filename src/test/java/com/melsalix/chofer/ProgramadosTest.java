package com.melsalix.chofer;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public final class ProgramadosTest {
    @After
    public void fin() throws Exception {
        new ReservasTest().fin();
    }

    @Test
    public void reservasListsMineProposedAuctionsAndSilenced() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        ReservasTest.sinReservas(activity);
        String token = activity.getSharedPreferences("chofer", 0).getString("token", null);
        ReservasTest.accion(token, ReservasTest.programado("Ana Mia", 160, "{}"), "reservar");
        ReservasTest.programado("Beto Propuesto", 162, "{}");
        ReservasTest.programado("Carla Subasta", 164, "{subasta:true,minimo:700}");
        ReservasTest.accion(token, ReservasTest.programado("Dora Silenciada", 166, "{}"), "silenciar");

        activity.findViewById(R.id.btnMenu).performClick();
        TurnoTest.tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Reservas");
        Sesion.esperar(() -> TurnoTest.buscar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ana Mia") != null);
        View lista = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(TurnoTest.buscar(lista, "Viajes programados · Puedes reservar 2 viajes más"));
        for (String texto : new String[] {"Beto Propuesto", "Carla Subasta", "Subasta · desde 700 CUP", "Dora Silenciada"}) {
            assertNotNull(texto, TurnoTest.buscar(lista, texto));
        }
    }
}
