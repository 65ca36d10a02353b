/*
 * Robolectric tests of the SOS flow against the test backend. otroChofer connects a second driver
 * over OkHttp: login, a websocket ticket, then the /ws socket. It collects every text frame into a
 * thread-safe list so the test can await the alert and its closing. On the app side the SOS sheet
 * is opened and confirmed, and the dialog that follows is read as plain text through textos and
 * dialogo. The connection test switches chofer.servidor between the backend and an unanswered
 * port. It checks the toasts, and that TripState.alertaId stays set until a close reaches the
 * server.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public final class SosTest {

    /**
     * Depth-first text dump: each TextView adds its text plus a newline, so an empty TextView adds
     * a bare newline that dialogo collapses.
     */
    static String textos(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(textos(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Taps the view (or the row holding it) of the latest dialog that shows this text. */
    static boolean tocar(View v, String texto) {
        // Climbs from the matching label to the first clickable ancestor. When none is clickable,
        // the topmost View in the chain gets the click.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(texto)) {
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
            return true;
        }
        // Children are tried in order and the search stops at the first tap, so only one view is
        // clicked even when the text repeats.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tocar(((ViewGroup) v).getChildAt(i), texto)) return true;
        return false;
    }

    static void tocar(String texto) {
        assertTrue(tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texto));
    }

    static String dialogo() {
        // Empty views (a dialog without message) leave no blank lines.
        return ShadowDialog.getLatestDialog() == null ? "" : textos(ShadowDialog.getLatestDialog().getWindow().getDecorView()).replaceAll("\n+", "\n");
    }

    /** Another driver in shift: logged in and on the socket, with the frames it gets. */
    static WebSocket otroChofer(String base, String phone, String pin, List<String> frames) throws Exception {
        OkHttpClient http = new OkHttpClient();
        MediaType json = MediaType.get("application/json");
        // The login answer's token is traded for a websocket ticket; the socket URL carries only
        // that ticket.
        String token = new JSONObject(http.newCall(new Request.Builder().url(base + "/api/chofer/login")
                .post(RequestBody.create("{\"telefono\":\"" + phone + "\",\"pin\":\"" + pin + "\"}", json)).build()).execute().body().string()).getString("token");
        String ticket = new JSONObject(http.newCall(new Request.Builder().url(base + "/api/ws-ticket").header("Authorization", "Bearer " + token)
                .post(RequestBody.create("{}", json)).build()).execute().body().string()).getString("ticket");
        // Replacing "http" with "ws" turns the scheme into a websocket one (http to ws, https to
        // wss). Frames are appended from OkHttp's own thread.
        WebSocket ws = http.newWebSocket(new Request.Builder().url(base.replace("http", "ws") + "/ws?ticket=" + ticket).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String text) {
                frames.add(text);
            }
        });
        // Returns only after a first frame arrives, which the tests take as the server having
        // registered this connection.
        Sesion.esperar(() -> !frames.isEmpty());
        return ws;
    }

    @Test
    public void sliderSendsSosAndItCloses() throws Exception {
        // CopyOnWriteArrayList because the socket thread appends while the test thread reads the
        // list through toString.
        List<String> ramon = new CopyOnWriteArrayList<>();
        WebSocket ws = otroChofer(Servidor.start().baseUrl(), "53456789", "3456", ramon);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "51234567", "1234");
        // The home's SOS opens the sheet with the slider.
        activity.findViewById(R.id.btnSos).performClick();
        activity.alertDialogBuilder.performAccessibilityAction(2131230753, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server counts the other drivers on shift (Ramón) and tells them.
        Sesion.esperar(() -> dialogo().contains("Pediste ayuda\nAvisaste a 1 chofer. Llámalos.\n"));
        // The second driver's socket must receive an alerta frame.
        Sesion.esperar(() -> ramon.toString().contains("\"t\":\"alerta\""));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // "Ya estoy bien" closes it at the server, which tells the fleet.
        Sesion.esperar(() -> ramon.toString().contains("\"t\":\"alerta_cerrada\""));
        // Normal closure code 1000 ends the second driver's connection.
        ws.close(1000, null);
    }

    /**
     * The same three steps as in sliderSendsSosAndItCloses: open the sheet, perform the
     * accessibility action, confirm.
     */
    static void pedirAyuda(MainActivity activity) {
        activity.findViewById(R.id.btnSos).performClick();
        activity.alertDialogBuilder.performAccessibilityAction(2131230753, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void withoutConnectionTheSosSaysSoAndStaysOpen() throws Exception {
        String base = Servidor.start().baseUrl();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "52345678", "2345");
        try {
            // The request goes to the unanswered port, so only a toast shows and no dialog is
            // awaited.
            System.setProperty("chofer.servidor", "http://127.0.0.1:9");
            pedirAyuda(activity);
            Sesion.esperar(() -> "Sin conexión.".equals(ShadowToast.getTextOfLatestToast()));
            System.setProperty("chofer.servidor", base);
            pedirAyuda(activity);
            Sesion.esperar(() -> dialogo().startsWith("Pediste ayuda\n"));
            // Closing it without connection: the driver is told it is still open.
            System.setProperty("chofer.servidor", "http://127.0.0.1:9");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Sesion.esperar(() -> ShadowToast.getTextOfLatestToast().startsWith("No se pudo avisar: sin conexión. Tu emergencia SIGUE abierta"));
            // The failed close leaves the alert's id, above 0, in the shared TripState.
            assertTrue(((app.driver2.TripState) app.driver2.RideStore.store.getValue()).alertaId > 0);
            // Opened again (MainActivityAction 13), it is closed once the connection is back.
            System.setProperty("chofer.servidor", base);
            new app.driver2.MainActivityAction(activity, 13).invoke();
            Sesion.esperar(() -> dialogo().startsWith("Pediste ayuda\n"));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // A close that reaches the server resets alertaId to 0.
            Sesion.esperar(() -> ((app.driver2.TripState) app.driver2.RideStore.store.getValue()).alertaId == 0);
        } finally {
            // Restored even when an assertion fails, so the rest of the process reaches the
            // backend again.
            System.setProperty("chofer.servidor", base);
        }
    }
}
