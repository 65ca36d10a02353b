/*
 * Robolectric tests of the session screens. Each test builds MainActivity against the test backend
 * that Servidor.start() brings up and points the chofer.servidor property at. The tests then drive
 * views by id, dialogs by title and the ⋯ menu by row text. Local helpers type a code and tap a
 * button (tocar), tap a menu row found by buscar (menu), and press a dialog button and then drain
 * the main looper (pulsar), so follow-up dialogs are up before the next lookup. Steps that wait on
 * the server are awaited with Sesion.esperar. The "chofer" preferences carry the token and the
 * flags that decide which cards and prompts a freshly built activity shows.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The session jobs: login by code, the Google-only check, WhatsApp support, logout, the "app was closed" card, setup prompts, tour and help. */
@RunWith(RobolectricTestRunner.class)
public final class SesionJobsTest {

    /**
     * The same "chofer" preferences the app saves its token and shift flags to; tests both read
     * them and seed them here before building a new activity.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("chofer", Context.MODE_PRIVATE);
    }

    /**
     * Sets the code and clicks without draining the looper, so callers wait with Sesion.esperar
     * whenever a server answer has to arrive first.
     */
    private static void tocar(MainActivity activity, int boton, String codigo) {
        ((EditText) activity.findViewById(R.id.inputCodigo)).setText(codigo);
        activity.findViewById(boton).performClick();
    }

    /** Opens the menu and taps the row with this title. */
    private static void menu(MainActivity activity, String fila) {
        // The menu's dialog is read back through activity.turnDialog, so the row search depends on
        // showStyledDialog leaving its dialog in that field.
        activity.showStyledDialog();
        View v = buscar(activity.turnDialog.getWindow().getDecorView(), fila);
        // The label carries no listener; the walk climbs to the first ancestor that has one, the
        // row. The title must be present, since a null from buscar ends the test here.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Drains posted work so the dialog or screen the row opens is showing when the caller
        // checks it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search in child order, returning the first TextView whose whole text equals the
     * given one, or null. Sesion.vista searches breadth-first, so with repeated texts the two can
     * pick different views.
     */
    private static View buscar(View v, String texto) {
        if (v instanceof TextView && texto.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hallado = buscar(((ViewGroup) v).getChildAt(i), texto);
                if (hallado != null) {
                    return hallado;
                }
            }
        }
        return null;
    }

    /**
     * Draining after the click lets a dialog the button posts, such as the next setup prompt or
     * tour step, be shown before the next Sesion.dialogo lookup.
     */
    private static void pulsar(AlertDialog dialog, int boton) {
        dialog.getButton(boton).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void codeFromTheGooglePageLogsIn() throws Exception {
        String base = Servidor.start().baseUrl();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnGoogle).performClick();
        Intent pagina = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://servicio.example/api/auth/google?rol=chofer&destino=app", pagina.getDataString());

        // The browser opens the page (on the stand-in), which shows a fresh code.
        String html;
        // Only the path and query of the app's intent are reused, against the backend's own base,
        // with a telefono parameter appended for the page.
        try (InputStream in = new URL(base + pagina.getData().getPath() + "?" + pagina.getData().getQuery() + "&telefono=54567890").openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The page must hold a six-digit code in the element with id=codigo; the html doubles as
        // the failure message when it does not.
        Matcher m = Pattern.compile("id=codigo[^>]*>(\\d{6})<").matcher(html);
        assertTrue(html, m.find());
        tocar(activity, R.id.btnCodigo, m.group(1));
        // The code exchange runs off the main thread; the home panel turning visible marks the end
        // of the login.
        Sesion.esperar(() -> activity.findViewById(R.id.homePanel).getVisibility() == View.VISIBLE);
        String token = prefs().getString("token", null);
        // Takes the token's text before the first dot, decodes it as URL-safe Base64 without
        // padding and parses it as JSON. The test expects choferId 4 for the phone 54567890 sent
        // to the page.
        String cabeza = new String(Base64.decode(token.substring(0, token.indexOf('.')), Base64.URL_SAFE | Base64.NO_PADDING), "UTF-8");
        assertEquals(4, new JSONObject(cabeza).getInt("choferId"));
        assertEquals(View.GONE, activity.findViewById(R.id.loginPanel).getVisibility());
        assertEquals("Fuera de turno", ((TextView) activity.findViewById(R.id.contenidoInfo)).getText().toString());

        // The code is single-use: a second time it is refused (401).
        prefs().edit().remove("token").apply();
        // With the token removed, showSession runs before the same code is entered again. The
        // refusal must leave no token saved.
        activity.showSession();
        tocar(activity, R.id.btnCodigo, m.group(1));
        Sesion.esperar(() -> "Código inválido o vencido. Genera otro con Google.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(prefs().getString("token", null));
    }

    @Test
    public void loginRulesAndCodeErrors() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Empty phone or PIN: refused before any call.
        Sesion.login(activity, "", "1234");
        assertEquals("Completa todos los campos", ShadowToast.getTextOfLatestToast());
        Sesion.login(activity, "51234567", "");
        assertEquals("Completa todos los campos", ShadowToast.getTextOfLatestToast());
        // Not 6 characters: refused before any call.
        tocar(activity, R.id.btnCodigo, "12345");
        // Five characters are caught before any request, so the toast is checked at once without
        // waiting.
        assertEquals("Escribe el código de 6 dígitos", ShadowToast.getTextOfLatestToast());
        // 6 characters that are not digits: the server answers 400.
        ShadowToast.reset();
        tocar(activity, R.id.btnCodigo, "abcdef");
        Sesion.esperar(() -> "Código inválido o vencido. Genera otro con Google.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(prefs().getString("token", null));
        // The country code and the separators are dropped: +53 5123-4567 is 51234567.
        Sesion.login(activity, "+53 5123-4567", "1234");
        // Sesion.login waits until Entrar is enabled again, so the token is already saved when it
        // is read here.
        assertNotNull(prefs().getString("token", null));
    }

    @Test
    public void googleOnlyWhenTheCheckFails() throws Exception {
        Servidor.start();
        // No answer from /api/auth/estado counts as "Google only": the PIN login hides.
        System.setProperty("chofer.servidor", "http://127.0.0.1:9");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Sesion.esperar(() -> activity.findViewById(R.id.inputPin).getVisibility() == View.GONE);
            assertEquals(View.GONE, activity.findViewById(R.id.inputTelefono).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.btnEntrar).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.btnGoogle).getVisibility());
        } finally {
            // Same Application as before, so start() keeps the running backend and only resets the
            // property to its URL.
            Servidor.start();
        }
    }

    @Test
    public void whatsappSupport() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnSoporte).performClick();
        Intent wa = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(wa.getDataString().startsWith("https://wa.me/5350000000?text=Hola%2C%20soy%20chofer%20y%20tengo%20una%20duda%20con%20"));
        // No app opens the link: the toast says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, startActivity throws ActivityNotFoundException when no activity
        // resolves the intent, and the app answers with this toast.
        activity.findViewById(R.id.btnSoporte).performClick();
        assertEquals("No se pudo abrir WhatsApp. Revisa que esté instalado en este teléfono.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutFromTheMenu() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        menu(activity, "Cerrar sesión");
        AlertDialog pregunta = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("¿Cerrar sesión?", shadowOf(pregunta).getMessage().toString());
        // Confirming must clear the token, bring back the login panel and stop ServicioChofer.
        pulsar(pregunta, DialogInterface.BUTTON_POSITIVE);
        assertNull(prefs().getString("token", null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginPanel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.homePanel).getVisibility());
        assertEquals(ServicioChofer.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void closedAppCard() throws Exception {
        Servidor.start();
        // This first activity only logs in, leaving the token that the next activity starts with.
        Sesion.login(Robolectric.buildActivity(MainActivity.class).setup().get(), "51234567", "1234");
        // A shift the system killed: still open in the preferences, no service running.
        prefs().edit().putBoolean("turno_disponible", true).putInt("turno_pide", 1).apply();
        // Built after the preferences edit, so its startup sees an open shift with no running
        // service.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.homeCorteCard).getVisibility());
        String texto = ((TextView) activity.findViewById(R.id.homeCorteMsg)).getText().toString();
        assertTrue(texto, texto.startsWith("Tu turno quedó abierto, pero el teléfono cerró la app"));
        assertTrue(texto, texto.endsWith("toca «Arreglar»."));
        activity.findViewById(R.id.btnArreglarApp).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.homeCorteCard).getVisibility());
        // corte_visto keeps the turno_pide value of the card dismissed, 1 here. Setting turno_pide
        // to 2 below makes it differ, so the card returns.
        assertEquals(1, prefs().getInt("corte_visto", -1));
        assertNotNull(Sesion.dialogo(activity, "Ahorro de batería"));
        // Seen: the next start has no card; a new cut after a crash names the crash.
        MainActivity otra = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, otra.findViewById(R.id.homeCorteCard).getVisibility());
        prefs().edit().putInt("turno_pide", 2).putString("crash", "La app se cerró sola:\nx").apply();
        otra = Robolectric.buildActivity(MainActivity.class).setup().get();
        texto = ((TextView) otra.findViewById(R.id.homeCorteMsg)).getText().toString();
        assertTrue(texto, texto.contains("la app se cerró por un fallo"));
    }

    @Test
    public void closedAppCardOnABrandPhone() throws Exception {
        Servidor.start();
        Sesion.login(Robolectric.buildActivity(MainActivity.class).setup().get(), "51234567", "1234");
        // A brand manufacturer, with battery optimisation already ignored for the package: the
        // card drops the battery hint but keeps the button.
        ShadowBuild.setManufacturer("Xiaomi");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        prefs().edit().putBoolean("turno_disponible", true).putInt("turno_pide", 1).apply();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Battery saving is off already: no hint, but the button stays for the brand's own screens.
        String texto = ((TextView) activity.findViewById(R.id.homeCorteMsg)).getText().toString();
        assertTrue(texto, texto.endsWith("No fue tu conexión.\n\nToca «Comenzar turno» para volver."));
        activity.findViewById(R.id.btnArreglarApp).performClick();
        pulsar(Sesion.dialogo(activity, "Ajustes de Xiaomi, Redmi o POCO"), DialogInterface.BUTTON_POSITIVE);
        // The dialog's positive button launches the brand's security settings package. Today's
        // date is then kept in guia_marca_vista.
        assertEquals("com.miui.securitycenter", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(LocalDate.now().toString(), prefs().getString("guia_marca_vista", null));
    }

    @Test
    public void setupPromptsFollowOneAnother() throws Exception {
        Servidor.start();
        Sesion.login(Robolectric.buildActivity(MainActivity.class).setup().get(), "51234567", "1234");
        // With the tour marked seen, the first dialog is the notification prompt.
        prefs().edit().putBoolean("tour_visto", true).apply();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = c.get();
        pulsar(Sesion.dialogo(activity, "Activa los avisos"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // retryCount3 is passed as the request code. The result -1 is PERMISSION_DENIED, and the
        // denial still hands over to the battery prompt.
        activity.onRequestPermissionsResult(activity.retryCount3, new String[]{"android.permission.POST_NOTIFICATIONS"}, new int[]{-1});
        ShadowLooper.idleMainLooper();
        pulsar(Sesion.dialogo(activity, "Ahorro de batería"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // The battery prompt records today's date in pidio_bateria_dia when it sends the driver to
        // the system page.
        assertEquals(LocalDate.now().toString(), prefs().getString("pidio_bateria_dia", null));
        // Back from the settings page: the location prompt follows.
        c.pause().stop().restart().start().resume();
        pulsar(Sesion.dialogo(activity, "Ubicación"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.permission.ACCESS_FINE_LOCATION", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void tourAtTheFirstStartAgainAndHelpFromTheMenu() throws Exception {
        Servidor.start();
        Sesion.login(Robolectric.buildActivity(MainActivity.class).setup().get(), "51234567", "1234");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each step's positive button must bring up the next title, so all four steps appear in
        // this order.
        for (String paso : new String[]{"Tu turno (1/4)", "Los viajes (2/4)", "En camino (3/4)", "El menú (4/4)"}) {
            pulsar(Sesion.dialogo(activity, paso), DialogInterface.BUTTON_POSITIVE);
        }
        assertTrue(prefs().getBoolean("tour_visto", false));
        // showingTour is false after the last step and true again once the menu restarts the tour.
        assertFalse(activity.showingTour);
        // The setup prompts follow the tour.
        assertNotNull(Sesion.dialogo(activity, "Activa los avisos"));
        // Seen, it still starts again from the menu.
        menu(activity, "Ver el recorrido otra vez");
        assertTrue(activity.showingTour);
        assertNotNull(Sesion.dialogo(activity, "Tu turno (1/4)"));

        menu(activity, "Ayuda rápida");
        AlertDialog ayuda = Sesion.dialogo(activity, "Ayuda rápida");
        assertEquals("¿Dónde veo mis viajes programados?", shadowOf(ayuda).getItems()[0].toString());
        // Help lists five questions, the first one about scheduled trips.
        assertEquals(5, shadowOf(ayuda).getItems().length);
    }
}
