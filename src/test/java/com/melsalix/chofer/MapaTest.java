package com.melsalix.chofer;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class MapaTest {

    @Test
    public void provinceMapDownloadsOverWifi() throws Exception {
        MainActivity activity = LugaresTest.entrar("51234567", "1234");
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        activity.showMapaCajaSheet();
        Sesion.esperar(() -> SosTest.dialogo().contains("\nLa Habana\n"));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Sesion.esperar(() -> SosTest.dialogo().startsWith("Mapa de La Habana"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Every piece of the manifest comes down and is checked by size and SHA-256.
        Sesion.esperar(() -> SosTest.dialogo().startsWith("Mapa listo\nYa puedes navegar sin gastar datos por toda la provincia.\n"));
        assertTrue(app.driver2.OfflineMapRouter.isProvinceComplete(activity, "lha"));
    }
}
