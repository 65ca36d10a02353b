/*
 * Tests what the menu does when a value is refused or capped, when the server refuses every call,
 * and how uploads of a taken photo are judged. tokenRechazado spoils the stored token's signature,
 * so later calls from the same session get 401 and the failure paths show. abrir and
 * guardarDistancia open a row's dialog and submit it, waiting for the server-backed text or toast.
 * For photos, enCola writes a JPEG into the profile upload queue and enviar keeps scheduling the
 * upload until the file leaves the queue or a conflict is recorded in the "foto_captura"
 * preferences.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.driver2.PhotoQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules and error paths the menu's jobs rest on: values refused or capped, answers that fail, photo verdicts. */
@RunWith(RobolectricTestRunner.class)
public final class MenuReglasTest {

    /** The same driver's token with a signature the server refuses: every call answers 401. */
    private static void tokenRechazado(MainActivity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("chofer", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        // Keeps what comes before the first dot and adds ".firma", e.g. "aaa.bbb.ccc" becomes
        // "aaa.firma"; a token without a dot would make substring throw. commit writes at once, so
        // the next call already reads the spoiled token.
        prefs.edit().putString("token", token.substring(0, token.indexOf('.')) + ".firma").commit();
    }

    /**
     * Unlike MenuGananciasTest's helper, this returns the dialog still open so the caller can fill
     * it in.
     */
    private static AlertDialog abrir(MainActivity activity, String fila, String espera) throws Exception {
        Sesion.fila(activity, fila);
        Sesion.esperar(() -> Sesion.textos(ShadowDialog.getLatestDialog()).contains(espera));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void guardarDistancia(MainActivity activity, String km, String toast) throws Exception {
        AlertDialog dialog = abrir(activity, "Distancia máxima", "Guardado ahora: ");
        Sesion.vista(dialog, EditText.class).setText(km);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void distanciaYAsientosRechazoTopeYSinSenal() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        // An empty field is refused locally with a prompt; 0 is accepted and means no limit.
        guardarDistancia(activity, "", "Pon un número de kilómetros (0 = sin límite)");
        guardarDistancia(activity, "0", "Guardado: sin límite");
        // The -1 default tells an unset key apart from a stored 0.
        assertEquals(0, activity.getSharedPreferences("chofer", Context.MODE_PRIVATE).getInt("alcance_km", -1));
        // The server caps the range and the seats; the app keeps and tells what was applied.
        guardarDistancia(activity, "80", "Guardado: viajes de hasta 50 km");
        AlertDialog dialog = abrir(activity, "Pasajeros que lleva mi vehículo", "Registrado ahora: ");
        // The picker asks for 10 seats; the server answers with the registered 8, and that number
        // is stored.
        Sesion.vista(dialog, NumberPicker.class).setValue(10);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Tu vehículo lleva 8 pasajeros: ese número lo fija "));
        assertEquals(8, activity.getSharedPreferences("chofer", Context.MODE_PRIVATE).getInt("asientos", 0));

        // From here every call gets 401, so both dialogs open with their no-signal text.
        tokenRechazado(activity);
        abrir(activity, "Pasajeros que lleva mi vehículo", "Sin señal: no sabemos cuántos tienes registrados.");
        dialog = abrir(activity, "Distancia máxima", "Sin señal: no sabemos qué tienes guardado.");
        Sesion.vista(dialog, EditText.class).setText("12");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> "No se pudo guardar. Revisa tu conexión.".equals(ShadowToast.getTextOfLatestToast()));
        // Still 50 from the capped save: a failed save leaves the stored range as it was.
        assertEquals(50, activity.getSharedPreferences("chofer", Context.MODE_PRIVATE).getInt("alcance_km", -1));
    }

    @Test
    public void reporteVacioYNoEnviado() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        Sesion.fila(activity, "Reportar un problema");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Sesion.vista(dialog, EditText.class).setText("   ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Read right after the click with no wait: a text of only spaces is refused before any
        // request is made.
        assertEquals("Escribe qué pasó", ShadowToast.getTextOfLatestToast());
        // The dialog stays open with its button enabled, so the driver can type again.
        assertTrue(dialog.isShowing() && dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());

        tokenRechazado(activity);
        Sesion.fila(activity, "Reportar un problema");
        AlertDialog otro = (AlertDialog) ShadowDialog.getLatestDialog();
        Sesion.vista(otro, EditText.class).setText("Se cierra sola");
        otro.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> Sesion.textos(otro).contains("No llegó. Lo escrito se queda guardado"));
        // After a refused send the dialog stays open and usable, with the text still in it.
        assertTrue(otro.isShowing() && otro.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
    }

    @Test
    public void sinRespuestaDelServidor() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        // The card once loaded is kept: without an answer it opens from the copy, without the bonus zone.
        abrir(activity, "Mi tarjeta", "dentro de La Habana").dismiss();
        tokenRechazado(activity);
        AlertDialog tarjeta = abrir(activity, "Mi tarjeta", "Mi tarjeta");
        assertTrue(Sesion.textos(tarjeta).contains("tú quedas de favorito.\n\nTodavía nadie"));
        tarjeta.dismiss();
        // Toasts are reset before each row, so the previous row's failure toast cannot satisfy the
        // wait.
        for (String fila : new String[] {"Lo que te debemos", "Nuestro proyecto"}) {
            ShadowToast.reset();
            Sesion.fila(activity, fila);
            Sesion.esperar(() -> "No se pudo cargar ahora (revisa la conexión)".equals(ShadowToast.getTextOfLatestToast()));
        }
        AlertDialog ganancias = abrir(activity, "Ganancias", "El despacho no pudo contestar ahora · todavía no hay nada guardado en este teléfono");
        // With nothing stored locally, the earnings page offers a retry instead of figures.
        assertTrue(Sesion.vista(ganancias, "Reintentar") != null);

        MainActivity nueva = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Removing the card code leaves no stored copy; with the token still refused, the
        // first-time message appears.
        nueva.getSharedPreferences("chofer", Context.MODE_PRIVATE).edit().remove("tarjeta_codigo").commit();
        Sesion.fila(nueva, "Mi tarjeta");
        Sesion.esperar(() -> "Necesitas conexión la primera vez para crear tu tarjeta.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Puts a taken photo with this mark in the driver's upload queue, as the camera's result does. */
    private static File enCola(MainActivity activity, long marca, int color) throws Exception {
        File cola = PhotoQueue.INSTANCE.getProfileDir$chofer(activity, 3);
        cola.mkdirs();
        android.graphics.Bitmap foto = android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888);
        foto.eraseColor(color);
        // The file name is built from the capture mark and "chofer", so two files with the same
        // mark share one name.
        File f = new File(cola, PhotoQueue.INSTANCE.buildRawName$chofer(marca, "chofer"));
        // Written aside and moved in whole, so that a drain still running never reads it half written.
        File aparte = new File(activity.getCacheDir(), f.getName());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(aparte)) {
            foto.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // If the rename fails the test stops here, before a partial or missing file is scheduled.
        assertTrue(aparte.renameTo(f));
        return f;
    }

    /** Schedules the upload (a run still ending keeps the new one out: KEEP) until cond holds. */
    private static void enviar(MainActivity activity, java.util.function.BooleanSupplier cond) throws Exception {
        Sesion.esperar(() -> {
            PhotoQueue.INSTANCE.enqueueWork$chofer(activity);
            // The condition is checked after each scheduling, so the wait ends only once a run has
            // acted on the file.
            return cond.getAsBoolean();
        });
    }

    @Test
    public void fotoGuardadaRepetidaViejaODistinta() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        SharedPreferences captura = activity.getSharedPreferences("foto_captura", Context.MODE_PRIVATE);
        long marca = System.currentTimeMillis();
        File f = enCola(activity, marca, 0xff112233);
        // The first capture is accepted and its file leaves the queue.
        enviar(activity, () -> !f.exists());
        // The same capture again (repetida) and an older one (captura_vieja) leave the queue with no conflict.
        File again = enCola(activity, marca, 0xff112233);
        enviar(activity, () -> !again.exists());
        File vieja = enCola(activity, marca - 1, 0xff445566);
        enviar(activity, () -> !vieja.exists());
        assertFalse(captura.contains("conflicto_3_chofer"));
        // Other content under the same capture (captura_distinta) stays on the phone, marked in conflict.
        File distinta = enCola(activity, marca, 0xff778899);
        // Same mark with a different colour: the conflict key ends up holding that mark and the
        // file stays in the queue.
        enviar(activity, () -> captura.getLong("conflicto_3_chofer", 0L) == marca);
        assertTrue(distinta.exists());
    }
}
