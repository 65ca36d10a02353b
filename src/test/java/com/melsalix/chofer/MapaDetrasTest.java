/*
 * Checks that a map download chosen while another driver's alert is on screen runs behind the
 * alert. The server posts an alert from driver 3, and the test waits for the store to hold it. It
 * then accepts «Mapa de La Habana» in the download sheet. It expects both toasts, no «Mapa listo»
 * sheet, and the province status saved as downloaded.
 */
package com.melsalix.chofer;

import android.content.DialogInterface;

import app.driver2.RideStore;
import app.driver2.TripState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public final class MapaDetrasTest {
    /** With another driver's alert on screen, the download sheet steps aside and the map comes down behind it, told by toasts. */
    @Test
    public void anAlertOnScreenSendsTheDownloadBehind() throws Exception {
        MainActivity activity = FlotaTest.enTurno("51234567", "1234");
        DescargaTest.wifi(activity);
        FlotaTest.post("/stub/alerta", "{\"choferId\":3,\"lat\":23.13,\"lng\":-82.38}");
        // An alertaId above 0 shows the alert has reached the store; choosing the map before that
        // would test the plain download path instead.
        Sesion.esperar(() -> ((TripState) RideStore.store.getValue()).alertaId > 0);
        DescargaTest.elegir(activity, "Mapa de La Habana").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> "Mapa listo: ya navegas sin gastar datos.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("El mapa sigue bajando por detrás."));
        assertNull(DescargaTest.hoja(activity, "Mapa listo"));
        assertTrue(app.driver2.MapRepository.getProvinceStatus(activity, "lha", "1").downloaded);
        FlotaTest.servicio.destroy();
    }
}
