/*
 * Tests the heading button on the home screen. After a trip ends, btnRumbo is visible. Its click
 * opens a picker, whose rows fila finds by zone name. Picking "Playa" sets rumboZona in the trip
 * state, and the button text changes to show it. A further click clears the heading without
 * opening the picker.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.driver2.RideStore;
import app.driver2.TripState;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public final class RumboTest {
    private static TripState pantalla() {
        // The store holds the trip state that the home screen renders, cast here for its fields.
        return (TripState) RideStore.store.getValue();
    }

    /** The first row of the picker whose name is this zone. */
    private static View fila(View v, String zona) {
        // A row is a clickable ViewGroup whose first child is a TextView with exactly the zone's
        // name.
        if (v instanceof ViewGroup && v.hasOnClickListeners() && ((ViewGroup) v).getChildAt(0) instanceof TextView
                && zona.equals(((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString())) {
            return v;
        }
        // The search is depth-first in child order and returns the first match. A leaf view fails
        // the instanceof check, so the search ends there with null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hallada = fila(((ViewGroup) v).getChildAt(i), zona);
            if (hallada != null) {
                return hallada;
            }
        }
        return null;
    }

    /** The home's «Me retiro, rumbo a…»: a suggested zone picked is the heading the server keeps; a second tap clears it. */
    @Test
    public void headingIsSetAndCleared() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "52345678", "2345");
        // A trip is started and then completed so the home returns to the no-trip state in which
        // the heading button is checked.
        Sesion.viaje(activity, "{}");
        ServicioChofer.instance.complete(null, null, 0L, 0);
        // Both conditions must hold: no active trip and no heading left over.
        Sesion.esperar(() -> !MainActivity.hasActiveTrip() && pantalla().rumboZona == null);
        ShadowLooper.idleMainLooper();
        TextView boton = activity.findViewById(R.id.btnRumbo);
        assertEquals(View.VISIBLE, boton.getVisibility());
        boton.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's rows may fill after the dialog opens, so the row is looked up only after it
        // appears.
        Sesion.esperar(() -> fila(picker.getWindow().getDecorView(), "Playa") != null);
        fila(picker.getWindow().getDecorView(), "Playa").performClick();
        Sesion.esperar(() -> pantalla().rumboZona != null);
        assertEquals("Playa", pantalla().rumboZona);
        ShadowLooper.idleMainLooper();
        // With a heading set, the button names the zone and offers to clear it.
        assertEquals("Rumbo a Playa · quitar", boton.getText().toString());
        boton.performClick();
        // The second click clears the heading directly, with no picker involved.
        Sesion.esperar(() -> pantalla().rumboZona == null);
    }
}
