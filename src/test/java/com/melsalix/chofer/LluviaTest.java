/*
 * Checks that rain reported from the menu reaches the other drivers, and that the later all-clear
 * is acknowledged. A second driver listens on a WebSocket and gathers its messages in a list,
 * while the tested driver is put on shift at a point the app calls Vedado. The list is
 * copy-on-write because the socket's thread appends to it while the test thread reads it.
 */
package com.melsalix.chofer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.WebSocket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public final class LluviaTest {

    @Test
    public void rainReportedFromTheMenuThenItStops() throws Exception {
        List<String> pedro = new CopyOnWriteArrayList<>();
        WebSocket ws = SosTest.otroChofer(Servidor.start().baseUrl(), "51234567", "1234", pedro);
        MainActivity activity = FlotaTest.enTurno("53456789", "3456");
        MarcasTest.enPosicion(activity, 23.1365, -82.3890);
        activity.showStyledDialog();
        SosTest.tocar("Reportar lluvia");
        Sesion.esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Avisado — Vedado", ShadowToast.getTextOfLatestToast());
        // The other drivers are asked whether it rains there.
        Sesion.esperar(() -> pedro.toString().contains("{\"t\":\"lluvia\",\"zona\":\"Vedado\"}"));
        new app.driver2.MainClickHandler(activity, 10).onClick(null);
        Sesion.esperar(() -> ShadowToast.getTextOfLatestToast().startsWith("Anotado"));
        assertEquals("Anotado: ya escampó en Vedado", ShadowToast.getTextOfLatestToast());
        // 1000 is the WebSocket normal-closure code.
        ws.close(1000, null);
        FlotaTest.servicio.destroy();
    }
}
