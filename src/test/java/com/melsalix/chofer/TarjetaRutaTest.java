package com.melsalix.chofer;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.driver2.RideStore;
import app.driver2.TripState;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public final class TarjetaRutaTest {
    /** The button of the trip screen's route card described so (a text of the same words is no button). */
    private static View boton(View v, String descripcion) {
        if (!(v instanceof android.widget.TextView) && descripcion.equals(String.valueOf(v.getContentDescription()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hallado = boton(((ViewGroup) v).getChildAt(i), descripcion);
            if (hallado != null) {
                return hallado;
            }
        }
        return null;
    }

    /** The trip screen's route card, with another map app chosen for what its buttons open. */
    private static View tarjeta(MainActivity activity) throws Exception {
        AlertDialog guia = Sesion.pantallaViaje(activity);
        activity.getSharedPreferences("chofer", 0).edit().putString("nav_app", "externa").commit();
        return guia.getWindow().getDecorView();
    }

    /** The call button on the route card dials the passenger's phone. */
    @Test
    public void callButtonDialsThePassenger() throws Exception {
        MainActivity activity = Sesion.entrar("51234567", "1234");
        Sesion.viaje(activity, "{}");
        boton(tarjeta(activity), "Llamar al pasajero").performClick();
        Intent llamar = Shadows.shadowOf((Application) activity.getApplicationContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, llamar.getAction());
        assertEquals("tel:55512345", llamar.getDataString());
    }

    /** A stop's «Ir» opens the map at its point: the pickup's, with no label. */
    @Test
    public void stopGoButtonOpensItsPoint() throws Exception {
        MainActivity activity = Sesion.entrar("51234567", "1234");
        Sesion.viaje(activity, "{}");
        boton(tarjeta(activity), "Navegar a recogida: Calle 23 y L").performClick();
        assertEquals("geo:23.135,-82.385?q=" + android.net.Uri.encode("23.135,-82.385"),
                Shadows.shadowOf((Application) activity.getApplicationContext()).getNextStartedActivity().getDataString());
    }

    /** Once a shipment's package is picked up, the destination's «Ir» opens the delivery map, labelled with the address. */
    @Test
    public void deliveryGoButtonOpensTheDeliveryMap() throws Exception {
        MainActivity activity = Sesion.entrar("51234567", "1234");
        Sesion.viaje(activity, "{envio:true}");
        activity.findViewById(R.id.btnRecogio).performClick();
        Sesion.esperar(() -> ((TripState) RideStore.store.getValue()).viaje.picked);
        boton(tarjeta(activity), "Navegar a destino: Playa").performClick();
        assertEquals("geo:23.11,-82.43?q=" + android.net.Uri.encode("23.11,-82.43(Playa)"),
                Shadows.shadowOf((Application) activity.getApplicationContext()).getNextStartedActivity().getDataString());
    }
}
