package com.melsalix.chofer;

import org.robolectric.RuntimeEnvironment;

import stub.server.Backend;

/**
 * Starts the backend stand-in and points the app's setting at it. Each test is a new process on a
 * device (a new Application under Robolectric): it gets a fresh server and the screen state a new
 * process starts with.
 */
final class Servidor {
    private static Backend backend;
    private static Object proceso;

    static synchronized Backend start() throws Exception {
        if (backend == null || proceso != RuntimeEnvironment.getApplication()) {
            if (ServicioChofer.instance != null) {
                ServicioChofer.instance.onDestroy();
            }
            if (backend != null) {
                backend.stop();
            }
            backend = Backend.start();
            proceso = RuntimeEnvironment.getApplication();
            app.driver2.RideStore.store.setValue(new app.driver2.TripState());
            app.driver2.RideStore.seenIds.clear();
            app.driver2.RideStore.lastCheck = 0L;
            app.driver2.RideStore.lastFetch = 0L;
            // The route lock starts free: a save that held it when the last test ended never
            // resumes, as that test's main-thread messages were dropped.
            java.lang.reflect.Field cerrojo = app.driver2.RouteStore2.class.getDeclaredField("mutex");
            cerrojo.setAccessible(true);
            kotlinx.coroutines.sync.Mutex ruta = (kotlinx.coroutines.sync.Mutex) cerrojo.get(null);
            if (ruta.isLocked()) {
                ruta.unlock(null);
            }
        }
        System.setProperty("chofer.servidor", backend.baseUrl());
        return backend;
    }
}
