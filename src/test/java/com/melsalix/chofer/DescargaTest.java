/*
 * Drives the offline-map sheets from the menu: a province's pieces are downloaded and served to
 * the WebView, a download pauses off Wi-Fi, a corrupted resumed piece is discarded, a map is
 * offered when a trip heads to another province, and the screen is closed mid-lookup. The helpers
 * chain together: entrar signs in and can fake Wi-Fi; elegir dismisses open dialogs, opens «Mapas
 * sin datos», picks a province and returns the sheet whose text starts with the given prefix;
 * bajar taps that sheet's positive button and waits for the outcome. hoja and buscar find a sheet
 * by text prefix among this activity's dialogs.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class DescargaTest {

    @Test
    public void aProvinceChosenFromTheMenuDownloadsItsPiecesAndTheMapServesThem() throws Exception {
        MainActivity activity = entrar(true);
        bajar(activity, "Mapa listo");
        // The repository must report the chosen province as downloaded before the WebView is asked
        // for it.
        assertTrue(app.driver2.MapRepository.getProvinceStatus(activity, "lha", "1").downloaded);
        // The WebView client is called directly with a local-map URL, as the page would request
        // it, and the body is read as JSON.
        String mapa = MapaTest.texto(shadowOf(activity.callback.webView).getWebViewClient().shouldInterceptRequest(null,
                MapaTest.pedido("https://rides.example/mapa-local/lha/mapa")), "application/json");
        assertTrue(mapa, mapa.startsWith("{\"bbox\":[") && mapa.contains("\"provincia\":\"lha\""));

        // Chosen again: it is already there, and «Borrar» takes it off the phone.
        elegir(activity, "Ya tienes el mapa de La Habana.").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Once the piece is deleted, its file is gone and the same URL answers 404, so the map no
        // longer serves it from the phone.
        Sesion.esperar(() -> hoja(activity, "Liberaste 0,0 MB.") != null);
        assertFalse(app.driver2.MapRepository.getPieceFile(activity, "lha", "mapa").exists());
        assertEquals(404, shadowOf(activity.callback.webView).getWebViewClient().shouldInterceptRequest(null,
                MapaTest.pedido("https://rides.example/mapa-local/lha/mapa")).getStatusCode());
    }

    @Test
    public void offWifiItPausesAPieceResumedWithAWrongStartIsRefusedAndTheNextTryFetchesItWhole() throws Exception {
        MainActivity activity = entrar(false);
        // Without Wi-Fi the download stops before the piece is written, so no file exists for it.
        bajar(activity, "Descarga en pausa para no gastar tus datos.");
        assertFalse(app.driver2.MapRepository.getPieceFile(activity, "lha", "mapa").exists());

        wifi(activity);
        // A partial piece of this version whose bytes are not the server's: the rest is asked for
        // with Range and appended, and the piece fails its SHA-256.
        File dir = app.driver2.MapRepository.getPieceFile(activity, "lha", "mapa").getParentFile();
        // Writing mapa.nuevo beside the piece's file makes it look like a partial download. After
        // the failed hash check the file must be removed and the province left not downloaded.
        Files.write(new File(dir, "mapa.nuevo").toPath(), "{\"bbox\":[0".getBytes(StandardCharsets.UTF_8));
        bajar(activity, "El mapa llegó dañado y se descartó.");
        assertFalse(new File(dir, "mapa.nuevo").exists());
        assertFalse(app.driver2.MapRepository.getProvinceStatus(activity, "lha", "1").downloaded);

        // The bad partial was discarded, so this attempt fetches the whole piece and it passes.
        bajar(activity, "Mapa listo");
        assertTrue(app.driver2.MapRepository.getProvinceStatus(activity, "lha", "1").downloaded);
    }

    @Test
    public void aTripTakenToAnotherProvinceOffersItsMapOnce() throws Exception {
        MainActivity activity = entrar(true);
        // A passenger's request from Vedado to Cienfuegos, taken.
        String id = Sesion.viaje(activity, "{destino:{lat:22.1456,lng:-80.4364,dir:'Parque Martí, Cienfuegos'}}").getString("viajeId");
        // The trip's route, pickup to destination, was saved first (/api/ruta).
        Sesion.esperar(() -> hoja(activity, "Para ver el mapa de Cienfuegos sin señal, bájalo (0,0 MB).\n\nLa ruta ya está guardada") != null);
        // The service area came from /api/config-publica; asked once a trip ("mapa_ofrecido_viaje");
        // «Bajarlo» looks the province up for its download.
        assertEquals("{\"latMin\":19.8,\"latMax\":23.3,\"lngMin\":-85,\"lngMax\":-74.1}", activity.getSharedPreferences("chofer", 0).getString("recuadro_zona", null));
        assertEquals(id, activity.getSharedPreferences("chofer", 0).getString("mapa_ofrecido_viaje", null));
        // Tapping «Bajarlo» leads to the province's download sheet, which the wait recognises by
        // both its title and its subtitle.
        hoja(activity, "Para ver el mapa de Cienfuegos").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> hoja(activity, "Mapa de Cienfuegos") != null && hoja(activity, "Para verlo sin señal.") != null);
    }

    @Test
    public void closingTheScreenWhileAMapIsLookedUpShowsNoError() throws Exception {
        Servidor.start();
        // The controller is kept so the activity can be paused, stopped and destroyed while the
        // lookup is still running.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Sesion.login(activity, "51234567", "1234");
        Sesion.fila(activity, "Mapas sin datos");
        Sesion.esperar(() -> hoja(activity, "Cienfuegos") != null);
        // Item 1 is the row that elegir also taps, the one whose sheet is titled for La Habana.
        shadowOf(hoja(activity, "Cienfuegos")).clickOnItem(1);
        // The lookup starts and waits for the manifest; the screen closes meanwhile.
        ShadowLooper.idleMainLooper();
        controller.pause().stop().destroy();
        // The real sleep lets the background lookup finish after destroy, and the next idle runs
        // any callback it posted to the main looper.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // No error is put on the closed screen.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            assertNull(buscar(d.getWindow().getDecorView(), "No se pudo consultar el mapa"));
        }
    }

    /**
     * Passing wifi as true makes the active network report Wi-Fi, which the download tests need so
     * the download does not pause as it does on mobile data.
     */
    static MainActivity entrar(boolean wifi) throws Exception {
        MainActivity activity = Sesion.entrar("51234567", "1234");
        if (wifi) {
            wifi(activity);
        }
        return activity;
    }

    /** Menu, "Mapas sin datos", La Habana, «Descargar»; then waits for the sheet that tells the outcome. */
    static void bajar(MainActivity activity, String resultado) throws Exception {
        elegir(activity, "Mapa de La Habana").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> hoja(activity, resultado) != null);
    }

    /**
     * Dismissing every shown dialog first means the hoja lookups below can only match the sheets
     * that this call opens.
     */
    static AlertDialog elegir(MainActivity activity, String respuesta) throws Exception {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        // Past the sheet's double-tap window.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Sesion.fila(activity, "Mapas sin datos");
        // The province list is a sheet of its own; the wait returns once a row starting with
        // Cienfuegos is on screen.
        Sesion.esperar(() -> hoja(activity, "Cienfuegos") != null);
        shadowOf(hoja(activity, "Cienfuegos")).clickOnItem(1);
        Sesion.esperar(() -> hoja(activity, respuesta) != null);
        return hoja(activity, respuesta);
    }

    /**
     * Replaces the capabilities that Robolectric reports for the active network with a fresh set
     * whose only transport is Wi-Fi.
     */
    static void wifi(MainActivity activity) {
        android.net.ConnectivityManager cm = activity.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** This screen's dialog on screen with a text starting so (the map sheets carry their title in a view of their own). */
    static AlertDialog hoja(MainActivity activity, String texto) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            android.content.Context c = d.getContext();
            // The dialog's context is unwrapped through ContextWrapper base contexts until it
            // reaches the activity or the chain ends, so dialogs created with a themed wrapper
            // still count and dialogs of other activity instances are skipped.
            while (c instanceof android.content.ContextWrapper && c != activity) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (c == activity && d.isShowing() && d instanceof AlertDialog && buscar(d.getWindow().getDecorView(), texto) != null) return (AlertDialog) d;
        }
        return null;
    }

    /**
     * Depth-first search that returns the first TextView whose text starts with the prefix, so the
     * opening words of a title or message are enough; it returns null when nothing matches.
     */
    static View buscar(View v, String texto) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(texto)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = buscar(((ViewGroup) v).getChildAt(i), texto);
                if (r != null) return r;
            }
        }
        return null;
    }
}
