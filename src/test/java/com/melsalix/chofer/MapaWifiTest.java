package com.melsalix.chofer;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The day's offer of the map of the province the driver is in, made when the phone gets a network (on Wi-Fi). */
@RunWith(RobolectricTestRunner.class)
public final class MapaWifiTest {

    @Test
    public void onWifiTheProvinceMapIsOfferedAtMostOnceADay() throws Exception {
        MainActivity activity = FlotaTest.enTurno("51234567", "1234");
        MarcasTest.enPosicion(activity, 23.1365, -82.3890);
        DescargaTest.wifi(activity);
        String oferta = "El mapa de La Habana para usarlo sin señal.";
        Sesion.esperar(() -> DescargaTest.hoja(activity, oferta) != null);
        SharedPreferences prefs = activity.getSharedPreferences("chofer", 0);
        assertEquals(LocalDate.now().toString(), prefs.getString("mapa_wifi_dia", null));
        DescargaTest.hoja(activity, oferta).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // A network again the same day: once the check and all it started have ended, nothing is offered.
        kotlinx.coroutines.Job pantalla = kotlinx.coroutines.JobKt.getJob(activity.scope.getCoroutineContext());
        java.util.Set<kotlinx.coroutines.Job> antes = kotlin.sequences.SequencesKt.toSet(pantalla.getChildren());
        activity.networkCallback.onAvailable(activity.getSystemService(ConnectivityManager.class).getActiveNetwork());
        Sesion.esperar(() -> antes.containsAll(kotlin.sequences.SequencesKt.toSet(pantalla.getChildren())));
        assertNull(DescargaTest.hoja(activity, oferta));
        // The next day it is offered again.
        prefs.edit().putString("mapa_wifi_dia", LocalDate.now().minusDays(1).toString()).apply();
        activity.networkCallback.onAvailable(activity.getSystemService(ConnectivityManager.class).getActiveNetwork());
        Sesion.esperar(() -> DescargaTest.hoja(activity, oferta) != null);
    }
}
