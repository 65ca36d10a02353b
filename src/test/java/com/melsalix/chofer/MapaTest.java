/*
 * Tests the app's built-in map page and the WebView client that serves it. The first test logs in
 * and checks the page address loaded. It reads the HTML and script the client answers from inside
 * the app, marks the page loaded, and follows driverapp links that toggle a place pin. It then
 * sets the home view to «Sin mapa» and expects the WebView gone. The second test takes a bare
 * client from ActivityCommandHandler and probes which paths it serves, which get a 404, and which
 * pass on to the network.
 */
package com.melsalix.chofer;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class MapaTest {

    @Test
    public void afterLoginTheHomeShowsTheMapPageServedByTheAppAndItsLinksReachTheApp() throws Exception {
        MainActivity activity = Sesion.entrar("51234567", "1234");
        WebView web = activity.callback.webView;
        assertEquals("https://rides.example/chofer/mapa-libre/", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A non-null answer from shouldInterceptRequest means the page comes from the app, not the
        // network. texto also asserts status 200 and the MIME type before reading the body as
        // UTF-8.
        String pagina = texto(client.shouldInterceptRequest(web, pedido("https://rides.example/chofer/mapa-libre/")), "text/html");
        assertTrue(pagina.contains("/chofer/mapa-libre/cartografia.js") && pagina.contains("/chofer/mapa-libre/mapa.js"));
        assertTrue(texto(client.shouldInterceptRequest(web, pedido("https://rides.example/chofer/mapa-libre/mapa.js")), "application/javascript").contains("driverapp://agregar-lugar"));

        // The page loaded: the bridge sends it the driver's state; its "add a place" link pins the taxi.
        client.onPageFinished(web, "https://rides.example/chofer/mapa-libre/");
        ShadowLooper.idleMainLooper();
        assertTrue(activity.callback.pageReady);
        assertTrue(client.shouldOverrideUrlLoading(web, pedido("driverapp://agregar-lugar")));
        // The pin toggle shows only in the last JavaScript run on the page: it ends in (true)
        // after the add link and (false) after the cancel link.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().endsWith("(true)"));
        assertTrue(client.shouldOverrideUrlLoading(web, pedido("driverapp://lugar-pin?cancel=1")));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().endsWith("(false)"));

        // «Sin mapa» as the home view takes the page down.
        Sesion.fila(activity, "Vista de inicio");
        // Item 1 of the «Vista de inicio» list is picked, and the assertions below rely on that
        // position being «Sin mapa». Afterwards callback is null and the WebView is out of
        // contenedorMapa, so indexOfChild gives -1.
        shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertNull(activity.callback);
        assertEquals(-1, ((android.view.ViewGroup) activity.findViewById(R.id.contenedorMapa)).indexOfChild(web));
    }

    @Test
    public void theRouterServesTheAppsPagesAndDataAndRefusesTheRest() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Given a no-op Kotlin Function0, code 3 yields a client; the result of invoke is cast to
        // WebViewClient here.
        WebViewClient client = (WebViewClient) new app.driver2.ActivityCommandHandler(activity, 3).invoke((kotlin.jvm.functions.Function0) () -> kotlin.Unit.INSTANCE);
        for (String pagina : new String[]{"/chofer/navegar/", "/chofer/viaje-mapa/index.html"}) {
            assertTrue(texto(client.shouldInterceptRequest(null, pedido("https://rides.example" + pagina)), "text/html").contains("cartografia.js"));
        }
        assertTrue(texto(client.shouldInterceptRequest(null, pedido("https://rides.example/datos/silueta-cuba.json")), "application/json").length() > 0);
        // Under the pages' folders only the listed files; an unknown /datos/ file and other hosts go on to the network.
        assertEquals(404, client.shouldInterceptRequest(null, pedido("https://rides.example/chofer/mapa-libre/otro.js")).getStatusCode());
        assertEquals(404, client.shouldInterceptRequest(null, pedido("https://rides.example/mapa-local/lha/mapa")).getStatusCode());
        assertNull(client.shouldInterceptRequest(null, pedido("https://rides.example/datos/otro.json")));
        assertNull(client.shouldInterceptRequest(null, pedido("https://otro.example/chofer/mapa-libre/")));
        // Only the app's own pages load inside the map.
        assertFalse(client.shouldOverrideUrlLoading(null, pedido("https://rides.example/chofer/viaje-mapa/")));
        assertTrue(client.shouldOverrideUrlLoading(null, pedido("https://otro.example/")));
    }

    static String texto(WebResourceResponse r, String tipo) throws Exception {
        assertEquals(200, r.getStatusCode());
        assertEquals(tipo, r.getMimeType());
        return new String(r.getData().readAllBytes(), "UTF-8");
    }

    /**
     * pedido builds a minimal request: a GET for the main frame, with a gesture and no headers,
     * from the given address.
     */
    static WebResourceRequest pedido(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }
}
