package com.melsalix.chofer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.driver2.DeliveryPhotoQueue;
import app.driver2.PendingMeter;
import app.driver2.TripQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public final class ReintentosTest {
    private final Map<String, AtomicInteger> llamadas = new ConcurrentHashMap<>();
    private HttpServer caido;

    /** From here every call goes to a server that answers 503 to all, counting the calls by path. */
    private void fallando() throws Exception {
        this.caido = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.caido.createContext("/", ex -> {
            this.llamadas.computeIfAbsent(ex.getRequestURI().getPath(), k -> new AtomicInteger()).incrementAndGet();
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        this.caido.start();
        System.setProperty("chofer.servidor", "http://127.0.0.1:" + this.caido.getAddress().getPort());
    }

    @After
    public void fin() {
        if (this.caido != null) {
            this.caido.stop(0);
        }
    }

    private int n(String path) {
        AtomicInteger c = this.llamadas.get(path);
        return c == null ? 0 : c.get();
    }

    /** Lets the clock run, two minutes a step, so the work's back-off ends, until cond holds. */
    private static void pasar(BooleanSupplier cond) throws InterruptedException {
        Sesion.esperar(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
            return cond.getAsBoolean();
        });
    }

    /**
     * While the server fails, CobroPendienteWorker gives up after 8 runs and MedidorPendienteWorker
     * after 6; the closing and the meter stay saved, and the next schedule (the next shift's end) runs again.
     */
    @Test
    public void cobroYMedidorParanEnSuTope() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        SharedPreferences prefs = prefs(activity);
        CobroSinTurnoTest.cierre(activity, 3, "v1");
        String cola = prefs.getString("ws_pendientes_3", null);
        prefs.edit().putString("medidor_3", "{\"shiftId\":\"t1\",\"driverId\":3,\"version\":2}").commit();
        fallando();
        TripQueue.scheduleCobroPendiente(activity);
        PendingMeter.INSTANCE.enqueue(activity);
        pasar(() -> n("/api/chofer/cobro-sin-turno") == 8 && n("/api/chofer/turno-resumen") == 6);
        // Without the clock running, only a work that has ended lets a new one in (KEEP, APPEND).
        Sesion.esperar(() -> {
            TripQueue.scheduleCobroPendiente(activity);
            PendingMeter.INSTANCE.enqueue(activity);
            return n("/api/chofer/cobro-sin-turno") > 8 && n("/api/chofer/turno-resumen") > 6;
        });
        assertEquals(cola, prefs.getString("ws_pendientes_3", null));
        assertFalse(prefs.contains("medidor_ack_turno_3"));
    }

    /**
     * The profile photo, the delivery photos and the silences have no cap: while the server fails
     * they stay and are retried past 8 runs; once the server answers, the next retry empties the
     * queues and the silence is on the server.
     */
    @Test
    public void fotosYSilenciosSinTope() throws Exception {
        MainActivity activity = Sesion.entrar("53456789", "3456");
        String base = Servidor.start().baseUrl();
        JSONObject punto = new JSONObject().put("lat", 23.13).put("lng", -82.38).put("dir", "Prado 1");
        String id = new JSONObject(Sesion.post(base + "/stub/programado", null, new JSONObject().put("origen", punto)
                .put("destino", punto).put("precio", 400).toString())).getString("viajeId");
        File perfil = new File(activity.getNoBackupFilesDir(), "fotos_perfil/3");
        File entrega = DeliveryPhotoQueue.INSTANCE.dir(activity);
        perfil.mkdirs();
        entrega.mkdirs();
        for (File f : new File[] {new File(perfil, "chofer@" + System.currentTimeMillis() + ".raw"), new File(entrega, "v1.jpg")}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        fallando();
        app.driver2.PhotoQueue.INSTANCE.enqueueWork$chofer(activity);
        DeliveryPhotoQueue.INSTANCE.enqueue(activity);
        new SilenciarReceptor().onReceive(activity, new Intent().putExtra("viajeId", id).putExtra("chofer", 3));
        String silenciar = "/api/chofer/programados/" + id + "/silenciar";
        pasar(() -> n("/api/chofer/foto") > 8 && n("/api/chofer/foto-entrega") > 8 && n(silenciar) > 8);
        assertEquals(1, perfil.list().length);
        assertEquals(1, entrega.list().length);
        assertEquals(1, prefs(activity).getStringSet("silencios_pendientes_3", null).size());

        Servidor.start();
        pasar(() -> perfil.list().length == 0 && entrega.list().length == 0
                && prefs(activity).getStringSet("silencios_pendientes_3", null).isEmpty());
        assertTrue(new JSONObject(Sesion.post(base + "/api/chofer/programados", prefs(activity).getString("token", null), null))
                .getJSONArray("silenciados").toString().contains("\"id\":\"" + id + "\""));
    }

    private static SharedPreferences prefs(MainActivity activity) {
        return activity.getSharedPreferences("chofer", 0);
    }
}
