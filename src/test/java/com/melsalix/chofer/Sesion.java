package com.melsalix.chofer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.app.Application;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.driver2.RideStore;
import app.driver2.TripState;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logs in the way a driver does: phone and PIN typed, Entrar tapped, through the setting to the stand-in. */
final class Sesion {
    static void login(MainActivity activity, String phone, String pin) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.inputTelefono)).setText(phone);
        ((EditText) activity.findViewById(R.id.inputPin)).setText(pin);
        Button entrar = activity.findViewById(R.id.btnEntrar);
        entrar.performClick();
        esperar(() -> entrar.isEnabled());
    }

    /** A started app with this driver logged in against the stand-in. */
    static MainActivity entrar(String phone, String pin) throws Exception {
        Servidor.start();
        MainActivity activity = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        login(activity, phone, pin);
        return activity;
    }

    /** Runs the main looper until the condition holds (network calls run on other threads), at most 20 s. */
    static void esperar(java.util.function.BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 800 && !cond.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(cond.getAsBoolean());
    }

    /** The dialog of this screen showing this title; null when there is none. */
    static AlertDialog dialogo(MainActivity activity, String titulo) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            android.content.Context c = d.getContext();
            while (c instanceof android.content.ContextWrapper && c != activity) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (c == activity && d instanceof AlertDialog && d.isShowing()
                    && titulo.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /**
     * A passenger's request (/stub/pedido from La Habana's Vedado to Playa for 500 CUP, plus the
     * fields in extra) taken by the logged-in driver: the shift started as MainClickHandler 0 does,
     * the service started as Android would, the offer accepted; returns once the trip
     * is on screen with the stand-in's answer (viajeId, codigo).
     */
    static JSONObject viaje(MainActivity activity, String extra) throws Exception {
        Application app = (Application) activity.getApplicationContext();
        Shadows.shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        activity.startShift();
        if (turno != null) {
            // A trip a failed test left open is closed first, so the driver is free for offers.
            if (MainActivity.hasActiveTrip()) {
                turno.get().complete(null, null, 0L, 0);
                esperar(() -> !MainActivity.hasActiveTrip());
            }
            turno.destroy();
        }
        turno = Robolectric.buildService(ServicioChofer.class, Shadows.shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ServicioChofer s = turno.get();
        esperar(() -> s.socket != null);
        // Offers go to drivers who accepted the agreement (Ramón has not on the stand-in): it is accepted as «Acepto» sends it.
        s.socket.send("{\"t\":\"aceptar_terminos\"}");
        s.cambiarDisponible(true);
        JSONObject pedido = new JSONObject("{origen:{lat:23.135,lng:-82.385,dir:'Calle 23 y L'},destino:{lat:23.11,lng:-82.43,dir:'Playa'},"
                + "precio:500,pasajero:'Ana',telefono:'55512345'}");
        JSONObject mas = new JSONObject(extra);
        for (java.util.Iterator<String> k = mas.keys(); k.hasNext(); ) {
            String clave = k.next();
            pedido.put(clave, mas.get(clave));
        }
        JSONObject pedida = new JSONObject(post(Servidor.start().baseUrl() + "/stub/pedido", null, pedido.toString()));
        String id = pedida.getString("viajeId");
        // The offer reaches the driver once the server has the "disponible"; it is taken then.
        String token = activity.getSharedPreferences("chofer", 0).getString("token", null);
        esperar(() -> {
            try {
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(Servidor.start().baseUrl() + "/api/chofer/oferta/" + id).openConnection();
                c.setRequestProperty("Authorization", "Bearer " + token);
                return c.getResponseCode() == 200;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        s.accept(id);
        esperar(() -> ((TripState) RideStore.store.getValue()).viaje != null && ((TripState) RideStore.store.getValue()).viaje.tripId.equals(id));
        return pedida;
    }

    /** The shift of the last trip taken; ended when the next one starts. */
    private static org.robolectric.android.controller.ServiceController<ServicioChofer> turno;

    /** Ends the service of the last trip's shift, as Android does when it stops it; nothing without one. */
    static void terminarTurno() {
        if (turno != null) {
            turno.destroy();
            turno = null;
        }
    }

    /** A JSON request to the stand-in (with the driver's token when given); the answer's body, or the error's. */
    static String post(String url, String token, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes("UTF-8"));
        }
        java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return new String(in.readAllBytes(), "UTF-8");
    }

    /** The finished trip id as the stand-in lists it in the driver's history; null while it is not finished. */
    static JSONObject terminado(MainActivity activity, String id) throws Exception {
        String token = activity.getSharedPreferences("chofer", 0).getString("token", null);
        org.json.JSONArray viajes = new JSONObject(post(Servidor.start().baseUrl() + "/api/chofer/viajes", token, null)).getJSONArray("viajes");
        for (int i = 0; i < viajes.length(); i++) {
            if (viajes.getJSONObject(i).getString("id").equals(id)) {
                return viajes.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The trip screen («Cómo llegar») of the trip on screen: the car's fix comes, «Navegar» on the
     * trip card with this app's guide, and «Ver el viaje en el mapa» while La Habana's map is not
     * on the phone; the car at lat, lng when given.
     */
    static AlertDialog pantallaViaje(MainActivity activity) throws InterruptedException {
        return pantallaViaje(activity, 23.12, -82.41);
    }

    static AlertDialog pantallaViaje(MainActivity activity, double lat, double lng) throws InterruptedException {
        MarcasTest.enPosicion(activity, lat, lng);
        TarjetaViajeTest.control(activity.findViewById(R.id.fichaSobreMapa), "Navegar").performClick();
        dialogo(activity, "¿Cómo quieres navegar?").getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(() -> DescargaTest.hoja(activity, "Te falta el mapa para guiarte") != null);
        DescargaTest.hoja(activity, "Te falta el mapa para guiarte").getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        esperar(() -> dialogo(activity, "Cómo llegar") != null);
        return dialogo(activity, "Cómo llegar");
    }

    /** Opens the menu (⋯) and taps the row with this title. */
    static void fila(MainActivity activity, String titulo) {
        activity.showStyledDialog();
        ShadowLooper.idleMainLooper();
        ((View) vista(ShadowDialog.getLatestDialog(), titulo).getParent().getParent()).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view that shows this text in the dialog, or null. */
    static View vista(android.app.Dialog dialog, String texto) {
        for (View v : vistas(dialog)) {
            if (v instanceof TextView && texto.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /** The first view of this type in the dialog, or null. */
    static <T extends View> T vista(android.app.Dialog dialog, Class<T> tipo) {
        for (View v : vistas(dialog)) {
            if (tipo.isInstance(v)) {
                return tipo.cast(v);
            }
        }
        return null;
    }

    /** The texts the dialog shows, one a line. */
    static String textos(android.app.Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        for (View v : vistas(dialog)) {
            if (v instanceof TextView && v.isShown()) {
                sb.append(((TextView) v).getText()).append('\n');
            }
        }
        return sb.toString();
    }

    private static java.util.List<View> vistas(android.app.Dialog dialog) {
        java.util.List<View> out = new java.util.ArrayList<>(java.util.List.of(dialog.getWindow().getDecorView()));
        for (int n = 0; n < out.size(); n++) {
            for (int i = 0; out.get(n) instanceof ViewGroup && i < ((ViewGroup) out.get(n)).getChildCount(); i++) {
                out.add(((ViewGroup) out.get(n)).getChildAt(i));
            }
        }
        return out;
    }
}
