package com.melsalix.chofer;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class LatidoTest {
    private final TurnoTest turno = new TurnoTest();

    @After
    public void fin() {
        this.turno.fin();
    }

    /** Paused for an hour: the shift's heartbeat (every 20 s, on the main looper's clock) reminds the driver on the phone and on the home, until the driver is back on. */
    @Test
    public void anHourInPauseIsReminded() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServicioChofer s = this.turno.comenzarTurno(activity);
        activity.findViewById(R.id.btnTurno).performClick();
        Sesion.esperar(() -> s.disponibleDesde == null && s.colaSalida.isEmpty());
        String recordatorio = "Llevas 1 hora en pausa — toca el botón verde para volver a recibir viajes.";
        TextView linea = activity.findViewById(R.id.contenidoInfo);
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertNotEquals(recordatorio, linea.getText().toString());
        assertEquals(System.currentTimeMillis(), activity.getSharedPreferences("chofer", 0).getLong("turno_latido", 0), 5_000L);
        // The pause is measured on the phone's wall clock: it began an hour ago, and the next beat says so.
        s.loc2 -= 3_600_000L;
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertEquals(recordatorio, linea.getText().toString());
        Notification aviso = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("⏸️ Sigues en pausa".hashCode());
        assertEquals("Llevas 1 hora sin recibir viajes. Si ya estás libre, abre la app y toca «Recibiendo viajes».", shadowOf(aviso).getContentText());
        // Back on: the reminder leaves the home and the notification shade.
        activity.findViewById(R.id.btnTurno).performClick();
        Sesion.esperar(() -> s.disponibleDesde != null);
        assertEquals("Disponible · buscando tu ubicación · tocar para pausar", linea.getText().toString());
        assertNull(shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("⏸️ Sigues en pausa".hashCode()));
    }
}
