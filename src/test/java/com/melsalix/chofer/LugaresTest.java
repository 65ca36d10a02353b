/*
 * Tests how nearby places reach the map page and how a driver adds one. The helpers log in, place
 * the driver on shift at a position, and mark the page loaded. They fire the page's layer-chip
 * links through its WebView client, then wait on activity.callback.lastContributedJson, the JSON
 * last given to the page's drivers' layer. guardar fills the new-place form from a dropped pin and
 * returns the result dialog's text. The refusal test compares that text with the server's
 * messages, ending in a limit reached after five accepted places.
 */
package com.melsalix.chofer;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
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

@RunWith(RobolectricTestRunner.class)
public final class LugaresTest {

    /** A pin dropped on the map page: the new place form, filled and saved; what the app then says. */
    static String guardar(MainActivity activity, double lat, double lng, String nombre, String horario) throws Exception {
        // The pin is handed over as the page would do it. The form is known by its dialog text
        // starting «Nuevo lugar», and the looper is idled so pending main-thread work finishes
        // before its views are read.
        new app.driver2.ActivityCommandHandler(activity, 7).invoke(new app.driver2.MapPin2(lat, lng));
        Sesion.esperar(() -> SosTest.dialogo().startsWith("Nuevo lugar"));
        ShadowLooper.idleMainLooper();
        Dialog form = ShadowDialog.getLatestDialog();
        SosTest.tocar("Ponchera");
        // The name and hours fields are found by position: the last two children of the container
        // holding the view DespachoTest.buscar returns, name first and then hours. Adding or
        // moving fields in the form would break this.
        ViewGroup box = (ViewGroup) DespachoTest.buscar(form.getWindow().getDecorView()).getParent();
        ((EditText) box.getChildAt(box.getChildCount() - 2)).setText(nombre);
        ((EditText) box.getChildAt(box.getChildCount() - 1)).setText(horario);
        SosTest.tocar("Guardar");
        // The save has answered once the latest dialog is no longer the form; the text of that new
        // dialog is returned.
        Sesion.esperar(() -> ShadowDialog.getLatestDialog() != form);
        return SosTest.dialogo();
    }

    static MainActivity entrar(String phone, String pin) throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, phone, pin);
        return activity;
    }

    /** The map page's layer chip (the link the page follows); what the app then says in a toast, if anything. */
    static void chip(MainActivity activity, String capa) {
        WebView web = activity.callback.webView;
        // shouldOverrideUrlLoading must return true, meaning the app took the chip's link instead
        // of letting the WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, MapaTest.pedido(capa)));
        ShadowLooper.idleMainLooper();
    }

    /** Pedro on shift in Vedado, the map page loaded. */
    private static MainActivity enElMapa() throws Exception {
        MainActivity activity = FlotaTest.enTurno("51234567", "1234");
        MarcasTest.enPosicion(activity, 23.13, -82.38);
        WebView web = activity.callback.webView;
        // Calling onPageFinished by hand makes the app treat the map page as loaded, because
        // Robolectric's WebView loads nothing itself.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://rides.example/chofer/mapa-libre/");
        return activity;
    }

    /** Before the places service answered: the «poncheras» chip says so and asks it, until it answers. */
    private static void poncherasPreguntan(MainActivity activity) throws Exception {
        chip(activity, "poncheras");
        assertEquals("Poncheras: aún no se pudo comprobar. Revisa tu sesión, ubicación y conexión. Comprobando otra vez…",
                ShadowToast.getTextOfLatestToast());
        // getNotificationState reaching ACTIVO shows the places service has answered; until then
        // the chip keeps checking again.
        Sesion.esperar(() -> activity.getNotificationState() == app.driver2.PlacesStatus.ACTIVO);
    }

    @Test
    public void theServicesPlacesNearbyReachTheMapByItsChips() throws Exception {
        MainActivity activity = enElMapa();
        poncherasPreguntan(activity);
        String ponchera = "{\"i\":1003,\"lat\":23.1129,\"lng\":-82.3786,\"s\":\"pa\",\"g\":false,\"et\":\"Ponchera · Echar aire · Ponchera El Cerro\"}";
        chip(activity, "poncheras");
        // What the page's layer of the drivers' places was last given.
        Sesion.esperar(() -> ("{\"puntos\":[" + ponchera + "]}").equals(activity.callback.lastContributedJson));
        // A car's driver (the server's perfil says so) turns the fuel stations on: the two nearby join the tyre shop.
        chip(activity, "gasolineras");
        // The test waits for «Gasolinera» first and then compares the whole JSON. This fixes the
        // order: the two fuel stations, ids 1001 and 1002, come before the tyre shop.
        Sesion.esperar(() -> activity.callback.lastContributedJson.contains("Gasolinera"));
        assertEquals("{\"puntos\":[{\"i\":1001,\"lat\":23.1436,\"lng\":-82.3836,\"s\":\"g\",\"g\":false,\"et\":\"Gasolinera · Servicentro Cupet 23 y M\"},"
                + "{\"i\":1002,\"lat\":23.1452,\"lng\":-82.3989,\"s\":\"g\",\"g\":false,\"et\":\"Gasolinera · Servicentro Cupet Línea y Malecón\"},"
                + ponchera + "]}", activity.callback.lastContributedJson);
        FlotaTest.servicio.destroy();
    }

    /** «gasolineras» first leaves the drivers' layer empty; «poncheras» then still asks the places service, and the page gets the tyre shop. */
    @Test
    public void aLayerTurnedOnFirstLeavesTheOthersAsking() throws Exception {
        MainActivity activity = enElMapa();
        chip(activity, "gasolineras");
        poncherasPreguntan(activity);
        chip(activity, "poncheras");
        Sesion.esperar(() -> activity.callback.lastContributedJson.contains("Ponchera El Cerro"));
        FlotaTest.servicio.destroy();
    }

    @Test
    public void placeAddedFromTheMap() throws Exception {
        MainActivity activity = entrar("52345678", "2345");
        assertEquals("Pendiente de confirmar\nPonchera · Ponchera de Ana\nQueda pendiente de confirmar: solo tú lo ves hasta que lo revisen.\nEntendido\n",
                guardar(activity, 23.1300, -82.3700, "Ponchera de Ana", "8:00-17:00"));
    }

    @Test
    public void placesTheServerRefuses() throws Exception {
        MainActivity activity = entrar("53456789", "3456");
        assertEquals("No se guardó\nPonchera · Ponchera de Oriente\nEse punto no cae en ninguna provincia (¿en el mar?). Muévelo a tierra.\nEntendido\n",
                guardar(activity, 20.0200, -75.8200, "Ponchera de Oriente", ""));
        assertEquals("No se guardó\nPonchera · Ponchera\nEl horario no vale: escríbelo corto.\nEntendido\n",
                guardar(activity, 23.1300, -82.3700, "Ponchera", "todo el día"));
        assertEquals("No se guardó\nPonchera · Llama al 52345678\nEl nombre no vale: sin teléfonos ni enlaces.\nEntendido\n",
                guardar(activity, 23.1300, -82.3700, "Llama al 52345678", ""));
        for (int i = 0; i < 5; i++) {
            // Each of the five goes to its own point 0.01 degrees of latitude apart; for example,
            // i=3 gives 23.12 + 0.03, about 23.15. Only the first line of the dialog is compared.
            assertEquals("Pendiente de confirmar", guardar(activity, 23.12 + i / 100.0, -82.37, "Ponchera " + i, "24h").split("\n")[0]);
        }
        // The next save after those five accepted ones is refused with the daily-limit message.
        assertEquals("No se guardó\nPonchera · Ponchera 5\nYa enviaste muchos lugares hoy. Prueba mañana.\nEntendido\n",
                guardar(activity, 23.1300, -82.3600, "Ponchera 5", ""));
    }
}
