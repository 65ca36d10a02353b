/*
 * Drives the driver agreement dialog that appears when a shift starts, through a real
 * MainActivity, a Robolectric-built ServicioChofer and the test server. Each test logs in, starts
 * the shift with turno, and reads dialogs by flattening their view trees with vistas, then
 * searching them with boton or buscarTexto. One test accepts and checks that a held offer arrives
 * and the flag is stored. One checks that the battery prompt waits for the notifications answer.
 * One reads the full text, declines, and sees the agreement return at the next shift. Each finally
 * block destroys the service and resets the static RideStore.store.
 */
package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;

import app.driver2.RideStore;
import app.driver2.TripState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver agreement, asked at the shift of a driver who has not accepted it (Ramón on the stand-in). */
@RunWith(RobolectricTestRunner.class)
public final class AgreementTest {

    /**
     * Adds v and then each descendant depth-first to out, parents before children, so callers can
     * scan a whole dialog as one flat list.
     */
    private static void vistas(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                vistas(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first Button in tree order whose text equals texto exactly, or null. CheckBox is
     * excluded because it is a Button subclass, and a point's label could otherwise match.
     */
    private static Button boton(List<View> todas, String texto) {
        for (View v : todas) {
            if (v instanceof Button && !(v instanceof CheckBox) && texto.equals(((Button) v).getText().toString())) {
                return (Button) v;
            }
        }
        return null;
    }

    /** Taps the start button and starts the service it asked for, as the system does. */
    private static ServiceController<ServicioChofer> turno(MainActivity activity) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        activity.findViewById(R.id.btViaje).performClick();
        // Robolectric does not run started services by itself, so the intent queued by the tap is
        // taken, and the service is built and given one start command by hand.
        Intent pedido = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<ServicioChofer> servicio = Robolectric.buildService(ServicioChofer.class, pedido).create().startCommand(0, 1);
        // Returns only after the service has set its socket, so the connection exists before tests
        // wait on dialogs or post requests.
        Sesion.esperar(() -> servicio.get().socket != null);
        return servicio;
    }

    @Test
    public void acceptingSendsTheTermsAndMovesOn() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "53456789", "3456");
        activity.getSharedPreferences("chofer", 0).edit().putBoolean("tour_visto", true).apply();
        ServiceController<ServicioChofer> servicio = turno(activity);
        // The service marks the shift open (the "app was closed" card reads it).
        assertEquals(1, activity.getSharedPreferences("chofer", 0).getInt("turno_pide", 0));
        try {
            // A request waits while the agreement is open: no offer reaches him until «Acepto».
            Sesion.esperar(() -> Sesion.dialogo(activity, "Acuerdo del chofer") != null);
            Sesion.post(Servidor.start().baseUrl() + "/stub/pedido", null, "{origen:{lat:23.135,lng:-82.385,dir:'Calle 23 y L'},"
                    + "destino:{lat:23.11,lng:-82.43,dir:'Playa'},precio:500,pasajero:'Ana'}");
            // The one-second sleep plus idling the main looper give the posted request time to be
            // delivered. The empty offers list then shows the request was held, not merely still
            // in transit.
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
            assertTrue(((TripState) RideStore.store.getValue()).ofertas.isEmpty());
            aceptar(activity);
            // Once the agreement is accepted, the held request must show up in TripState.ofertas.
            Sesion.esperar(() -> !((TripState) RideStore.store.getValue()).ofertas.isEmpty());
            // The flag is read under the key that ServicioChofer.instance.localize builds from
            // "acuerdo_aceptado_aqui", not under that raw name.
            assertTrue(activity.getSharedPreferences("chofer", 0).getBoolean(ServicioChofer.instance.localize("acuerdo_aceptado_aqui"), false));
            // Nothing in this test answered the notices prompt, so it is expected to be showing
            // once the agreement is gone.
            assertNotNull(Sesion.dialogo(activity, "Activa los avisos"));
        } finally {
            // Destroying the service and putting a fresh TripState into the shared store keep
            // offers and flags from leaking into later tests.
            servicio.destroy();
            RideStore.store.setValue(new TripState());
        }
    }

    /** Ticks every point, reads to the end and taps «Acepto»; the server's profile then has the terms. */
    private static void aceptar(MainActivity activity) throws InterruptedException {
        Sesion.esperar(() -> Sesion.dialogo(activity, "Acuerdo del chofer") != null);
        AlertDialog acuerdo = Sesion.dialogo(activity, "Acuerdo del chofer");
        List<View> todas = new ArrayList<>();
        vistas(acuerdo.getWindow().getDecorView(), todas);
        Button acepto = boton(todas, "Acepto");
        // Each CheckBox is ticked and each ScrollView is scrolled to its child's full height. The
        // assertion below expects «Acepto» to be enabled only once both are done.
        for (View v : todas) {
            if (v instanceof CheckBox) {
                ((CheckBox) v).setChecked(true);
            } else if (v instanceof ScrollView) {
                v.scrollTo(0, ((ScrollView) v).getChildAt(0).getHeight());
            }
        }
        ShadowLooper.idleMainLooper();
        // Advances the main looper clock by 700 ms, so main-thread tasks the dialog posted with a
        // delay run before isEnabled is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(acepto.isEnabled());
        acepto.performClick();
        // The click must close the dialog at once, while terminosOk is awaited rather than
        // asserted because it arrives later than the click.
        assertFalse(acuerdo.isShowing());
        Sesion.esperar(() -> ((TripState) RideStore.store.getValue()).terminosOk);
    }

    @Test
    public void batteryPromptOnceAfterNoticesAndAgreement() throws Exception {
        Servidor.start();
        Sesion.login(Robolectric.buildActivity(MainActivity.class).setup().get(), "53456789", "3456");
        RuntimeEnvironment.getApplication().getSharedPreferences("chofer", 0).edit().putBoolean("tour_visto", true).apply();
        // The app starts again with the session: «Permitir» on the notices prompt asks Android.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second activity, started with the saved session, shows the notices prompt at setup,
        // and its positive button is tapped here.
        Sesion.dialogo(activity, "Activa los avisos").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ServiceController<ServicioChofer> servicio = turno(activity);
        try {
            aceptar(activity);
            // The battery prompt waits for Android's answer, then comes once.
            assertNull(Sesion.dialogo(activity, "Ahorro de batería"));
            // Simulates Android denying POST_NOTIFICATIONS (-1 is PERMISSION_DENIED) under the
            // request code the activity keeps in retryCount3. The battery prompt must appear only
            // after this answer.
            activity.onRequestPermissionsResult(activity.retryCount3, new String[]{"android.permission.POST_NOTIFICATIONS"}, new int[]{-1});
            ShadowLooper.idleMainLooper();
            assertNotNull(Sesion.dialogo(activity, "Ahorro de batería"));
        } finally {
            servicio.destroy();
            RideStore.store.setValue(new TripState());
        }
    }

    @Test
    public void fullTextAndDeclining() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "53456789", "3456");
        ServiceController<ServicioChofer> servicio = turno(activity);
        try {
            Sesion.esperar(() -> Sesion.dialogo(activity, "Acuerdo del chofer") != null);
            List<View> todas = new ArrayList<>();
            vistas(Sesion.dialogo(activity, "Acuerdo del chofer").getWindow().getDecorView(), todas);
            // «Leer el acuerdo completo»: the text comes from the server.
            boton(todas, "Leer el acuerdo completo").performClick();
            todas.clear();
            // The dialog's content changes after the tap, so the tree is collected again before
            // searching it for the server text.
            vistas(Sesion.dialogo(activity, "Acuerdo del chofer").getWindow().getDecorView(), todas);
            List<View> texto = todas;
            Sesion.esperar(() -> buscarTexto(texto, "Acuerdo de servicio del chofer."));
            boton(todas, "Volver").performClick();
            ShadowLooper.idleMainLooper();
            todas.clear();
            vistas(Sesion.dialogo(activity, "Acuerdo del chofer").getWindow().getDecorView(), todas);
            boton(todas, "No acepto").performClick();
            ShadowLooper.idleMainLooper();
            assertNull(Sesion.dialogo(activity, "Acuerdo del chofer"));
            assertEquals("No iniciaste turno. Para trabajar, acepta el acuerdo.", ShadowToast.getTextOfLatestToast());
            // getNextStoppedService shows that declining asked for the service to stop. The
            // controller is still destroyed by hand below, because Robolectric does not tear it
            // down itself.
            assertEquals(ServicioChofer.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
            // Off shift the home is free; the agreement comes back at the next shift start.
            servicio.destroy();
            ShadowLooper.idleMainLooper();
            assertNull(Sesion.dialogo(activity, "Acuerdo del chofer"));
            // turno builds a new controller, and servicio is reassigned so the finally block
            // destroys this second instance.
            servicio = turno(activity);
            Sesion.esperar(() -> Sesion.dialogo(activity, "Acuerdo del chofer") != null);
        } finally {
            servicio.destroy();
            RideStore.store.setValue(new TripState());
        }
    }

    /**
     * True when any TextView in the list starts with inicio. startsWith lets a long server text
     * match on its first sentence.
     */
    private static boolean buscarTexto(List<View> todas, String inicio) {
        for (View v : todas) {
            if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().startsWith(inicio)) {
                return true;
            }
        }
        return false;
    }
}
