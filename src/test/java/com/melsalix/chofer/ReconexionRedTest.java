/*
 * Checks that the phone's network callbacks drive the on-shift service's socket. A driver is put
 * on shift, and every registered callback gets onLost. The test waits until the service is
 * inactive and the trip state reports not connected. Every callback then gets onAvailable, and
 * both flags must turn true again before the service controller is destroyed.
 */
package com.melsalix.chofer;

import android.net.ConnectivityManager;

import app.driver2.RideStore;
import app.driver2.TripState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class ReconexionRedTest {
    /** The phone loses its network: the shift's socket is dropped and the home goes offline; the network back, it connects at once. */
    @Test
    public void theNetworkDrivesTheShiftsSocket() throws Exception {
        MainActivity activity = FlotaTest.enTurno("51234567", "1234");
        ServicioChofer s = ServicioChofer.instance;
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // Firing every callback the shadow holds reaches the one the service registered without
        // the test knowing which it is.
        for (ConnectivityManager.NetworkCallback red : shadowOf(cm).getNetworkCallbacks()) {
            red.onLost(cm.getActiveNetwork());
        }
        Sesion.esperar(() -> !s.active && !((TripState) RideStore.store.getValue()).conectado);
        for (ConnectivityManager.NetworkCallback red : shadowOf(cm).getNetworkCallbacks()) {
            red.onAvailable(cm.getActiveNetwork());
        }
        Sesion.esperar(() -> s.active && ((TripState) RideStore.store.getValue()).conectado);
        // The shared service controller is destroyed so the shift does not carry into later tests.
        FlotaTest.servicio.destroy();
    }
}
