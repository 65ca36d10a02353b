package com.melsalix.chofer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.driver2.RideStore;
import app.driver2.TripState;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public final class PasajerosTest {
    private static TripState pantalla() {
        return (TripState) RideStore.store.getValue();
    }

    private static void cerrar() throws InterruptedException {
        ServicioChofer.instance.complete(null, null, 0L, 0);
        Sesion.esperar(() -> !MainActivity.hasActiveTrip());
    }

    /** «+» and «−» by the trip's passenger count: it goes up and down through the server, which answers with the trip's count. */
    @Test
    public void passengerCountChangesAtTheServer() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "52345678", "2345");
        Sesion.viaje(activity, "{}");
        activity.findViewById(R.id.btnMasPasajeros).performClick();
        Sesion.esperar(() -> pantalla().viaje.passengerCount == 2);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("Pasajeros: 2", ((android.widget.TextView) activity.findViewById(R.id.tvPasajeros)).getText().toString());
        activity.findViewById(R.id.btnMenosPasajeros).performClick();
        Sesion.esperar(() -> pantalla().viaje.passengerCount == 1);
        cerrar();
    }

    /** More than the car's seats (capacidad), or any change on a closed-price trip (todo_incluido), is refused and told, until a change the server takes. */
    @Test
    public void passengerCountRefusals() throws Exception {
        Servidor.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sesion.login(activity, "52345678", "2345");
        Sesion.viaje(activity, "{pasajeros:4}");
        activity.findViewById(R.id.btnMasPasajeros).performClick();
        Sesion.esperar(() -> pantalla().aviso != null);
        assertEquals("Tu vehículo es para 4 pasajeros. No puedes poner más.", pantalla().aviso);
        assertEquals(4, pantalla().viaje.passengerCount);
        // A change the server takes clears the refusal from the home's line.
        activity.findViewById(R.id.btnMenosPasajeros).performClick();
        Sesion.esperar(() -> pantalla().viaje.passengerCount == 3);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("En viaje", ((android.widget.TextView) activity.findViewById(R.id.contenidoInfo)).getText().toString());
        cerrar();
        Sesion.viaje(activity, "{todoIncluido:true}");
        activity.findViewById(R.id.btnMasPasajeros).performClick();
        Sesion.esperar(() -> pantalla().aviso != null);
        assertEquals("Este viaje tiene precio cerrado (todo incluido): las personas no cambian la cifra.", pantalla().aviso);
        cerrar();
    }
}
