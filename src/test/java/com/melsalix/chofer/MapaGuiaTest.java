package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Before this app's guide, MapDownloadJob asks for the province's map when the phone lacks it. */
@RunWith(RobolectricTestRunner.class)
public final class MapaGuiaTest {

    @Test
    public void withoutTheProvinceMapTheGuideOffersItDownloadsItAndGuides() throws Exception {
        MainActivity activity = guia();
        MarcasTest.enPosicion(activity, 23.12, -82.41);
        navegar(activity);
        Sesion.esperar(() -> DescargaTest.hoja(activity, "Te falta el mapa para guiarte") != null);
        assertTrue(SosTest.dialogo().contains("Se baja UNA vez: 0,0 MB (solo La Habana)."));
        DescargaTest.hoja(activity, "Te falta el mapa").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> Sesion.dialogo(activity, "Cómo llegar") != null);
        assertEquals("Mapa listo. Te guío desde aquí.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.driver2.MapRepository.getProvinceStatus(activity, "lha", "1").downloaded);

        // The map is there now: the guide opens at once.
        Sesion.dialogo(activity, "Cómo llegar").dismiss();
        navegar(activity);
        Sesion.esperar(() -> Sesion.dialogo(activity, "Cómo llegar") != null);
        assertNull(DescargaTest.hoja(activity, "Te falta el mapa"));
    }

    @Test
    public void withoutAFixOrOutsideTheMapsItSaysSoAndOffersTheTripMap() throws Exception {
        // No fix yet: the driver is asked to choose the zone in the map list.
        MainActivity activity = guia();
        navegar(activity);
        Sesion.esperar(() -> DescargaTest.hoja(activity, "Elige el mapa de tu zona") != null);
        DescargaTest.hoja(activity, "Elige el mapa de tu zona").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Toca el botón Mapas 📦 y elige tu zona. Allí están los mapas que sí navegan sin conexión.", ShadowToast.getTextOfLatestToast());
        Sesion.esperar(() -> DescargaTest.hoja(activity, "Cienfuegos") != null);

        // Santiago de Cuba lies outside both provinces the server has maps of: no choice, the trip map.
        MarcasTest.enPosicion(activity, 20.02, -75.82);
        navegar(activity);
        Sesion.esperar(() -> DescargaTest.hoja(activity, "Todavía no hay mapa sin conexión para esta zona.") != null);
        AlertDialog hoja = DescargaTest.hoja(activity, "Sin mapa para guiarte aquí");
        assertEquals(View.GONE, hoja.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        hoja.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Sesion.esperar(() -> Sesion.dialogo(activity, "Cómo llegar") != null);
    }

    /** A driver on a trip whose navigation app is this app's guide. */
    static MainActivity guia() throws Exception {
        MainActivity activity = Sesion.entrar("51234567", "1234");
        Sesion.viaje(activity, "{}");
        activity.getSharedPreferences("chofer", 0).edit().putString("nav_app", "melsalix").commit();
        return activity;
    }

    /** The trip card's «Navegar». */
    static void navegar(MainActivity activity) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        TarjetaViajeTest.control(activity.findViewById(R.id.fichaSobreMapa), "Navegar").performClick();
    }
}
