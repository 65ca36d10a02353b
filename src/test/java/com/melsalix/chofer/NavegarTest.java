package com.melsalix.chofer;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.driver2.DriverActionClickListener;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public final class NavegarTest {
    /** «Navegar» goes to the pickup before it and to the destination after it; «Llamar» dials the passenger. */
    @Test
    public void navigateAndCallFromTheTrip() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "53456789", "3456");
        Sesion.viaje(activity, "{}");
        Application app = (Application) activity.getApplicationContext();
        View toque = new View(activity);
        new DriverActionClickListener(activity, 7).onClick(toque);
        Intent ir = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("geo:23.135,-82.385?q=" + android.net.Uri.encode("23.135,-82.385(Calle 23 y L)"), ir.getDataString());
        activity.findViewById(R.id.btnRecogio).performClick();
        new DriverActionClickListener(activity, 7).onClick(toque);
        assertEquals("geo:23.11,-82.43?q=" + android.net.Uri.encode("23.11,-82.43(Playa)"), Shadows.shadowOf(app).getNextStartedActivity().getDataString());

        new DriverActionClickListener(activity, 6).onClick(toque);
        Intent llamar = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, llamar.getAction());
        assertEquals("tel:55512345", llamar.getDataString());
        ServicioChofer.instance.complete(null, null, 0L, 0);
        Sesion.esperar(() -> !MainActivity.hasActiveTrip());
    }
}
