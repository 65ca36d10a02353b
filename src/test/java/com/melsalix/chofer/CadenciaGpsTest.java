/*
 * Checks that the shift service's GPS request interval follows the trip. After Sesion.entrar and
 * Sesion.viaje, the test waits for the latest GPS request to ask every 2000 ms. It then feeds one
 * accurate, current fix, charges the trip through the confirm dialog, and waits for no active trip
 * and a 10000 ms interval. terminarTurno runs after each test to end the shift it opened.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class CadenciaGpsTest {
    @After
    public void fin() {
        Sesion.terminarTurno();
    }

    /** The service's GPS asks every 2 s while a trip is on and, with a good fix, every 10 s once the trip is charged. */
    @Test
    public void theGpsCadenceFollowsTheTrip() throws Exception {
        MainActivity activity = Sesion.entrar("51234567", "1234");
        Sesion.viaje(activity, "{}");
        LocationManager lm = activity.getSystemService(LocationManager.class);
        Sesion.esperar(() -> intervalo(lm) == 2000L);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.125);
        fix.setLongitude(-82.40);
        // The fix gets 8 m accuracy plus current wall-clock and elapsed-realtime times, so it
        // stands as the good, fresh fix the charged-trip cadence needs.
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
        activity.findViewById(R.id.btnCobrar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> !MainActivity.hasActiveTrip() && intervalo(lm) == 10000L);
    }

    /**
     * Reads the interval of the newest GPS request the shadow recorded, or -1 when there is none,
     * so the waits keep polling until the service has registered one.
     */
    private static long intervalo(LocationManager lm) {
        List<LocationRequest> pedidos = shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER);
        return pedidos.isEmpty() ? -1L : pedidos.get(pedidos.size() - 1).getIntervalMillis();
    }
}
