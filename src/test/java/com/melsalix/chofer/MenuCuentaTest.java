/*
 * Exercises the menu's account rows under Robolectric. Each test logs the same driver in, taps a
 * row with Sesion.fila and then checks what followed: the newest dialog's texts, the intent the
 * activity started, a toast, or state read back from the server over HTTP. The photo test reads
 * the server's copy of the photo before and after the camera result and waits for it to change.
 * The status test queues two socket messages in ServicioChofer before starting it, so they go out
 * only once the socket connects.
 */
package com.melsalix.chofer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu's account rows: card, profile photo, web pages and about, report, status and sync. */
@RunWith(RobolectricTestRunner.class)
public final class MenuCuentaTest {

    /**
     * Casts whatever dialog Robolectric recorded last, so it must be read right after the tap
     * whose dialog the caller wants; a dialog of another type throws ClassCastException.
     */
    private static AlertDialog ultimo() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The driver's photo as the stand-in keeps it. */
    private static byte[] foto(MainActivity activity) {
        // With no stored token the header would read "Bearer null", because string concatenation
        // turns null into that text.
        String token = activity.getSharedPreferences("chofer", Context.MODE_PRIVATE).getString("token", null);
        // Try-with-resources closes the response, and any failure becomes an AssertionError, so
        // callers need no throws clause.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(Servidor.start().baseUrl() + "/api/chofer/foto/3/chofer").header("Authorization", "Bearer " + token).build()).execute()) {
            // Raw bytes are returned so that two reads can be compared byte for byte, without
            // decoding an image.
            return r.body().bytes();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void miTarjeta() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        Sesion.fila(activity, "Mi tarjeta");
        // Waiting for the title text, not only for a dialog, lets the card's content arrive before
        // the next assertion reads it.
        Sesion.esperar(() -> Sesion.textos(ultimo()).contains("Mi tarjeta"));
        assertTrue(Sesion.textos(ultimo()).contains("descuento en su primer viaje dentro de La Habana."));
        ultimo().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper, so the started activity is recorded
        // before it is read.
        ShadowLooper.idleMainLooper();
        // The started intent is a chooser that carries the real share intent in EXTRA_INTENT, as
        // Intent.createChooser builds it.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Entra con mi enlace: https://rides.example/scan/?t=CH0003"));
    }

    @Test
    public void fotoDePerfil() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        Sesion.fila(activity, "Foto de perfil");
        // Item 0 of the photo list is the one that starts the camera.
        shadowOf(ultimo()).clickOnItem(0);
        Intent camara = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camara.getAction());
        // ACTION_IMAGE_CAPTURE hands back its thumbnail in the "data" extra when no output URI is
        // set, so a 40×30 single-colour bitmap is passed there.
        Bitmap foto = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        foto.eraseColor(0xff336699);
        // Read before the result is delivered, so the wait below can tell the new upload from what
        // the server already held.
        byte[] antes = foto(activity);
        shadowOf(activity).receiveResult(camara, Activity.RESULT_OK, new Intent().putExtra("data", foto));
        // The upload runs in the background, so the test waits for any change in the server's
        // bytes rather than for one exact image.
        Sesion.esperar(() -> !java.util.Arrays.equals(antes, foto(activity)));
    }

    @Test
    public void paginasYAcercaDe() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        String token = activity.getSharedPreferences("chofer", Context.MODE_PRIVATE).getString("token", null);
        // Pairs of row label and expected URL; the session token travels in the URL fragment after
        // "#t=".
        String[][] filas = {{"Segundo chofer de mi vehículo", "https://rides.example/chofer/#t=" + token + "&abrir=segundo&app"},
                {"Dime tú el precio", "https://rides.example/chofer/precios/#t=" + token}};
        for (String[] fila : filas) {
            Sesion.fila(activity, fila[0]);
            // These two rows ask for confirmation first; only the positive button opens the page.
            ultimo().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(fila[1], shadowOf(activity).getNextStartedActivity().getData().toString());
        }
        // This row opens its page at once, with no confirmation dialog to click.
        Sesion.fila(activity, "Escuela de choferes");
        assertEquals("https://rides.example/chofer/escuela/", shadowOf(activity).getNextStartedActivity().getData().toString());
        Sesion.fila(activity, "Acerca de la aplicación");
        assertTrue(Sesion.textos(ultimo()).contains("© Colaboradores de OpenStreetMap"));
    }

    @Test
    public void reportarUnProblema() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        Sesion.fila(activity, "Reportar un problema");
        AlertDialog dialog = ultimo();
        // Leading and trailing spaces do not block sending; MenuReglasTest shows that text made
        // only of spaces is refused.
        Sesion.vista(dialog, EditText.class).setText("  El mapa no carga  ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> "¡Gracias! Reporte enviado.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void estadoYSincronizar() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        activity.findViewById(R.id.info_conexion).performClick();
        // Before the service runs, the status dialog reports both being off shift and having no
        // link to the dispatch centre.
        assertTrue(Sesion.textos(ultimo()).contains("Fuera de turno\nSin conexión con la central"));
        // The position and a request for the headings, queued while the socket was down, go once it connects; «Sincronizar» sends the position again.
        org.robolectric.android.controller.ServiceController<ServicioChofer> turno = Robolectric.buildService(ServicioChofer.class).create();
        ServicioChofer servicio = turno.get();
        servicio.encolarMensaje(new org.json.JSONObject().put("t", "pos").put("lat", 23.1).put("lng", -82.44));
        servicio.encolarMensaje(new org.json.JSONObject().put("t", "rumbo_lista"));
        turno.startCommand(0, 1);
        // startCommand opens the connection; the queued messages can only go out once socket is
        // set.
        Sesion.esperar(() -> servicio.socket != null);
        activity.findViewById(R.id.btnSimpleSync).performClick();
        // The headings come back with their distance from the position sent: Playa is where the driver is.
        Sesion.esperar(() -> ((java.util.List<?>) ((app.driver2.TripState) app.driver2.RideStore.store.getValue()).rumboSugeridos).stream()
                .anyMatch(p -> "Playa".equals(((app.driver2.Place) p).code) && Double.valueOf(0.0).equals(((app.driver2.Place) p).km)));
        // Destroying the service keeps its socket from outliving the test.
        turno.destroy();
    }
}
