/*
 * Checks the reminder path with no shift service running. A reserved ride is created 15 minutes
 * plus 3 seconds ahead, and the agenda check is armed. The test waits until the preference
 * recordar_res_3 records the ride id while no notification has been shown yet. It then waits for
 * the notification and checks its title.
 */
package com.melsalix.chofer;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public final class RecordatorioAlarmaTest {

    /**
     * With the service off, the agenda check arms the reminder 15 minutes before the reserved ride;
     * when it comes due (3 s later) the armed check shows "⏰ Tu viaje reservado: en 15 min".
     */
    @Test
    public void reminderShownWhenDue() throws Exception {
        // The extra 3000 ms puts the 15-minute mark 3 s in the future, so the reminder is armed
        // first and shown later. For example, a ride at now + 903 s gives a due time of now + 3 s.
        String id = DemandaTest.reservada(System.currentTimeMillis() + 15 * 60000L + 3000L);
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("chofer", Context.MODE_PRIVATE);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Work already queued under the unique name demanda is cancelled, so the check armed next
        // is the one that runs.
        WorkManager.getInstance(app).cancelUniqueWork("demanda");
        App.armDemandCheck(app);
        Sesion.esperar(() -> prefs.getString("recordar_res_3", "").contains(id));
        // Nothing may be shown right after arming, which separates arming the reminder from its
        // firing.
        assertTrue(Shadows.shadowOf(nm).getAllNotifications().isEmpty());

        Sesion.esperar(() -> !Shadows.shadowOf(nm).getAllNotifications().isEmpty());
        Notification aviso = Shadows.shadowOf(nm).getAllNotifications().get(0);
        assertEquals("⏰ Tu viaje reservado: en 15 min", aviso.extras.getString(Notification.EXTRA_TITLE));
    }
}
