/*
 * Tests the menu's settings rows, checking each choice both in the "chofer" preferences and by
 * reopening the row. The range and seats rows load their current value from the server before the
 * dialog shows it, and a save is confirmed by toast. The volume test registers media info so
 * Robolectric's player can prepare the test sound. The battery row first asks for the exemption,
 * then, once the shadow PowerManager reports it, only confirms it with a toast.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu's settings rows: range, seats, volume and tone, start view, navigation app, battery. */
@RunWith(RobolectricTestRunner.class)
public final class MenuSettingsTest {

    /** Opens a row's dialog and waits for the text read from the server. */
    private static AlertDialog abrir(MainActivity activity, String fila, String estado) throws Exception {
        Sesion.fila(activity, fila);
        // The dialog is taken right after the tap and the wait watches that same object, not
        // whichever dialog is newest later.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Sesion.esperar(() -> Sesion.textos(dialog).contains(estado));
        return dialog;
    }

    private static void toast(String esperado) throws Exception {
        Sesion.esperar(() -> esperado.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void distanciaMaxima() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        AlertDialog dialog = abrir(activity, "Distancia máxima", "Guardado ahora: ");
        Sesion.vista(dialog, EditText.class).setText("12");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("Guardado: viajes de hasta 12 km");
        // 0 is the fallback, so 12 proves the save reached the preferences.
        assertEquals(12, activity.getSharedPreferences("chofer", Context.MODE_PRIVATE).getInt("alcance_km", 0));
        dialog = abrir(activity, "Distancia máxima", "Guardado ahora: 12 km");
        // Reopened, the field is prefilled with the saved value, not left empty.
        assertEquals("12", Sesion.vista(dialog, EditText.class).getText().toString());
    }

    @Test
    public void asientos() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        AlertDialog dialog = abrir(activity, "Pasajeros que lleva mi vehículo", "Registrado ahora: ");
        Sesion.vista(dialog, NumberPicker.class).setValue(6);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("Guardado: tu vehículo lleva 6 pasajeros.");
        abrir(activity, "Pasajeros que lleva mi vehículo", "Registrado ahora: 6");
        // The latest dialog here is the reopened one, whose picker must start at 6.
        assertEquals(6, Sesion.vista((AlertDialog) ShadowDialog.getLatestDialog(), NumberPicker.class).getValue());
    }

    @Test
    public void volumenYTono() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        Sesion.fila(activity, "Volumen de los viajes");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Sesion.vista(dialog, "Alto").performClick();
        Sesion.vista(dialog, "Claxon").performClick();
        // The host plays any sound file as one second of audio.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        Sesion.vista(dialog, "▶  Probar").performClick();
        SharedPreferences prefs = activity.getSharedPreferences("chofer", Context.MODE_PRIVATE);
        assertEquals("alto", prefs.getString("vol_nivel", null));
        assertEquals("claxon", prefs.getString("vol_tono", null));
        // Tapping "Probar" must leave the player behind activity.alertProvider playing.
        assertTrue(activity.alertProvider.getValue().isPlaying());
    }

    @Test
    public void vistaDeInicio() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        Sesion.fila(activity, "Vista de inicio");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // The click's work is posted to the main looper, so it is run before the preference is
        // read.
        ShadowLooper.idleMainLooper();
        // The default is true, so false proves that item 1 wrote the key.
        assertFalse(activity.getSharedPreferences("chofer", Context.MODE_PRIVATE).getBoolean("inicio_mapa_3", true));
        Sesion.fila(activity, "Vista de inicio");
        // Reopened, the list shows item 1 checked, read back from the stored choice.
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
    }

    @Test
    public void navegacionYBateria() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        Sesion.fila(activity, "App de navegación");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // Item 1 stores "externa" and toasts at once, with no looper idling needed.
        assertEquals("externa", activity.getSharedPreferences("chofer", Context.MODE_PRIVATE).getString("nav_app", null));
        assertEquals("Guardado. La cambias cuando quieras en el menú.", ShadowToast.getTextOfLatestToast());

        Sesion.fila(activity, "Batería sin restricciones");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Not yet exempt, so the confirm button opens the system exemption request.
        assertEquals(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Once the system reports the exemption, the same row only confirms it and opens nothing.
        shadowOf(activity.getSystemService(android.os.PowerManager.class)).setIgnoringBatteryOptimizations(activity.getPackageName(), true);
        Sesion.fila(activity, "Batería sin restricciones");
        assertEquals("El ahorro de batería ya no frena a la app.", ShadowToast.getTextOfLatestToast());
    }
}
