/*
 * Tests the menu's money rows against the server. viajeHecho runs a whole paid trip through its
 * own websocket: it gets a ticket, connects, goes online at the pickup point, creates a passenger
 * request through the stub endpoint, then sends accept, pickup and complete in turn, waiting for
 * each "ok". The tests read a row's dialog before and/or after such a trip with abrir or hoy, and
 * numero pulls the figures out of the text. The earnings and project tests compare the figure
 * after the trip with the one read before it.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The menu's money rows: earnings, trip history, what is owed (estímulo) and the project in numbers. */
@RunWith(RobolectricTestRunner.class)
public final class MenuGananciasTest {
    /**
     * One client serves every call, since OkHttpClient is built to be reused across requests.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * A null token sends no Authorization header, which the stub request endpoint is called with;
     * a reply body that is not a JSON object throws JSONException.
     */
    private static JSONObject post(String url, String token, String body) throws Exception {
        Request.Builder rq = new Request.Builder().url(url).post(RequestBody.create(body, MediaType.get("application/json")));
        try (okhttp3.Response r = HTTP.newCall(token == null ? rq.build() : rq.header("Authorization", "Bearer " + token).build()).execute()) {
            return new JSONObject(r.body().string());
        }
    }

    /** A passenger's request at precio (descuento paid by the platform), taken and completed over the driver's own socket. */
    static String viajeHecho(MainActivity activity, int precio, int descuento) throws Exception {
        String base = Servidor.start().baseUrl();
        String token = activity.getSharedPreferences("chofer", Context.MODE_PRIVATE).getString("token", null);
        // The websocket itself carries no bearer header, so a ticket is fetched with the token and
        // passed in the URL query.
        String ticket = post(base + "/api/ws-ticket", token, "{}").getString("ticket");
        BlockingQueue<String> in = new LinkedBlockingQueue<>();
        WebSocket ws = HTTP.newWebSocket(new Request.Builder().url(base.replace("http", "ws") + "/ws?ticket=" + ticket).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket s, String text) {
                // Messages arrive on OkHttp's thread; the blocking queue hands them to the test
                // thread in order.
                in.add(text);
            }
        });
        // Position, terms and availability are sent before the request exists; the pickup below
        // uses these same coordinates.
        ws.send("{\"t\":\"pos\",\"lat\":23.1301,\"lng\":-82.3801}");
        ws.send("{\"t\":\"aceptar_terminos\"}");
        ws.send("{\"t\":\"disponible\",\"on\":true}");
        String id = post(base + "/stub/pedido", null, "{\"origen\":{\"lat\":23.1301,\"lng\":-82.3801,\"dir\":\"Calle Menú 1\"},"
                + "\"destino\":{\"lat\":23.14,\"lng\":-82.39,\"dir\":\"Calle Menú 2\"},\"precio\":" + precio + ",\"descuento\":" + descuento + "}").getString("viajeId");
        // Each step waits for its own reply before the next is sent, so the server sees accept,
        // pickup and complete in that order.
        for (String t : new String[] {"aceptar", "recogido", "completado"}) {
            ws.send("{\"t\":\"" + t + "\",\"viajeId\":\"" + id + "\"}");
            JSONObject m;
            do {
                // Other pushes are skipped until one whose "re" names the step; after 5 s of
                // silence poll gives null, which the JSONObject constructor cannot parse, so the
                // test fails instead of waiting forever.
                m = new JSONObject(in.poll(5, TimeUnit.SECONDS));
            } while (!t.equals(m.optString("re")));
            assertEquals("ok", m.getString("t"));
        }
        // 1000 is the websocket code for a normal close.
        ws.close(1000, null);
        return id;
    }

    /** Taps the menu row and waits for the dialog that shows espera; gives its texts and closes it. */
    private static String abrir(MainActivity activity, String fila, String espera) throws Exception {
        Sesion.fila(activity, fila);
        // Waits for the expected text, then snapshots the texts and dismisses the dialog, so the
        // next row's dialog becomes the latest one.
        Sesion.esperar(() -> Sesion.textos(ShadowDialog.getLatestDialog()).contains(espera));
        String textos = Sesion.textos(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();
        return textos;
    }

    private static int numero(String texto, String patron) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(patron).matcher(texto);
        assertTrue(texto, m.find());
        // Only the first group is used, with every non-digit removed, so "1.460" (Spanish
        // grouping) gives 1460.
        return Integer.parseInt(m.group(1).replaceAll("\\D", ""));
    }

    /** Today's billed amount on the earnings page, "Por día", once it shows espera. */
    private static int hoy(MainActivity activity, String espera) throws Exception {
        Sesion.fila(activity, "Ganancias");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The "Por día" tab is added once the page has loaded, so its view is awaited before the
        // click.
        Sesion.esperar(() -> Sesion.vista(dialog, "Por día") != null);
        Sesion.vista(dialog, "Por día").performClick();
        // An empty espera matches the header alone, so any first figure is accepted.
        Sesion.esperar(() -> Sesion.textos(dialog).contains("Hoy · actualizado ahora\n" + espera));
        int cup = numero(Sesion.textos(dialog), "Hoy · actualizado ahora\n([\\d.]+) CUP");
        dialog.dismiss();
        return cup;
    }

    @Test
    public void ganancias() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        int antes = hoy(activity, "");
        viajeHecho(activity, 730, 0);
        // Spanish formatting groups thousands with a dot, e.g. 12345 becomes "12.345 CUP", the
        // same form numero reads back.
        assertEquals(antes + 730, hoy(activity, String.format(new java.util.Locale("es"), "%,d CUP", antes + 730)));
    }

    @Test
    public void misViajes() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        viajeHecho(activity, 640, 0);
        // Waits for the route line and the completed-cash status before looking for the price.
        String textos = abrir(activity, "Mis viajes", "Calle Menú 1 → Calle Menú 2\nCompletado · Efectivo\n");
        assertTrue(textos, textos.contains("640 CUP"));
    }

    @Test
    public void loQueTeDebemos() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        // A 500 CUP trip with 200 paid by the platform: the commission is 10% of 500, i.e. 50, and
        // 200 − 50 = 150 is owed.
        String id = viajeHecho(activity, 500, 200);
        String textos = abrir(activity, "Lo que te debemos", "Viaje " + id);
        // The platform pays back the passenger's discount less its 10% commission.
        assertTrue(textos, textos.contains("Viaje " + id + ": descuento 200, comisión 50   +150 CUP"));
    }

    @Test
    public void nuestroProyecto() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        // The count of moved requests is read, then read again after one more trip; it must be
        // exactly one higher.
        int antes = numero(abrir(activity, "Nuestro proyecto", "movimos"), "movimos (\\d+) pedido");
        viajeHecho(activity, 410, 0);
        assertEquals(antes + 1, numero(abrir(activity, "Nuestro proyecto", "movimos"), "movimos (\\d+) pedido"));
    }

    @Test
    public void misViajesDeAVeintePorPagina() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        // 21 trips is one more than a page holds, so at least one must come from the second
        // request.
        for (int i = 0; i < 21; i++) {
            viajeHecho(activity, 100, 0);
        }
        // The first page holds 20 trips and a cursor (siguiente); the older ones come on request.
        abrir(activity, "Mis viajes", "Facturado · 20 completados");
        Sesion.fila(activity, "Mis viajes");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Sesion.esperar(() -> Sesion.vista(dialog, "Bajar viajes anteriores (con señal)") != null);
        Sesion.vista(dialog, "Bajar viajes anteriores (con señal)").performClick();
        Sesion.esperar(() -> Sesion.textos(dialog).contains("(todo lo de los últimos 35 días)"));
        // ">=" rather than "==" because the count includes any other trips this driver already
        // completed on the server.
        assertTrue(numero(Sesion.textos(dialog), "Facturado · (\\d+) completados") >= 21);
    }
}
