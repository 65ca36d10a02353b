package com.melsalix.chofer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.driver2.ActiveTrip;
import app.driver2.Pantalla;
import app.driver2.Place;
import app.driver2.RideStore;

import java.util.ArrayDeque;
import java.util.UUID;
import kotlin.jvm.functions.Function1;
import okhttp3.WebSocket;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shift's foreground service.
 */
public final class ServicioChofer extends Service {
    public static ServicioChofer instance;
    // The service under the names that the decompiled Kotlin callers read (its companion object).
    public static ServicioChofer Companion, instancia, INSTANCE;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Server clock minus the phone's clock in ms, 0 when under a minute (DriverHelpers.syncServerClock). */
    public static volatile long lastAlertTimestamp;
    /** Set once the driver was told that the phone's clock is off by five minutes or more. */
    public static volatile boolean running;
    /** Vibration of the alarm, offers and scheduled channels and of the pre-O offers builder. */
    public static final long[] vibratePattern = {0L, 600L, 300L, 600L, 300L, 600L};

    /** The live shift socket; null while disconnected. */
    public WebSocket socket;

    /** Sends the heading ("rumbo") the driver picked; nothing is sent while there is no socket. */
    public final void enviarRumbo(Place lugar) {
        WebSocket ws = this.socket;
        if (ws == null) {
            return;
        }
        try {
            ws.send(new JSONObject().put("t", "rumbo").put("zona", lugar.name).put("lat", lugar.lat).put("lng", lugar.lng).toString());
        } catch (JSONException e) {
            // A message that cannot be built is dropped.
        }
    }

    /** Outgoing socket messages not yet sent, oldest first. */
    public final ArrayDeque<JSONObject> colaSalida = new ArrayDeque<>();
    /** Monotonic sequence stamped on every queued message. */
    public long seqSalida;

    /**
     * Stamps the message with mid, ts and seq, queues it and sends the queue when the socket is
     * up; otherwise it waits in the queue for the next procesarCola.
     */
    public final void encolarMensaje(JSONObject msg) {
        try {
            if (!msg.has("mid")) {
                msg.put("mid", UUID.randomUUID().toString());
            }
            msg.put("ts", System.currentTimeMillis());
            synchronized (this.colaSalida) {
                msg.put("seq", ++this.seqSalida);
                this.colaSalida.addLast(msg);
            }
        } catch (JSONException e) {
            // A message that cannot be stamped is dropped.
            return;
        }
        procesarCola();
    }

    /** Sends the queued messages in order; stops at the first one the socket refuses. */
    public final void procesarCola() {
        WebSocket ws = this.socket;
        if (ws == null) {
            return;
        }
        synchronized (this.colaSalida) {
            while (!this.colaSalida.isEmpty()) {
                if (!ws.send(this.colaSalida.peekFirst().toString())) {
                    return;
                }
                this.colaSalida.pollFirst();
            }
        }
    }

    /** The driver sets off to the pickup of the current trip. */
    public final void iniciarRuta() {
        ActiveTrip viaje = ((Pantalla) RideStore.store.getValue()).viaje;
        if (viaje == null) {
            return;
        }
        try {
            encolarMensaje(new JSONObject().put("t", "de_camino").put("viajeId", viaje.tripId));
        } catch (JSONException e) {
            // Not reached: the keys are fixed strings.
        }
    }

    /** Marks arrival at the pickup locally (llegada time) and tells the server, with the last fix if known. */
    public final void marcarLlegada() {
        Pantalla pantalla = (Pantalla) RideStore.store.getValue();
        ActiveTrip viaje = pantalla.viaje;
        if (viaje == null) {
            return;
        }
        final String viajeId = viaje.tripId;
        final Long ahora = System.currentTimeMillis();
        // Bits set keep the old value: everything but arrivedTs (0x800000) is kept.
        RideStore.update(s -> conViaje((Pantalla) s, viajeId, v -> ActiveTrip.copy$default(v, 0.0, 0, false, 0, ahora,
                null, null, null, null, null, null, ~0x800000, 24576)));
        try {
            JSONObject msg = new JSONObject().put("t", "llegue").put("viajeId", viajeId);
            if (pantalla.ultimaLat != null && pantalla.ultimaLng != null) {
                msg.put("lat", pantalla.ultimaLat.doubleValue()).put("lng", pantalla.ultimaLng.doubleValue());
            }
            encolarMensaje(msg);
        } catch (JSONException e) {
            // Not reached: the values are plain numbers and strings.
        }
    }

    /** Applies a trip state locally; "recogido" marks the current trip as picked up. */
    public final void actualizarEstado(String viajeId, String estado) {
        if (!"recogido".equals(estado)) {
            return;
        }
        // Bits set keep the old value: everything but picked (0x20) is kept.
        RideStore.update(s -> conViaje((Pantalla) s, viajeId, v -> v.picked ? v
                : ActiveTrip.copy$default(v, 0.0, 0, true, 0, null, null, null, null, null, null, null, ~0x20, 24576)));
    }

    /** The state with the current trip replaced by cambio(trip), when its id is viajeId. */
    private static Pantalla conViaje(Pantalla p, String viajeId, Function1<ActiveTrip, ActiveTrip> cambio) {
        ActiveTrip actual = p.viaje;
        if (actual == null || !actual.tripId.equals(viajeId)) {
            return p;
        }
        ActiveTrip viaje = cambio.invoke(actual);
        // Only the viaje field (bit 0x4000 of the first mask) comes from the arguments.
        return Pantalla.copy(p,
                null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, viaje, null,
                null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null,
                false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null,
                null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false,
                0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L,
                null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null,
                false, null, null, -16385, -1, -1, 511);
    }
}
