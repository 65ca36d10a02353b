/*
 * Drives one trip through to its charge on the screen, then checks the two panels that follow: the
 * passenger's star rating and the driver's opinion of the fare. Both panels read the TripState
 * held in RideStore.store. Each step therefore waits on or asserts that state, then runs the main
 * looper so the views catch up. The rating is sent before the fare panel is used, and the test
 * keeps that order.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.driver2.RideStore;
import app.driver2.TripState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public final class CalificarTest {
    /**
     * Gives the current screen state; the cast holds only while RideStore.store carries a
     * TripState.
     */
    private static TripState pantalla() {
        return (TripState) RideStore.store.getValue();
    }

    /** After the charge: the stars rate the passenger, and the fare opinion goes with the fare the driver thinks right. */
    @Test
    public void ratingAndFareOpinionAfterTheCharge() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "53456789", "3456");
        Sesion.viaje(activity, "{}");
        activity.findViewById(R.id.btnCobrar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The charge is answered off the main thread, so this polls until the rating is due and
        // the trip has left the screen.
        Sesion.esperar(() -> pantalla().calificar != null && pantalla().viaje == null);

        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panelCalificar).getVisibility());
        ViewGroup estrellas = activity.findViewById(R.id.estrellas);
        // Index 3 is the fourth star: it and the three before it fill, leaving one of the five
        // empty.
        estrellas.getChildAt(3).performClick();
        String marcadas = "";
        for (int i = 0; i < 5; i++) marcadas += ((TextView) estrellas.getChildAt(i)).getText();
        assertEquals("\u2605\u2605\u2605\u2605\u2606", marcadas);
        activity.findViewById(R.id.btnCalificar).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(pantalla().calificar);
        assertEquals(View.GONE, activity.findViewById(R.id.panelCalificar).getVisibility());
        // Sending the rating resets the row, so the first star reads empty again.
        assertEquals("\u2606", ((TextView) estrellas.getChildAt(0)).getText().toString());

        TextView tarifa = (TextView) ((ViewGroup) activity.findViewById(R.id.tarifaRow)).getChildAt(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panelOpinion).getVisibility());
        activity.findViewById(R.id.btnTarifaBaja).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tarifaRow).getVisibility());
        // The row starts at the trip's fare of 500 CUP.
        assertEquals("Tarifa: 500 CUP", tarifa.getText().toString());
        activity.findViewById(R.id.btnTarifaMas).performClick();
        activity.findViewById(R.id.btnTarifaMas).performClick();
        // Each press moves the fare by 20 CUP: 500 + 20 + 20 = 540.
        assertEquals("Tarifa: 540 CUP", tarifa.getText().toString());
        activity.findViewById(R.id.btnTarifaMenos).performClick();
        // One step down gives 540 − 20 = 520, the value that is sent.
        assertEquals("Tarifa: 520 CUP", tarifa.getText().toString());
        activity.findViewById(R.id.btnTarifaEnviar).performClick();
        assertEquals("Gracias — lo tendremos en cuenta.", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.panelOpinion).getVisibility());
        assertNull(pantalla().opinionPrecio);
    }
}
