/*
 * Follows a dispatch call end to end. The server posts a call to driver 1, and the home shows it
 * both in a panel and as a notification. «Visto» clears both and the server records the call as
 * seen. A second call with sigues set turns the same button into «Ya no sigo», which takes the
 * driver off offers. The server's side is read by reflection through pedro.
 */
package com.melsalix.chofer;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class LlamadoTest {

    /** Field n of the stand-in's driver 1 (its state is the stand-in's own). */
    private static Object pedro(String n) throws Exception {
        // pedro walks the object Servidor.start() returns: its state field, then the drivers map,
        // then the named field of that driver. setAccessible lets it read each field whatever its
        // access.
        java.lang.reflect.Field f = Servidor.start().getClass().getDeclaredField("state");
        f.setAccessible(true);
        Object st = f.get(Servidor.start());
        f = st.getClass().getDeclaredField("drivers");
        f.setAccessible(true);
        // The literal 1 is boxed to Integer, so the driver is found only if the map's keys are
        // Integers. A miss gives null, and the next getClass throws.
        Object d = ((java.util.Map<?, ?>) f.get(st)).get(1);
        f = d.getClass().getDeclaredField(n);
        f.setAccessible(true);
        return f.get(d);
    }

    @Test
    public void aDispatchCallIsShownUntilSeenAndSiguesPausesWhoNoLongerFollows() throws Exception {
        MainActivity activity = FlotaTest.enTurno("51234567", "1234");
        // The call is posted while the driver is available, so the later «Ya no sigo» has
        // availability to take away.
        ServicioChofer.instance.cambiarDisponible(true);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        String id = new JSONObject(FlotaTest.post("/stub/llamado", "{\"choferId\":1,\"texto\":\"Pedro, pasa por la base\"}")).getString("id");
        Sesion.esperar(() -> activity.findViewById(R.id.panelLlamado).getVisibility() == View.VISIBLE);
        assertEquals("Pedro, pasa por la base", ((TextView) activity.findViewById(R.id.textoLlamado)).getText().toString());
        assertEquals("Pedro, pasa por la base", shadowOf(nm).getNotification(251023232).extras.getString("android.text"));
        TextView boton = activity.findViewById(R.id.btnLlamado);
        assertEquals("Visto", boton.getText().toString());
        boton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.panelLlamado).getVisibility());
        assertNull(shadowOf(nm).getNotification(251023232));
        // The server marks it seen.
        Sesion.esperar(() -> {
            try {
                return (Boolean) ((java.util.Map<?, ?>) pedro("llamados")).get(id);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // «¿Sigues?»: «Ya no sigo» takes the driver off offers, with the reason on the home.
        FlotaTest.post("/stub/llamado", "{\"choferId\":1,\"texto\":\"¿Sigues en la zona?\",\"sigues\":true}");
        // The second call reuses the same button view. contentEquals compares its CharSequence
        // text without turning it into a String.
        Sesion.esperar(() -> "Ya no sigo".contentEquals(boton.getText()));
        boton.performClick();
        Sesion.esperar(() -> activity.findViewById(R.id.panelLlamado).getVisibility() == View.GONE);
        Sesion.esperar(() -> !((app.driver2.TripState) app.driver2.RideStore.store.getValue()).disponible);
        activity.findViewById(R.id.info_conexion).performClick();
        assertTrue(SosTest.dialogo().contains("En turno · en pausa (no sigue)"));
        assertEquals(Boolean.FALSE, pedro("sigue"));
        // Destroys the shift service FlotaTest keeps, so it does not run on after the test.
        FlotaTest.servicio.destroy();
    }
}
