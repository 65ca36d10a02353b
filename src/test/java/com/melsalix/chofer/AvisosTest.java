/*
 * Tests two off-shift notice settings reached from the menu. One picks a start time in the
 * "Horario" window's time picker, confirms, and checks that the window closed and that the
 * per-user "prog_horario" preference holds the expected string. The other opens "Reservas" twice,
 * driven by a table of steps. Each pass waits for the neutral button's label, checks the message
 * ReservasTest.boton returns for that button, then checks the agenda's "aviso" flag read through
 * ReservasTest.agenda: false, then true.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public final class AvisosTest {
    /** The first view whose text starts with this. */
    private static TextView empieza(View v, String inicio) {
        // Depth-first, testing the view itself before its children. For a view that is not a
        // group, the loop condition fails at once, and null means nothing in this subtree matched.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(inicio)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView hit = empieza(((ViewGroup) v).getChildAt(i), inicio);
            if (hit != null) return hit;
        }
        return null;
    }

    @Test
    public void theOffShiftWindowIsPickedAndSaved() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        activity.findViewById(R.id.btnMenu).performClick();
        TurnoTest.tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Horario");
        AlertDialog ventana = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(TurnoTest.buscar(ventana.getWindow().getDecorView(), "Avisos fuera de turno"));
        // Clicking the "Desde: " row opens a TimePickerDialog, which becomes the latest dialog;
        // the cast throws if some other dialog opened instead.
        empieza(ventana.getWindow().getDecorView(), "Desde: ").performClick();
        TimePickerDialog reloj = (TimePickerDialog) ShadowDialog.getLatestDialog();
        reloj.updateTime(8, 30);
        reloj.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after each button press lets posted dialog callbacks run before the next step and
        // before the preference is read.
        ShadowLooper.idleMainLooper();
        ventana.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        android.content.SharedPreferences prefs = activity.getSharedPreferences("chofer", 0);
        // The schedule is read under a per-user key that PrefsMigration builds from the user id
        // parsed out of these same preferences.
        assertEquals("v1:1:510:1320", prefs.getString(app.driver2.PrefsMigration.keyForUser(app.driver2.PrefsMigration.parseUserId(prefs), "prog_horario"), null));
        assertFalse(ventana.isShowing());
    }

    @Test
    public void theAgendaTurnsOffShiftNoticesOffAndOnAtTheServer() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        // Each row holds the label to wait for, the expected start of the message, and the
        // expected "aviso" value. The second pass starts from the state the first left behind, so
        // their order matters.
        for (String[] paso : new String[][] {{"Avisos: SÍ", "🔕 Avisos de programados fuera de turno: apagados.", "false"},
                {"Avisos: NO", "🔔 Avisos activados.", "true"}}) {
            activity.findViewById(R.id.btnMenu).performClick();
            TurnoTest.tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Reservas");
            // Polled rather than asserted, as the neutral label may not hold its text yet when the
            // dialog first appears.
            Sesion.esperar(() -> paso[0].contentEquals(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).getText()));
            assertTrue(ReservasTest.boton(DialogInterface.BUTTON_NEUTRAL).startsWith(paso[1]));
            assertEquals(Boolean.parseBoolean(paso[2]), ReservasTest.agenda(activity).getBoolean("aviso"));
        }
    }
}
