package com.melsalix.chofer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.driver2.ReviewState;
import app.driver2.RideStore;
import app.driver2.TripQueue;
import app.driver2.TripState;
import app.messaging.CallDispatcher;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public final class CobroSinTurnoTest {
    @After
    public void fin() {
        Sesion.terminarTurno();
    }

    private static TripState pantalla() {
        return (TripState) RideStore.store.getValue();
    }

    /** Charged while the socket is down, then the service ends: CobroPendienteWorker closes the trip at the server without a shift. */
    @Test
    public void aClosingLeftQueuedIsChargedWithoutShift() throws Exception {
        MainActivity activity = Sesion.entrar("52345678", "2345");
        String id = Sesion.viaje(activity, "{}").getString("viajeId");
        ServicioChofer s = ServicioChofer.instance;
        Sesion.esperar(() -> s.cachedValues.isEmpty());
        s.socket.cancel();
        Sesion.esperar(() -> !s.active);
        activity.findViewById(R.id.btnCobrar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Sesion.terminarTurno();
        Sesion.esperar(() -> ColaTest.terminado(activity, id) != null);
        assertEquals("completado", ColaTest.terminado(activity, id).getString("estado"));
        Sesion.esperar(() -> pantalla().viaje == null);
        assertEquals("{}", activity.getSharedPreferences("chofer", 0).getString("ws_pendientes_2", null));
    }

    /** The driver's saved queue holding only this closing, as a service leaves it (CallDispatcher's pending map). */
    static void cierre(Context app, int chofer, String viajeId) throws Exception {
        cierre(app, chofer, viajeId, new LinkedHashMap<>());
    }

    static void cierre(Context app, int chofer, String viajeId, LinkedHashMap<String, String> cola) throws Exception {
        String mid = viajeId + "-" + System.nanoTime();
        cola.put(mid, new JSONObject().put("t", "completado").put("viajeId", viajeId).put("mid", mid).put("ts", 1L).put("seq", 1L).toString());
        new CallDispatcher(app.getSharedPreferences("chofer", 0), chofer).saveState(new ReviewState(), cola);
    }

    /** TripQueue.sendPendingCharge as CobroPendienteWorker runs it, off the main thread: true asks for a retry. */
    static boolean enviar(Context app) throws Exception {
        FutureTask<Object> envio = new FutureTask<>(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> {
            try {
                return TripQueue.INSTANCE.sendPendingCharge(app, c);
            } catch (org.json.JSONException e) {
                throw new AssertionError(e);
            }
        }));
        new Thread(envio).start();
        Sesion.esperar(envio::isDone);
        return (Boolean) envio.get();
    }

    /**
     * What the answer to /api/chofer/cobro-sin-turno leaves: nothing goes while the service runs
     * (retry) nor from a queue that does not start with the closing (drop); an unknown trip (400) and another driver's trip (403) drop the closing; 409
     * con_socket while the driver's socket is open, and no answer at all, retry it.
     */
    @Test
    public void theAnswerDecidesRetryOrDrop() throws Exception {
        MainActivity activity = Sesion.entrar("51234567", "1234");
        Context app = activity.getApplicationContext();
        String id = Sesion.viaje(activity, "{}").getString("viajeId");
        cierre(app, 1, id);
        assertTrue(enviar(app));
        assertNull(ColaTest.terminado(activity, id));
        Sesion.terminarTurno();
        // A queue whose first frame is not the closing (nor its price or progress) is not sent.
        LinkedHashMap<String, String> cruzada = new LinkedHashMap<>();
        cruzada.put("m0", new JSONObject().put("t", "llegue").put("viajeId", id).put("mid", "m0").put("ts", 1L).put("seq", 0L).toString());
        cierre(app, 1, id, cruzada);
        assertFalse(enviar(app));
        assertNull(ColaTest.terminado(activity, id));
        cierre(app, 1, "no-existe");
        assertFalse(enviar(app));

        String base = Servidor.start().baseUrl();
        String otro = new JSONObject(Sesion.post(base + "/api/chofer/login", null, "{\"telefono\":\"53456789\",\"pin\":\"3456\"}")).getString("token");
        app.getSharedPreferences("chofer", 0).edit().putString("token", otro).commit();
        cierre(app, 3, id);
        assertFalse(enviar(app));
        String ticket = new JSONObject(Sesion.post(base + "/api/ws-ticket", otro, "{}")).getString("ticket");
        java.util.concurrent.atomic.AtomicBoolean abierto = new java.util.concurrent.atomic.AtomicBoolean();
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder().url(base.replace("http", "ws") + "/ws?ticket=" + ticket).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, okhttp3.Response r) {
                abierto.set(true);
            }
        });
        Sesion.esperar(abierto::get);
        cierre(app, 3, id);
        try {
            assertTrue(enviar(app));
        } finally {
            socket.cancel();
        }
        System.setProperty("chofer.servidor", "http://127.0.0.1:1");
        try {
            assertTrue(enviar(app));
        } finally {
            Servidor.start();
        }
        assertNull(ColaTest.terminado(activity, id));
    }
}
