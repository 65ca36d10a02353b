/*
 * Robolectric test that a scheduled ride created on the test backend reaches a running
 * ServicioChofer as a notification only after a good location fix. The notification's first action
 * must then silence the ride at the server. TurnoTest.turno starts the service, ReservasTest
 * creates the ride and reads the agenda, and MarcasTest feeds the position. The @After step
 * destroys the service and resets the shared RideStore.
 */
package com.melsalix.chofer;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import java.time.Duration;

import app.driver2.RideStore;
import app.driver2.TripState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class SilencioTest {
    private ServiceController<ServicioChofer> servicio;

    @After
    public void fin() throws Exception {
        if (this.servicio != null) this.servicio.destroy();
        RideStore.store.setValue(new TripState());
    }

    /** A new scheduled ride reaches the shift as a notice once the GPS is good; its «Silenciar» silences it at the server and closes it. */
    @Test
    public void silenciarOnTheNoticeOfANewScheduledRide() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        this.servicio = TurnoTest.turno(activity);
        ServicioChofer s = this.servicio.get();

        String id = ReservasTest.programado("Karla Callada", 190, "{}");
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        // Must match the id the service posts: the hashCode of "prog_aviso:" followed by the ride
        // id.
        int notifId = ("prog_aviso:" + id).hashCode();
        // Checked against the agenda (tripsFilterTask), the notice waits while the GPS searches and comes with a good fix.
        Sesion.esperar(() -> s.lastPaxMessage != null);
        assertNull(shadowOf(nm).getNotification(notifId));
        MarcasTest.enPosicion(activity, 23.1365, -82.3890);
        // Advances the main looper's clock 20 s, so delayed work after the fix runs without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Sesion.esperar(() -> shadowOf(nm).getNotification(notifId) != null);
        Notification.Action accion = shadowOf(nm).getNotification(notifId).actions[0];
        assertEquals("Silenciar", accion.title.toString());
        accion.actionIntent.send();
        Sesion.esperar(() -> shadowOf(nm).getNotification(notifId) == null);
        // Reading the agenda can fail while the silence request is still in flight. Returning
        // false keeps polling until silenciados lists the id, for at most 20 s.
        Sesion.esperar(() -> {
            try {
                return ReservasTest.lista(ReservasTest.agenda(activity), "silenciados", id);
            } catch (Exception e) {
                return false;
            }
        });
    }
}
