package com.melsalix.chofer;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.driver2.RideStore;
import app.driver2.TripState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public final class TarjetaViajeTest {
    /** The view of the trip card over the map whose text or description is this. */
    static View control(View v, String texto) {
        if (v instanceof android.widget.TextView && texto.equals(((android.widget.TextView) v).getText().toString())
                || texto.equals(String.valueOf(v.getContentDescription()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hallado = control(((ViewGroup) v).getChildAt(i), texto);
            if (hallado != null) {
                return hallado;
            }
        }
        return null;
    }

    private static AlertDialog ultimo() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * The card over the map: «Navegar» opens the way to the pickup, «Más opciones» the trip's
     * detail; after «Llegué» (now on the card) its «Cancelar» sends the cancellation with a reason.
     */
    @Test
    public void tripCardControls() throws Exception {
        MainActivity activity = Sesion.entrar("51234567", "1234");
        String id = Sesion.viaje(activity, "{}").getString("viajeId");
        View ficha = activity.findViewById(R.id.fichaSobreMapa);
        // The first time, the driver picks the navigation: another app, any map app.
        control(ficha, "Navegar").performClick();
        Sesion.dialogo(activity, "¿Cómo quieres navegar?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(ultimo()).clickOnItem(1);
        Application app = (Application) activity.getApplicationContext();
        assertEquals("geo:23.135,-82.385?q=" + android.net.Uri.encode("23.135,-82.385(Calle 23 y L)"),
                Shadows.shadowOf(app).getNextStartedActivity().getDataString());
        control(ficha, "Más opciones").performClick();
        assertNotNull(Sesion.dialogo(activity, "Viaje"));
        Sesion.dialogo(activity, "Viaje").dismiss();
        control(ficha, "Llegué").performClick();
        Sesion.esperar(() -> ((TripState) RideStore.store.getValue()).viaje.arrivedTs != null);
        control(ficha, "Cancelar el viaje").performClick();
        Shadows.shadowOf(ultimo()).clickOnItem(1);
        ultimo().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> ((TripState) RideStore.store.getValue()).viaje == null);
        JSONObject[] hecho = new JSONObject[1];
        Sesion.esperar(() -> {
            try {
                return (hecho[0] = Sesion.terminado(activity, id)) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("cancelado", hecho[0].getString("estado"));
        assertEquals("Se rompió el carro", hecho[0].getString("motivo"));
    }

    /**
     * «Guía de esta app»: from the car's fix the trip map opens to the pickup in the trip screen
     * (TripPanel: its north button turns north up), and the trip's route
     * is saved as the server drew it (/api/ruta), pickup to destination.
     */
    @Test
    public void inAppGuideSavesTheRoute() throws Exception {
        MainActivity activity = Sesion.entrar("51234567", "1234");
        Sesion.viaje(activity, "{}");
        // The shift's heartbeat (20 s) starts the GPS; then the car's fix comes.
        MarcasTest.enPosicion(activity, 23.12, -82.41);
        control(activity.findViewById(R.id.fichaSobreMapa), "Navegar").performClick();
        Sesion.dialogo(activity, "¿Cómo quieres navegar?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // No map of La Habana on the phone yet (MapDownloadJob): «Ver el viaje en el mapa».
        Sesion.esperar(() -> DescargaTest.hoja(activity, "Te falta el mapa para guiarte") != null);
        DescargaTest.hoja(activity, "Te falta el mapa para guiarte").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AlertDialog guia = ultimo();
        assertEquals("Cómo llegar", String.valueOf(Shadows.shadowOf(guia).getTitle()));
        android.webkit.WebView mapa = Sesion.vista(guia, android.webkit.WebView.class);
        assertEquals(true, Shadows.shadowOf(mapa).getLastLoadedUrl().endsWith("/chofer/viaje-mapa/?o=23.12,-82.41&d=23.135,-82.385&r=0"));
        View norte = control(guia.getWindow().getDecorView(), "Rumbo arriba. Cambiar a norte fijo");
        norte.performClick();
        assertEquals("Norte fijo. Cambiar a rumbo arriba", norte.getContentDescription().toString());
        java.io.File ruta = new java.io.File(activity.getFilesDir(), "ruta-larga.json");
        Sesion.esperar(ruta::exists);
        org.json.JSONArray tramo = new JSONObject(new String(java.nio.file.Files.readAllBytes(ruta.toPath()))).getJSONArray("tramos").getJSONArray(0);
        assertEquals("[23.135,-82.385]", tramo.get(0).toString());
        assertEquals("[23.11,-82.43]", tramo.get(tramo.length() - 1).toString());
    }

    /** After the charge the fare opinion shows; «Baja» opens the fare row, − and + step it, «Enviar» reports it. */
    @Test
    public void fareRowAfterTheCharge() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        Sesion.viaje(activity, "{}");
        activity.findViewById(R.id.btnCobrar).performClick();
        ultimo().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> activity.findViewById(R.id.panelOpinion).isShown());
        activity.findViewById(R.id.btnTarifaBaja).performClick();
        android.widget.TextView tarifa = (android.widget.TextView) ((ViewGroup) activity.findViewById(R.id.tarifaRow)).getChildAt(0);
        assertEquals(true, tarifa.isShown());
        assertEquals("Tarifa: 500 CUP", tarifa.getText().toString());
        activity.findViewById(R.id.btnTarifaMas).performClick();
        activity.findViewById(R.id.btnTarifaMas).performClick();
        activity.findViewById(R.id.btnTarifaMenos).performClick();
        assertEquals("Tarifa: 520 CUP", tarifa.getText().toString());
        activity.findViewById(R.id.btnTarifaEnviar).performClick();
        assertEquals("Gracias — lo tendremos en cuenta.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * «Seguí más allá del destino» in the charge sheet: the trip ends where the car is, the sheet
     * shows the fare the server priced with the stretch, and the trip is closed at that fare.
     */
    @Test
    public void extraStretchIsCharged() throws Exception {
        MainActivity activity = Sesion.entrar("51234567", "1234");
        String id = Sesion.viaje(activity, "{}").getString("viajeId");
        MarcasTest.enPosicion(activity, 23.1, -82.44);
        activity.findViewById(R.id.btnCobrar).performClick();
        AlertDialog cobro = ultimo();
        control(cobro.getWindow().getDecorView(), "Seguí más allá del destino").performClick();
        assertEquals(true, control(cobro.getWindow().getDecorView(), "Se cobra el tramo extra hasta donde estás ahora.").isShown());
        Sesion.esperar(() -> !"500 CUP".equals(activity.amountText.getText().toString()));
        String monto = activity.amountText.getText().toString();
        cobro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sesion.esperar(() -> {
            try {
                return Sesion.terminado(activity, id) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(monto, Sesion.terminado(activity, id).getInt("precio") + " CUP");
    }

    /** A new offer's card tells how far the pickup is from the car by road, as the server routes it (FareUpdateJob, /api/ruta). */
    @Test
    public void offerShowsTheRoadToThePickup() throws Exception {
        MainActivity activity = Sesion.entrar("52345678", "2345");
        Application app = (Application) activity.getApplicationContext();
        Shadows.shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        activity.startShift();
        org.robolectric.android.controller.ServiceController<ServicioChofer> turno = org.robolectric.Robolectric.buildService(
                ServicioChofer.class, Shadows.shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        try {
            Sesion.esperar(() -> turno.get().socket != null);
            turno.get().cambiarDisponible(true);
            MarcasTest.enPosicion(activity, 23.12, -82.41);
            String id = new JSONObject(Sesion.post(Servidor.start().baseUrl() + "/stub/pedido", null,
                    "{origen:{lat:23.135,lng:-82.385,dir:'Calle 23 y L'},destino:{lat:23.11,lng:-82.43,dir:'Playa'},precio:500}")).getString("viajeId");
            // 23.12,-82.41 to 23.135,-82.385 is 3.1 km in a straight line, which the stand-in's route follows.
            Sesion.esperar(() -> control(activity.findViewById(R.id.fichaOferta), "a 3,1 km") != null);
            Sesion.post(Servidor.start().baseUrl() + "/stub/cancelar", null, "{viajeId:'" + id + "'}");
        } finally {
            turno.destroy();
        }
    }

    private static boolean aviso(String token) {
        try {
            return new JSONObject(Sesion.post(Servidor.start().baseUrl() + "/api/chofer/programados", token, null)).getBoolean("aviso");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The switch btnMedioPago shows the server's setting after login; each toggle is saved there. */
    @Test
    public void paymentSwitchFollowsTheServer() throws Exception {
        MainActivity activity = Sesion.entrar("52345678", "2345");
        android.widget.Switch medio = activity.findViewById(R.id.btnMedioPago);
        Sesion.esperar(medio::isChecked);
        String token = activity.getSharedPreferences("chofer", 0).getString("token", null);
        medio.performClick();
        Sesion.esperar(() -> !aviso(token));
        medio.performClick();
        Sesion.esperar(() -> aviso(token));
    }

    /** A toggle that cannot be sent (the session is gone) puts the switch back and says so. */
    @Test
    public void paymentSwitchUnsentGoesBack() throws Exception {
        MainActivity activity = Sesion.entrar("52345678", "2345");
        android.widget.Switch medio = activity.findViewById(R.id.btnMedioPago);
        Sesion.esperar(medio::isChecked);
        activity.getSharedPreferences("chofer", 0).edit().remove("token").commit();
        medio.performClick();
        Sesion.esperar(medio::isChecked);
        assertEquals("No se pudo cambiar (revisa la conexión)", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
