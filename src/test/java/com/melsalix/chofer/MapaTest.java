package com.melsalix.chofer;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class MapaTest {

    /** The Wi-Fi on, La Habana picked from the offline maps sheet and downloaded; what the app then says. */
    static String bajar(MainActivity activity) throws Exception {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        activity.showMapaCajaSheet();
        Sesion.esperar(() -> SosTest.dialogo().contains("\nLa Habana\n"));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Sesion.esperar(() -> SosTest.dialogo().startsWith("Mapa de La Habana"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> SosTest.dialogo().startsWith("Mapa listo") || SosTest.dialogo().startsWith("Mapa sin datos"));
        return SosTest.dialogo();
    }

    @Test
    public void provinceMapDownloadsOverWifi() throws Exception {
        MainActivity activity = LugaresTest.entrar("51234567", "1234");
        // Every piece of the manifest comes down and is checked by size and SHA-256.
        assertTrue(bajar(activity).startsWith("Mapa listo\nYa puedes navegar sin gastar datos por toda la provincia.\n"));
        assertTrue(app.driver2.OfflineMapRouter.isProvinceComplete(activity, "lha"));
    }

    @Test
    public void partialPieceResumedAndBadOneRefused() throws Exception {
        MainActivity activity = LugaresTest.entrar("53456789", "3456");
        String base = Servidor.start().baseUrl();
        JSONObject pieza = new JSONObject(get(base + "/datos/mapa-manifiesto-lha.json")).getJSONArray("piezas").getJSONObject(0);
        byte[] datos = new OkHttpClient().newCall(new Request.Builder().url(base + "/descarga/mapa/lha/" + pieza.getString("nombre")).build()).execute().body().bytes();
        File entera = app.driver2.MapRepository.getPieceFile(activity, "lha", pieza.getString("nombre"));
        File nuevo = new File(entera.getParentFile(), pieza.getString("nombre") + ".nuevo");
        assertTrue(bajar(activity).startsWith("Mapa listo"));
        // A partial piece that is not the start of the real one: the rest comes with Range, the hash fails, it goes.
        entera.delete();
        Files.write(nuevo.toPath(), new byte[datos.length / 2]);
        assertEquals("Mapa sin datos\nEl mapa llegó dañado y se descartó. Inténtalo otra vez cuando tengas mejor señal.\nEntendido\n", bajar(activity));
        assertFalse(nuevo.exists() || entera.exists());
        // The true first half is resumed into the whole piece.
        Files.write(nuevo.toPath(), Arrays.copyOf(datos, datos.length / 2));
        assertTrue(bajar(activity).startsWith("Mapa listo"));
        assertTrue(Arrays.equals(datos, Files.readAllBytes(entera.toPath())));
    }

    static String get(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }
}
