/*
 * Checks the demand notification from DemandaWorker while the shift service is never started. The
 * last position is written to preferences and three ride requests are posted near it. The worker
 * is run once directly after only two requests, and no notification 9001 may exist yet. Then the
 * scheduled check is armed again and must post 9001 with the high-demand title. correr builds the
 * worker outside WorkManager through WorkerParameters' constructor, reached by reflection.
 */
package com.melsalix.chofer;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class AltaDemandaTest {

    /** With the service off, the periodic check tells of 3 requests within 4 km of the last position; 2 are not enough. */
    @Test
    public void threeRequestsNearbyNotify() throws Exception {
        Servidor.start();
        Sesion.login(Robolectric.buildActivity(MainActivity.class).setup().get(), "51234567", "1234");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // commit writes synchronously, so the saved position is in place before any worker run.
        app.getSharedPreferences("chofer", Context.MODE_PRIVATE).edit().putFloat("ultima_lat", 22.16f).putFloat("ultima_lng", -80.44f).commit();
        ShadowNotificationManager avisos = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        for (int i = 0; i < 3; i++) {
            // The direct run comes before the third post: at i == 2 only two requests exist, and
            // two must not notify.
            if (i == 2) {
                correr(app);
                assertNull(avisos.getNotification(9001));
            }
            FlotaTest.post("/stub/pedido", "{\"origen\":{\"lat\":22.146,\"lng\":-80.436,\"dir\":\"Prado\"},"
                    + "\"destino\":{\"lat\":22.15,\"lng\":-80.44,\"dir\":\"Punta Gorda\"},\"precio\":300}");
        }
        // Cancelling the unique work first makes armDemandCheck schedule the check afresh, and the
        // test then waits for its notification.
        WorkManager.getInstance(app).cancelUniqueWork("demanda");
        App.armDemandCheck(app);
        Sesion.esperar(() -> avisos.getNotification(9001) != null);
        assertEquals("🔥 Alta demanda cerca de ti", shadowOf(avisos.getNotification(9001)).getContentTitle());
    }

    /** One run of the worker, to its end. */
    private static void correr(Application app) throws Exception {
        // The four-argument constructor is looked up and made accessible by reflection. If the
        // library lacks that signature, getDeclaredConstructor throws NoSuchMethodException.
        Constructor<WorkerParameters> c = WorkerParameters.class.getDeclaredConstructor(UUID.class, Data.class, Set.class, int.class);
        c.setAccessible(true);
        DemandaWorker w = new DemandaWorker(app, c.newInstance(UUID.randomUUID(), Data.EMPTY, Collections.emptySet(), 0));
        // doWork is a suspend function, so runBlocking supplies its continuation. The task runs on
        // its own thread and is polled with Sesion.esperar, and get rethrows any failure from the
        // worker.
        FutureTask<Object> t = new FutureTask<>(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, k) -> w.doWork(k)));
        new Thread(t).start();
        Sesion.esperar(t::isDone);
        t.get();
    }
}
