/*
 * Tests the «Aviso» flow on a reserved ride. avisar drives the interface from the Reservas list,
 * through the reminder-time picker, to the server's toast and returns that toast. Each test
 * reserves the ride with a direct server call, so its card opens as «Tu reserva». It then checks
 * that a 30-minute reminder fires exactly once. One test runs with the activity alone, the other
 * with the shift service running.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public final class RecordatorioTest {
    /** «Reservas», the reserved ride's card, «Aviso», a time before it, «Avisarme»; the server's answer as a toast. */
    private static String avisar(MainActivity activity, String pasajero, int opcion) throws Exception {
        ReservasTest.tocarEnReservas(activity, pasajero);
        assertEquals("Tu reserva", ReservasTest.titulo());
        // On the «Tu reserva» dialog the neutral button is «Aviso», which opens the time picker.
        ReservasTest.pulsar(DialogInterface.BUTTON_NEUTRAL);
        AlertDialog cuando = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("¿Cuándo te aviso?", Shadows.shadowOf(cuando).getTitle());
        // opcion is the picker row index: in these tests index 1 yields 30 minutes, and index 3
        // yields the 2-hour choice that the server refuses for this ride.
        Shadows.shadowOf(cuando).clickOnItem(opcion);
        // Clearing earlier toasts means the wait below ends only on the toast raised by this
        // click.
        ShadowToast.reset();
        cuando.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A reminder 30 minutes before a ride reserved for 30 min 10 s from now goes off once, 10 s later;
     * one that would already have passed (2 h before) is refused.
     */
    @Test
    public void reminderBeforeReservedRideGoesOffOnce() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "53456789", "3456");
        String token = activity.getSharedPreferences("chofer", 0).getString("token", null);
        // 0.5 + 10/3600 hours is 30 min 10 s, so a reminder 30 minutes before falls due about 10 s
        // after it is set.
        String id = ReservasTest.programado("Rita Aviso", 0.5 + 10 / 3600.0, "{}");
        ReservasTest.accion(token, id, "reservar");
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        assertEquals("Listo: te aviso 30 minutos antes.", avisar(activity, "Rita Aviso", 1));
        // The reminder has been accepted but is not yet due, so no notification may exist here.
        assertTrue(Shadows.shadowOf(nm).getAllNotifications().isEmpty());
        Sesion.esperar(() -> !Shadows.shadowOf(nm).getAllNotifications().isEmpty());
        assertEquals("⏰ Tu viaje reservado: en 30 min", Shadows.shadowOf(nm).getAllNotifications().get(0).extras.getString("android.title"));
        // Waiting 3 s and draining the main looper gives a repeat time to appear, so the count of
        // 1 below shows the reminder fired only once.
        Thread.sleep(3000);
        ShadowLooper.idleMainLooper();
        assertEquals(1, Shadows.shadowOf(nm).getAllNotifications().size());
        // The ride is now under 30 minutes away, so a reminder 2 hours before would lie in the
        // past, and the failure toast comes back.
        assertEquals("No se pudo poner el aviso.", avisar(activity, "Rita Aviso", 3));
    }

    /** On shift the service raises the reminder at its time, once. */
    @Test
    public void reminderGoesOffOnShift() throws Exception {
        MainActivity activity = FlotaTest.enTurno("51234567", "1234");
        String token = activity.getSharedPreferences("chofer", 0).getString("token", null);
        String id = ReservasTest.programado("Rita Aviso", 0.5 + 10 / 3600.0, "{}");
        ReservasTest.accion(token, id, "reservar");
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only notifications with this title are counted, so other notifications shown while on
        // shift do not change the result.
        java.util.function.LongSupplier avisos = () -> Shadows.shadowOf(nm).getAllNotifications().stream()
                .filter(n -> "⏰ Tu viaje reservado: en 30 min".equals(n.extras.getString("android.title"))).count();
        assertEquals("Listo: te aviso 30 minutos antes.", avisar(activity, "Rita Aviso", 1));
        assertEquals(0, avisos.getAsLong());
        Sesion.esperar(() -> avisos.getAsLong() > 0);
        Thread.sleep(3000);
        ShadowLooper.idleMainLooper();
        assertEquals(1, avisos.getAsLong());
        // The shift service is ended so it does not outlive this test.
        FlotaTest.servicio.destroy();
    }
}
