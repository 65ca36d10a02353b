/*
 * Checks the shift state from the home screen. The «Horario» sheet stores the off-shift alerts
 * window. The shift button shows a warning while the socket is down and the pause again once it
 * reconnects. The menu's shift card pauses and resumes the driver at the server. A TurnoTest
 * instance starts the shift, and its fin runs after every test.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public final class EstadoTurnoTest {
    /**
     * A TurnoTest instance is used only as a helper, so its shift start and teardown are shared
     * with these tests.
     */
    private final TurnoTest turno = new TurnoTest();

    @After
    public void fin() {
        this.turno.fin();
    }

    /** The menu's «Horario» opens «Avisos fuera de turno»; «Guardar» keeps the window for the driver. */
    @Test
    public void theHomeLineSetsTheOffShiftAlertsWindow() throws Exception {
        MainActivity activity = Sesion.entrar("51234567", "1234");
        Sesion.fila(activity, "Horario");
        AlertDialog horario = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(Sesion.vista(horario, "Avisos fuera de turno"));
        // Saving without edits stores the sheet's default window, which the next two assertions
        // read back from preferences and from the toast.
        horario.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("v1:1:420:1320", activity.getSharedPreferences("chofer", 0).getString("prog_horario_1", null));
        // The toast text is built with the same formatRange call and the same two numbers as the
        // stored value, so the two stay consistent.
        assertEquals("🔔 Con el turno cerrado te avisan de " + app.driver2.RideHelpers.formatRange(420, 1320) + ".", ShadowToast.getTextOfLatestToast());
    }

    /** On shift, BotonTurno shows the warning while the socket is down, and the pause again once it is back. */
    @Test
    public void theShiftButtonWarnsWhileOffline() throws Exception {
        Servidor.start();
        MainActivity activity = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        ServicioChofer s = this.turno.comenzarTurno(activity);
        BotonTurno boton = activity.findViewById(R.id.btnTurno);
        assertEquals(app.driver2.PauseAction.PAUSA, boton.status);
        // Cancelling the service's socket stands for a lost connection without stopping the shift.
        s.socket.cancel();
        Sesion.esperar(() -> boton.status == app.driver2.PauseAction.AVISO);
        assertEquals("Disponible · sin conexión, reintentando · tocar para pausar", boton.getContentDescription().toString());
        // Each poll advances the main looper by one second so that reconnect timers fire; the wait
        // ends once the service is active and the button shows PAUSA again.
        Sesion.esperar(() -> {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return s.active && boton.status == app.driver2.PauseAction.PAUSA;
        });
    }

    /** On shift, the menu's shift card «Pausar» pauses the driver at the server, and «Reanudar» brings them back. */
    @Test
    public void theMenusShiftCardPausesAndResumes() throws Exception {
        Servidor.start();
        MainActivity activity = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        ServicioChofer s = this.turno.comenzarTurno(activity);
        activity.findViewById(R.id.btnMenu).performClick();
        TurnoTest.tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Pausar");
        // The pause counts as sent when the available-since time is cleared and the outgoing queue
        // has been emptied.
        Sesion.esperar(() -> s.disponibleDesde == null && s.colaSalida.isEmpty());
        assertEquals("En pausa · tocar para volver", ((TextView) activity.findViewById(R.id.contenidoInfo)).getText().toString());
        activity.findViewById(R.id.btnMenu).performClick();
        TurnoTest.tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Reanudar");
        // Resuming sets the available-since time again, which is what the wait watches for.
        Sesion.esperar(() -> s.disponibleDesde != null);
    }
}
