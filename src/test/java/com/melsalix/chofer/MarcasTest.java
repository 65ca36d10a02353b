package com.melsalix.chofer;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.List;

import app.driver2.RideStore;
import app.driver2.TripState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class MarcasTest {

    /** The trip screen's «Reportar en el mapa», then the row. */
    static void marcar(android.app.Dialog pantalla, String fila) throws InterruptedException {
        ShadowToast.reset();
        TarjetaViajeTest.control(pantalla.getWindow().getDecorView(), "Reportar en el mapa").performClick();
        SosTest.tocar(fila);
        Sesion.esperar(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** The marks the server shows now. */
    static String marcas(MainActivity activity) {
        try {
            return new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(Servidor.start().baseUrl() + "/api/chofer/marcas")
                    .header("Authorization", "Bearer " + activity.getSharedPreferences("chofer", 0).getString("token", null)).build()).execute().body().string();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The GPS gives this fix once the shift's heartbeat (20 s) has asked for it. */
    static void enPosicion(MainActivity activity, double lat, double lng) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        loc.setAccuracy(8f);
        loc.setTime(System.currentTimeMillis());
        loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(loc);
        Sesion.esperar(() -> ((TripState) RideStore.store.getValue()).ultimaLat != null);
    }

    /** On the trip screen: «Reportar en el mapa» marks where the driver is; «Seguridad» opens the SOS sheet. */
    @Test
    public void inspectorMarkedFromTheTripScreen() throws Exception {
        MainActivity activity = Sesion.entrar("52345678", "2345");
        Sesion.viaje(activity, "{}");
        android.app.Dialog pantalla = Sesion.pantallaViaje(activity, 23.1365, -82.3890);
        marcar(pantalla, "Inspector");
        assertEquals("Marcado en Vedado. Gracias.", ShadowToast.getTextOfLatestToast());
        // The marks are loaded again from the server, the new one with them.
        Sesion.esperar(() -> ((TripState) RideStore.store.getValue()).marcas.size() == 1);
        marcar(pantalla, "Inspector");
        assertEquals("Ya estaba marcado ahí — lo confirmaste", ShadowToast.getTextOfLatestToast());
        // Asked whether it is still there, the driver says yes (ClickDispatcher2 1): one more confirms it.
        app.driver2.StreetMark marca = (app.driver2.StreetMark) ((TripState) RideStore.store.getValue()).marcas.get(0);
        Sesion.esperar(() -> marcas(activity).contains("\"confirman\":1"));
        new app.driver2.ClickDispatcher2(1, activity, marca).onClick(null);
        Sesion.esperar(() -> marcas(activity).contains("\"confirman\":2"));
        TarjetaViajeTest.control(pantalla.getWindow().getDecorView(), "Seguridad").performClick();
        org.junit.Assert.assertNotNull(Sesion.dialogo(activity, "Seguridad"));
        Sesion.terminarTurno();
    }
}
