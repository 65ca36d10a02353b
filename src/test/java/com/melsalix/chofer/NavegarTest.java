/*
 * Drives a signed-in driver's active trip through the trip card's «Navegar» control and reads each
 * Intent that Robolectric records as started from the application. The geo URI first targets the
 * pickup. After «Recogió» is clicked, it targets the destination. The trip is closed at the end,
 * so later code sees no active trip.
 */
package com.melsalix.chofer;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public final class NavegarTest {
    /** The trip card's «Navegar» goes to the pickup before it and to the destination after it. */
    @Test
    public void navigateFromTheTrip() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "53456789", "3456");
        Sesion.viaje(activity, "{}");
        // The external navigation choice is stored before the click, so that «Navegar» starts an
        // activity that getNextStartedActivity can capture; commit writes synchronously, so the
        // preference is in place when the click runs.
        activity.getSharedPreferences("chofer", 0).edit().putString("nav_app", "externa").commit();
        Application app = (Application) activity.getApplicationContext();
        View navegar = TarjetaViajeTest.control(activity.findViewById(R.id.fichaSobreMapa), "Navegar");
        navegar.performClick();
        Intent ir = Shadows.shadowOf(app).getNextStartedActivity();
        // The data string is "geo:" with the point, followed by a q parameter holding the same
        // point plus the place name in parentheses, encoded; for the pickup that is 23.135,-82.385
        // with Calle 23 y L.
        assertEquals("geo:23.135,-82.385?q=" + android.net.Uri.encode("23.135,-82.385(Calle 23 y L)"), ir.getDataString());
        activity.findViewById(R.id.btnRecogio).performClick();
        navegar.performClick();
        assertEquals("geo:23.11,-82.43?q=" + android.net.Uri.encode("23.11,-82.43(Playa)"), Shadows.shadowOf(app).getNextStartedActivity().getDataString());
        ServicioChofer.instance.complete(null, null, 0L, 0);
        Sesion.esperar(() -> !MainActivity.hasActiveTrip());
    }
}
