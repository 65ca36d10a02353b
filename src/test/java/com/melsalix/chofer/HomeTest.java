/*
 * Checks under Robolectric that the home hides the menu button before login. After a PIN login
 * against the local server, the trip button shows, the shift button hides and the info line reads
 * «Fuera de turno». Tapping the menu then opens a dialog whose texts include its three expected
 * rows. The shared store gets a fresh TripState before the activity is built, so the home starts
 * from an empty trip.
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public final class HomeTest {

    @Test
    public void afterLoginTheHomeShowsItsControlsAndTheMenuOpensWithItsRows() throws Exception {
        Servidor.start();
        app.driver2.RideStore.store.setValue(new app.driver2.TripState());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.btnMenu).getVisibility());
        Sesion.login(activity, "51234567", "1234");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btViaje).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnTurno).getVisibility());
        assertEquals("Fuera de turno", ((TextView) activity.findViewById(R.id.contenidoInfo)).getText().toString());

        activity.findViewById(R.id.btnMenu).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        List<String> textos = new ArrayList<>();
        textos(menu.getWindow().getDecorView(), textos);
        assertTrue(textos.toString(), textos.contains("Ganancias") && textos.contains("Mis turnos") && textos.contains("Cerrar sesión"));
    }

    /**
     * Collects the text of every TextView under v into out, depth first and in child order. The
     * menu's rows are found by walking the dialog's whole decor view, so their layout inside it
     * does not matter.
     */
    static void textos(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) textos(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
