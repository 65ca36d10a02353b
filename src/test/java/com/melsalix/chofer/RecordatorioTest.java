package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.driver2.ScheduledRide;
import app.driver2.ScheduledRidesLoader;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public final class RecordatorioTest {
    private static ScheduledRide mio(String token, String id) throws Exception {
        ScheduledRide hallado = null;
        for (Object v : ScheduledRidesLoader.parseRides(new JSONObject(Sesion.post(Servidor.start().baseUrl() + "/api/chofer/programados", token, null)), "mios")) {
            hallado = ((ScheduledRide) v).id.equals(id) ? (ScheduledRide) v : hallado;
        }
        return hallado;
    }

    /** «Tu reserva» «Aviso», a time before it, «Avisarme»; the server's answer as a toast. */
    private static String avisar(MainActivity activity, ScheduledRide viaje, int opcion) throws InterruptedException {
        activity.answerTrip(viaje, true, 0);
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog cuando = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("¿Cuándo te aviso?", Shadows.shadowOf(cuando).getTitle());
        Shadows.shadowOf(cuando).clickOnItem(opcion);
        ShadowToast.reset();
        cuando.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A reminder 30 minutes before the reserved ride is kept at the server; one that would already have passed (2 h before a ride in 90 min) is refused. */
    @Test
    public void reminderBeforeReservedRide() throws Exception {
        String base = Servidor.start().baseUrl();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "53456789", "3456");
        String token = activity.getSharedPreferences("chofer", 0).getString("token", null);
        long hora = System.currentTimeMillis() + 90 * 60_000L;
        String id = new JSONObject(Sesion.post(base + "/stub/programado", null, "{origen:{lat:23.135,lng:-82.385,dir:'Calle 23 y L'},"
                + "destino:{lat:23.11,lng:-82.43,dir:'Playa'},precio:800,cuando:" + hora + "}")).getString("viajeId");
        Sesion.post(base + "/api/chofer/programados/" + id + "/reservar", token, "{}");
        ScheduledRide viaje = mio(token, id);

        assertEquals("Listo: te aviso 30 minutos antes.", avisar(activity, viaje, 1));
        assertEquals(hora - 30 * 60_000L, mio(token, id).rememberAt);
        assertEquals("No se pudo poner el aviso.", avisar(activity, viaje, 3));
    }
}
