package com.melsalix.chofer;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import app.driver2.ActiveTrip;
import app.driver2.AlertSoundPlayer;
import app.driver2.ApiClient;
import app.driver2.RatingRequest;
import app.driver2.ChoferUpdater;
import app.driver2.DriverHelpers;
import app.driver2.DriverServiceContinuation;
import app.driver2.FetchPendingCancellations;
import app.driver2.FetchWsTicket;
import app.driver2.HeartbeatLoop;
import app.driver2.JsonStateReducer;
import app.driver2.LocationPhase;
import app.driver2.TripState;
import app.driver2.Place;
import app.driver2.PrefsMigration;
import app.driver2.PriceOpinion;
import app.driver2.Rejection;
import app.driver2.ReviewState;
import app.driver2.RideHelpersKt;
import app.driver2.RideState;
import app.driver2.RideStore;
import app.driver2.ScheduledRide;
import app.driver2.ScheduledRidesLoader;
import app.driver2.SendMessageCoroutine;
import app.driver2.ServiceRestartLoopKt;
import app.driver2.ServiceStartupTaskKt;
import app.driver2.ServiceStateTaskKt;
import app.driver2.ShiftState;
import app.driver2.StateLoader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.json.JSONArray;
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
     * up; otherwise it waits in the queue for the next procesarCola. Returns whether it went out.
     */
    public final boolean encolarMensaje(JSONObject msg) {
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
            return false;
        }
        procesarCola();
        guardarCola();
        synchronized (this.colaSalida) {
            return !this.colaSalida.contains(msg);
        }
    }

    /** Sends the queued messages in order, each then waiting for its answer in cachedValues; stops at the first one the socket refuses. */
    public final void procesarCola() {
        WebSocket ws = this.socket;
        if (ws == null) {
            return;
        }
        synchronized (this.colaSalida) {
            while (!this.colaSalida.isEmpty()) {
                String texto = this.colaSalida.peekFirst().toString();
                if (!ws.send(texto)) {
                    return;
                }
                synchronized (this.cachedValues) {
                    this.cachedValues.put(this.colaSalida.pollFirst().optString("mid"), texto);
                }
            }
        }
    }

    /** The driver sets off to the pickup of the current trip. */
    public final void iniciarRuta() {
        ActiveTrip viaje = ((TripState) RideStore.store.getValue()).viaje;
        if (viaje == null) {
            return;
        }
        try {
            encolarMensaje(new JSONObject().put("t", "en_camino").put("viajeId", viaje.tripId));
        } catch (JSONException e) {
            // Not reached: the keys are fixed strings.
        }
    }

    /** Marks arrival at the pickup locally (llegada time) and tells the server, with the last fix if known. */
    public final void marcarLlegada() {
        TripState pantalla = (TripState) RideStore.store.getValue();
        ActiveTrip viaje = pantalla.viaje;
        if (viaje == null) {
            return;
        }
        final String viajeId = viaje.tripId;
        final Long ahora = System.currentTimeMillis();
        // Bits set keep the old value: everything but arrivedTs (0x800000) is kept.
        RideStore.update(s -> conViaje((TripState) s, viajeId, v -> ActiveTrip.copy$default(v, 0.0, 0, false, 0, ahora,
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
        RideStore.update(s -> conViaje((TripState) s, viajeId, v -> v.picked ? v
                : ActiveTrip.copy$default(v, 0.0, 0, true, 0, null, null, null, null, null, null, null, ~0x20, 24576)));
    }

    /** The state with the current trip replaced by cambio(trip), when its id is viajeId. */
    private static TripState conViaje(TripState p, String viajeId, Function1<ActiveTrip, ActiveTrip> cambio) {
        ActiveTrip actual = p.viaje;
        if (actual == null || !actual.tripId.equals(viajeId)) {
            return p;
        }
        return conViajeNuevo(p, cambio.invoke(actual));
    }

    /**
     * Closes the current trip: sends "completado" through the queue. The cash the driver received
     * (so the server can credit the change), the drop-off point picked on the map, the ride's
     * start and its length in seconds go along when known.
     */
    public final void complete(Integer recibido, double[] destino, long inicio, int segundos) {
        ActiveTrip viaje = ((TripState) RideStore.store.getValue()).viaje;
        if (viaje == null) {
            return;
        }
        try {
            JSONObject msg = new JSONObject().put("t", "completado").put("viajeId", viaje.tripId);
            if (recibido != null) {
                msg.put("recibido", recibido.intValue());
            }
            if (destino != null && destino.length >= 2) {
                msg.put("lat", destino[0]).put("lng", destino[1]);
            }
            if (inicio > 0L) {
                msg.put("inicio", inicio);
            }
            if (segundos > 0) {
                msg.put("segundos", segundos);
            }
            encolarMensaje(msg);
        } catch (JSONException e) {
            // Not reached: the values are plain numbers and strings.
        }
    }

    /** Takes the offered trip: its card (or the shared offer) goes, and the server moves it from offered to accepted. */
    public final void accept(String viajeId) {
        RideStore.update(new app.driver2.StateTransform(10, viajeId));
        try {
            encolarMensaje(new JSONObject().put("t", "aceptar").put("viajeId", viajeId));
        } catch (JSONException e) {
            // Not reached: the keys are fixed strings.
        }
    }

    /** Declines the offer with the reason the driver picked: its card goes; the server offers it to the next driver. */
    public final void rechazarOferta(String viajeId, String motivo) {
        RideStore.update(new app.driver2.StateTransform(11, viajeId));
        try {
            encolarMensaje(new JSONObject().put("t", "rechazar").put("viajeId", viajeId).put("motivo", motivo));
        } catch (JSONException e) {
            // Not reached: the values are plain strings.
        }
    }

    /** Applies the trip's new state locally, before the message that tells the server goes out. */
    public final void actualizarEstadoViaje(String viajeId, String estado) {
        actualizarEstado(viajeId, estado);
    }

    /** Forgets the arrival time of the current trip (the trip was cancelled or left). */
    public final void limpiarLlegada() {
        ActiveTrip viaje = ((TripState) RideStore.store.getValue()).viaje;
        if (viaje == null || viaje.arrivedTs == null) {
            return;
        }
        final String viajeId = viaje.tripId;
        // Bits set keep the old value: everything but arrivedTs (0x800000) is kept.
        RideStore.update(s -> conViaje((TripState) s, viajeId, v -> ActiveTrip.copy$default(v, 0.0, 0, false, 0, null,
                null, null, null, null, null, null, ~0x800000, 24576)));
    }

    /** Sends a chat message to the passenger of the current trip. */
    public final void sendText(String texto) {
        ActiveTrip viaje = ((TripState) RideStore.store.getValue()).viaje;
        if (viaje == null) {
            return;
        }
        try {
            encolarMensaje(new JSONObject().put("t", "chat").put("viajeId", viaje.tripId).put("texto", texto));
        } catch (JSONException e) {
            // Not reached: the values are plain strings.
        }
    }

    /** The preference key for the signed-in driver ("<key>_<id>"); without a session, the key itself. */
    public final String localize(String key) {
        SharedPreferences prefs = getSharedPreferences("chofer", MODE_PRIVATE);
        Integer id = PrefsMigration.parseUserId(prefs);
        return id != null ? PrefsMigration.keyForUser(id, key) : key;
    }

    /**
     * Starts the dispatch chat's send loop for the shift: a draft the driver sent while offline
     * goes out with backoff, and a refresh signal retries at once. It runs in the service's
     * scope, so it ends with the shift; a second call while it runs does nothing.
     */
    final void bindDispatchSendLoop() {
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ServiceRestartLoopKt.serviceRestartLoop(this, s, c));
    }

    /** Requests the service still owes the server or the screen (ratings waiting, ...). */
    public ReviewState estado = new ReviewState();

    /** Starts stop time on the current trip where the car is; without a reliable fix it waits for one. */
    public final void registrarParada() {
        ActiveTrip viaje = ((TripState) RideStore.store.getValue()).viaje;
        if (viaje == null) {
            return;
        }
        this.paradaPendiente = viaje.tripId;
        this.paradaPendienteDesde = SystemClock.elapsedRealtime();
        sendPendingStop(false);
    }

    /** Trip whose stop is still to be sent, waiting for a reliable fix; null when none. */
    public String paradaPendiente;
    /** When that stop was asked for (elapsedRealtime ms). */
    private long paradaPendienteDesde;

    /**
     * Sends the waiting stop with the car's position once the GPS is reliable; forzar, or a wait
     * of a minute, sends it without a position.
     */
    public final void sendPendingStop(boolean forzar) {
        String viajeId = this.paradaPendiente;
        if (viajeId == null) {
            return;
        }
        TripState pantalla = (TripState) RideStore.store.getValue();
        boolean conPosicion = this.bookingQueue.good && pantalla.ultimaLat != null && pantalla.ultimaLng != null;
        if (!conPosicion && !forzar && SystemClock.elapsedRealtime() - this.paradaPendienteDesde < 60_000L) {
            return;
        }
        try {
            JSONObject msg = new JSONObject().put("t", "parada").put("viajeId", viajeId);
            if (conPosicion) {
                msg.put("lat", pantalla.ultimaLat.doubleValue()).put("lng", pantalla.ultimaLng.doubleValue());
            }
            encolarMensaje(msg);
            this.paradaPendiente = null;
        } catch (JSONException e) {
            // Not reached: the values are plain numbers and strings.
        }
    }

    /** Sets the heading zone; null clears it. */
    public final void setRumbo(String zona) {
        try {
            encolarMensaje(new JSONObject().put("t", "rumbo").put("zona", zona == null ? "" : zona));
        } catch (JSONException e) {
            // Not reached: the values are plain strings.
        }
    }

    /** Sends the driver's opinion of a trip's fare with the fare he thinks right. */
    public final void reportarTarifa(String viajeId, String opinion, int precio) {
        try {
            encolarMensaje(new JSONObject().put("t", "tarifa").put("viajeId", viajeId).put("opinion", opinion).put("precio", precio));
        } catch (JSONException e) {
            // Not reached: the values are plain numbers and strings.
        }
    }

    /**
     * Shows the first rating and the first fare opinion still pending in estado on the screen; the
     * last closing and the count of closings come with them (StateLoader 1).
     */
    public final void refreshState() {
        RideStore.update(new StateLoader(this, 1));
        List pendientes = this.estado.ratings;
        RatingRequest calificar = pendientes == null || pendientes.isEmpty() ? null : (RatingRequest) pendientes.get(0);
        List opiniones = this.estado.opinions;
        PriceOpinion opinion = opiniones == null || opiniones.isEmpty() ? null : (PriceOpinion) opiniones.get(0);
        // Bits set keep the old value: only calificar (0x10000000) and opinionPrecio (0x80000000)
        // of mask1 come from the arguments.
        RideStore.update(s -> TripState.copy((TripState) s,
                null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null,
                null, null, 0L, null, null, 0, false, null, null, 0, null, 0, calificar, null, 0, opinion, null,
                false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null,
                null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false,
                0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L,
                null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null,
                false, null, null, ~(0x10000000 | 0x80000000), -1, -1, 511));
    }

    /** Turns receiving offers on or off, on the screen at once and then on the server. */
    public final void cambiarDisponible(boolean on) {
        // A pause starts the clock of the "Sigues en pausa" reminder; going back on clears it.
        this.loc2 = on ? 0L : System.currentTimeMillis();
        this.enServicio = false;
        if (on) {
            // Back on, the pause reminder leaves the home (StateTransform 5 clears SwitchFunction 0's notice only) and the shade.
            RideStore.update(new app.driver2.StateTransform(5, ((TripState) new app.driver2.SwitchFunction(0).invoke(RideStore.store.getValue())).aviso));
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel("⏸️ Sigues en pausa".hashCode());
        }
        // Bits set keep the old value: only disponible (0x40 of mask1) comes from the arguments.
        RideStore.update(s -> TripState.copy((TripState) s,
                null, false, false, false, false, on, null, 0L, null, null, null, null, 0L, null, null,
                null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null,
                false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null,
                null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false,
                0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L,
                null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null,
                false, null, null, ~0x40, -1, -1, 511));
        try {
            encolarMensaje(new JSONObject().put("t", "disponible").put("on", on));
        } catch (JSONException e) {
            // Not reached: the values are fixed.
        }
    }

    /** Asks the server to set the passenger count of the current trip; its answer updates the trip. */
    public final void cambiarPasajeros(int pasajeros) {
        ActiveTrip viaje = ((TripState) RideStore.store.getValue()).viaje;
        if (viaje == null) {
            return;
        }
        try {
            encolarMensaje(new JSONObject().put("t", "pasajeros").put("viajeId", viaje.tripId).put("pasajeros", pasajeros));
        } catch (JSONException e) {
            // Not reached: the values are plain numbers and strings.
        }
    }

    /** Tells the server whether the driver keeps following the dispatch call on screen. */
    public final void avisarSigo(boolean sigo) {
        TripState pantalla = (TripState) RideStore.store.getValue();
        if (pantalla.llamado == null) {
            return;
        }
        try {
            encolarMensaje(new JSONObject().put("t", "sigo").put("id", pantalla.llamado.id).put("sigo", sigo));
        } catch (JSONException e) {
            // Not reached: the values are plain strings.
        }
    }

    /** Applies a state of the extra trip locally: "recogido" marks it picked up, "completado" ends it. */
    public final void updateTripStatus(String viajeId, String estado) {
        RideStore.update(s -> {
            TripState p = (TripState) s;
            ActiveTrip extra = p.viajeExtra;
            if (extra == null || !extra.tripId.equals(viajeId)) {
                return p;
            }
            ActiveTrip nuevo;
            if ("recogido".equals(estado)) {
                // Bits set keep the old value: everything but picked (0x20) is kept.
                nuevo = ActiveTrip.copy$default(extra, 0.0, 0, true, 0, null, null, null, null, null, null, null, ~0x20, 24576);
            } else if ("completado".equals(estado)) {
                nuevo = null;
            } else {
                return p;
            }
            return conViajeExtra(p, nuevo);
        });
    }

    /** Queues a trip event (recogido, completado) for the server; it waits in the queue while offline. */
    public final void sendTripEvent(JSONObject evento) {
        encolarMensaje(evento);
    }

    /** The trip whose state is being watched; null when there is none. */
    public volatile String activeViajeId;

    /** Stops watching the trip once it is no longer the current one on the screen. */
    public static void revisarEstadoViaje(ServicioChofer servicio) {
        String viajeId = servicio.activeViajeId;
        if (viajeId == null) {
            return;
        }
        ActiveTrip viaje = ((TripState) RideStore.store.getValue()).viaje;
        if (viaje == null || !viaje.tripId.equals(viajeId)) {
            servicio.activeViajeId = null;
        }
    }

    /** Whether the driver has a trip assigned right now. */
    public static boolean tieneViajeAsignado() {
        return ((TripState) RideStore.store.getValue()).viaje != null;
    }

    /** Trip ids of the messages still waiting in the outgoing queue. */
    public final Set<String> pendingTripIds() {
        Set<String> ids = new LinkedHashSet<>();
        synchronized (this.colaSalida) {
            for (JSONObject msg : this.colaSalida) {
                String id = msg.optString("viajeId", "");
                if (!id.isEmpty()) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    /** How many times the phone has booted; -1 when the system does not say. */
    public final int getBootCount() {
        return Settings.Global.getInt(getContentResolver(), Settings.Global.BOOT_COUNT, -1);
    }

    /** The shift's meter (time in service, pauses), saved after each change. */
    public ShiftState connectionMonitor;

    /** GPS cadence: quick (RAPIDO) while no good fix is in hand, steady (CADENCIA) once one is. */
    public RideState bookingQueue = RideHelpersKt.newSignalState(SystemClock.elapsedRealtime(), null, null);
    private LocationListener escuchaGps;
    private long intervaloGps;

    /** (Re)starts the GPS requests, every 2 s with a trip or while seeking a fix, else every 10 s. */
    public final void startLocationUpdates(boolean conViaje) {
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (lm == null || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        long intervalo = conViaje || this.bookingQueue.phase == LocationPhase.RAPIDO ? 2000L : 10000L;
        if (this.escuchaGps != null) {
            if (intervalo == this.intervaloGps) {
                return;
            }
            lm.removeUpdates(this.escuchaGps);
        } else {
            this.escuchaGps = this::alRecibirPosicion;
        }
        this.intervaloGps = intervalo;
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalo, 0f, this.escuchaGps, Looper.getMainLooper());
    }

    /** A new fix: kept as the last position (screen and prefs), judged for the cadence, traced on a trip. */
    private void alRecibirPosicion(Location location) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        // Fixes out of range or at 0,0 are dropped, as the map listener does.
        if (!(-90.0d <= lat && lat <= 90.0d) || !(-180.0d <= lng && lng <= 180.0d) || (lat == 0.0d && lng == 0.0d)) {
            return;
        }
        Float precision = location.hasAccuracy() ? location.getAccuracy() : null;
        long edadMs = Math.max(0L, (SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos()) / 1_000_000L);
        this.bookingQueue = RideHelpersKt.newSignalState(SystemClock.elapsedRealtime(), precision, edadMs);
        // The fix's position, time and speed (LocationStateMapper 0).
        RideStore.update(new app.driver2.LocationStateMapper(location, 0));
        getSharedPreferences("chofer", MODE_PRIVATE).edit().putFloat("ultima_lat", (float) lat).putFloat("ultima_lng", (float) lng).apply();
        ActiveTrip viaje = ((TripState) RideStore.store.getValue()).viaje;
        if (viaje != null && this.bookingQueue.good) {
            synchronized (this.trazaRuta) {
                if (!viaje.tripId.equals(this.trazaViajeId)) {
                    this.trazaRuta.clear();
                    this.trazaViajeId = viaje.tripId;
                }
                this.trazaRuta.add(new double[]{lat, lng, System.currentTimeMillis()});
            }
        }
    }

    /** Shows on screen whether the GPS is good, from the cadence state. */
    public final void updateGpsStatus() {
        RideState st = this.bookingQueue;
        boolean bueno = st.good;
        String texto = !bueno ? "Buscando GPS…" : st.accuracyM != null ? "GPS ±" + st.accuracyM + " m" : "GPS bien";
        // Bits set keep the old value: only gpsTexto and gpsBueno (mask3) come from the arguments.
        RideStore.update(p -> TripState.copy((TripState) p, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, texto, bueno, false, 0L, 0L, null, null, null, false, null, null, -1, -1, 1073741823, 511));
        // The scheduled rides held back while the GPS was poor (tripsFilterTask) are announced now.
        JSONObject retenidos = this.lastPaxMessage;
        if (bueno && retenidos != null) {
            this.lastPaxMessage = null;
            notifyScheduledTrips(retenidos);
        }
    }

    /** Points driven on the current trip not yet sent: lat, lng, ms. */
    private final ArrayList<double[]> trazaRuta = new ArrayList<>();
    private String trazaViajeId;

    /** Sends the points driven on the trip in batches of 10, or whatever there is when forzar. */
    public final void sendRouteTrace(boolean forzar) {
        JSONArray puntos = new JSONArray();
        String viajeId;
        synchronized (this.trazaRuta) {
            viajeId = this.trazaViajeId;
            if (viajeId == null || this.trazaRuta.isEmpty() || (!forzar && this.trazaRuta.size() < 10)) {
                return;
            }
            try {
                for (double[] punto : this.trazaRuta) {
                    puntos.put(new JSONArray().put(punto[0]).put(punto[1]).put((long) punto[2]));
                }
            } catch (JSONException e) {
                // Not reached: positions are finite numbers.
                return;
            }
            this.trazaRuta.clear();
        }
        try {
            encolarMensaje(new JSONObject().put("t", "traza").put("viajeId", viajeId).put("puntos", puntos));
        } catch (JSONException e) {
            // Not reached: the values are plain strings and arrays.
        }
    }

    /** When the current pause started (ms); 0 while receiving trips. */
    public long loc2;
    /** Whether the "Sigues en pausa" reminder was shown for this pause. */
    public boolean enServicio;
    /** How long a pause lasts before the reminder (1 hour). */
    public long startTime2 = 3_600_000L;

    /** Posts a notice on the "avisos" channel; a tap opens accion, or the app when null. */
    public final void showAviso(String titulo, String texto, PendingIntent accion) {
        PendingIntent abrir = accion != null ? accion
                : PendingIntent.getActivity(this, 2, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, "avisos") : new Notification.Builder(this);
        Notification aviso = builder.setSmallIcon(R.drawable.ic_notificacion).setContentTitle(titulo).setContentText(texto)
                .setStyle(new Notification.BigTextStyle().bigText(texto)).setContentIntent(abrir).setAutoCancel(true).build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(titulo.hashCode(), aviso);
    }

    /**
     * The server's last refusal of "llegué" for this trip, kept in the "chofer" preferences under
     * llegue_no_<viajeId>; null when there is none.
     */
    public final Rejection leerLlegueNo(ActiveTrip viaje) {
        SharedPreferences prefs = getSharedPreferences("chofer", MODE_PRIVATE);
        String raw = prefs.getString("llegue_no_" + viaje.tripId, null);
        if (raw == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(raw);
            Integer metros = o.has("metros") && !o.isNull("metros") ? Integer.valueOf(o.getInt("metros")) : null;
            return new Rejection(viaje.tripId, metros, o.optInt("radio_m", 0), o.optString("motivo", ""), o.optLong("ts", 0L));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Sends what the driver typed in the chat field; blank text is not sent. */
    public final void sendChatMessage(String texto) {
        String limpio = texto.trim();
        if (limpio.isEmpty()) {
            return;
        }
        sendText(limpio);
    }

    /**
     * Asks the server for the current trip's closing price ("precio_cierre"; it answers with the
     * bill). Unless forzar, no second request is queued while one for this trip still waits.
     */
    public final void requestClosingPrice(boolean forzar) {
        ActiveTrip viaje = ((TripState) RideStore.store.getValue()).viaje;
        if (viaje == null) {
            return;
        }
        if (!forzar) {
            synchronized (this.colaSalida) {
                for (JSONObject pendiente : this.colaSalida) {
                    if ("precio_cierre".equals(pendiente.optString("t")) && viaje.tripId.equals(pendiente.optString("viajeId"))) {
                        return;
                    }
                }
            }
        }
        try {
            encolarMensaje(new JSONObject().put("t", "precio_cierre").put("viajeId", viaje.tripId));
        } catch (JSONException e) {
            // Not reached: the values are plain strings.
        }
    }

    /**
     * Extends the current trip to where the driver is now ("extender_previa"; the server answers
     * with the extra km at the trip's own CUP/km). Returns that point, or null without a trip or
     * a known position.
     */
    public final double[] extendPreviousTrip() {
        TripState pantalla = (TripState) RideStore.store.getValue();
        ActiveTrip viaje = pantalla.viaje;
        if (viaje == null || pantalla.ultimaLat == null || pantalla.ultimaLng == null) {
            return null;
        }
        double lat = pantalla.ultimaLat.doubleValue();
        double lng = pantalla.ultimaLng.doubleValue();
        try {
            encolarMensaje(new JSONObject().put("t", "extender_previa").put("viajeId", viaje.tripId).put("lat", lat).put("lng", lng));
        } catch (JSONException e) {
            return null;
        }
        return new double[]{lat, lng};
    }

    /** Sends a trip message through the outgoing queue, so it also reaches the server after a reconnect. */
    public final void send(JSONObject msg) {
        encolarMensaje(msg);
    }

    /** Trip offered to the driver whose answer is still awaited; PendingClearTask drops it after 30 s. */
    public volatile String pendingTripId;

    /** Delivery code given for a trip (trip id, code), kept for the close; "" once the server confirmed it. */
    public volatile kotlin.Pair<String, String> avisoAlerta;
    /** Trip whose delivery code the server confirmed. */
    public volatile String lastMessage;

    /** Guards read-modify-write sequences of the driver's prefs shared by several writers. */
    public static final Object lock = new Object();

    /** Id of the foreground notification of the shift. */
    private static final int NOTIF_SERVICIO = 1;

    /** Where the connection stands when it is not open; offline when the phone had no network. */
    public enum EstadoConexion {
        TICKET(false), CONECTANDO(false), CAIDA(false), SIN_RED(true);

        public final boolean offline;

        EstadoConexion(boolean offline) {
            this.offline = offline;
        }
    }

    /** The service's coroutines (socket tasks, reconnects); cancelled when the service ends. */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
    /** Set while the shift wants its socket: from the start command until the service ends. */
    public volatile boolean active2;
    /** Set while the socket is open. */
    public volatile boolean active;
    /** Generation of the connection; every new attempt or drop moves it, so older tasks stand down. */
    public final AtomicInteger sequence = new AtomicInteger();
    /** State of the last attempt that did not open; null while connected or stopped. */
    public volatile EstadoConexion lastState;
    /** Failed attempts since the socket was last open; sets the wait before the next one. */
    public int intentosReconexion;
    /** Expiry of the last WebSocket ticket (server time, ms). */
    public long lastConnectTime;
    /** Frames sent and not yet answered, by mid; sent again on each new connection. */
    public final LinkedHashMap<String, String> cachedValues = new LinkedHashMap<>();
    /** Keys of the retries still waiting; a key leaves when its retry fires or on a new connection. */
    public final ConcurrentHashMap<String, Integer> cache = new ConcurrentHashMap<>();
    /** Since when the server has had the driver available (its answer to "disponible"). */
    public volatile Long disponibleDesde;
    /** Sent as "pide" with availability when its start is not known. */
    public int contadorDescartes;
    /** Local trip and chat state of the connection; cleared when a new connection opens. */
    public volatile boolean activo;
    public volatile boolean pausado;
    public volatile String activeRouteTripId;
    public volatile String chatState;
    public volatile boolean ackRequired;
    /** Set while a retry loop waits for the server's answer; the loop clears it when it ends. */
    public volatile boolean esperandoRespuesta;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Companion = this;
        instancia = this;
        INSTANCE = this;
        DriverHelpers.createChannels(this);
        cargarCola();
    }

    /** Starts the shift: foreground notification, forgotten trips reloaded, the socket and the heartbeat. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIF_SERVICIO, notificacionServicio("Conectando…"));
        if (!this.active2) {
            this.active2 = true;
            markShift(true);
            RideStore.update(new StateLoader(this, 0));
            // The screen is on shift from here (enServicio), until the service ends.
            RideStore.update(new app.driver2.StateUpdater2(22));
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ServiceStartupTaskKt.serviceStartupTask(this, c));
            // The shift's 20 s heartbeat (GPS status, pending stop and route, pause reminder).
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new HeartbeatLoop(this).run(c));
            // The dispatch chat's draft sender (SC-h2).
            bindDispatchSendLoop();
            // The GPS cadence follows whether a trip is assigned; the current trip's copy is kept in prefs.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new app.driver2.ServiceCollector(this).invoke(c));
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new app.driver2.ServiceStartCoroutine(this).run(c));
            // The network drives the socket: dropped when it is lost, connected again when it is back.
            ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).registerDefaultNetworkCallback(this.redCallback);
        }
        return START_STICKY;
    }

    /** Ends the shift's connection: no reconnect, the socket closed, the tasks cancelled. */
    @Override
    public void onDestroy() {
        if (this.active2) {
            ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(this.redCallback);
        }
        this.active2 = false;
        markShift(false);
        this.sequence.incrementAndGet();
        this.lastState = null;
        WebSocket ws = this.socket;
        this.socket = null;
        this.active = false;
        if (ws != null) {
            ws.close(1000, "fin de turno");
        }
        CoroutineScopeKt.cancel(this.scope, null);
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (lm != null && this.escuchaGps != null) {
            lm.removeUpdates(this.escuchaGps);
            this.escuchaGps = null;
        }
        // The shift's meter goes to the server once online (MedidorPendienteWorker).
        app.driver2.PendingMeter.INSTANCE.enqueue(this);
        RideStore.update(st -> fueraDeTurno((TripState) st));
        if (instance == this) {
            instance = null;
            Companion = null;
            instancia = null;
            INSTANCE = null;
        }
        // What is still unanswered stays saved; a closing among it goes as a charge without shift.
        guardarCola();
        app.driver2.TripQueue.scheduleCobroPendiente(this);
        super.onDestroy();
    }

    /** The driver's preferences ("chofer": token, settings, pending lists). */
    public final SharedPreferences getChoferPrefs() {
        return getSharedPreferences("chofer", MODE_PRIVATE);
    }

    /** The shift's ongoing notification, opening the app. */
    private Notification notificacionServicio(String texto) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, "servicio") : new Notification.Builder(this);
        PendingIntent abrir = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        return builder.setSmallIcon(R.drawable.ic_notificacion).setContentTitle("Turno activo").setContentText(texto)
                .setContentIntent(abrir).setOngoing(true).build();
    }

    /** Shows the text on the shift's notification. */
    public final void showNotification(String texto) {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIF_SERVICIO, notificacionServicio(texto));
    }

    /** Sends one frame at once on the open socket; a frame with a mid waits in cachedValues for its answer. */
    public final void sendJson(JSONObject msg) {
        String texto = msg.toString();
        String mid = msg.optString("mid", "");
        if (!mid.isEmpty()) {
            synchronized (this.cachedValues) {
                this.cachedValues.put(mid, texto);
            }
        }
        WebSocket ws = this.socket;
        if (ws != null) {
            ws.send(texto);
        }
    }

    /** Sends the last known position ("pos"); without a fix nothing goes out unless forced with one. */
    public final void sendPosition(boolean forzar) {
        TripState pantalla = (TripState) RideStore.store.getValue();
        if (pantalla.ultimaLat == null || pantalla.ultimaLng == null) {
            return;
        }
        try {
            sendJson(new JSONObject().put("t", "pos").put("lat", pantalla.ultimaLat.doubleValue())
                    .put("lng", pantalla.ultimaLng.doubleValue()).put("ts", System.currentTimeMillis()));
        } catch (JSONException e) {
            // A position that is not a number is not sent.
        }
    }

    /** Sends the answers the driver gave while offline: the outgoing queue, in order. */
    public final void replayStoredResponses() {
        procesarCola();
    }

    /** True when the phone has a network to connect through. */
    private boolean hayRed() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo red = cm != null ? cm.getActiveNetworkInfo() : null;
        return red != null && red.isConnected();
    }

    /**
     * Fetches a ticket (FetchWsTicket, off the main thread) and opens the shift socket on it. Without a
     * session nothing happens; without a ticket the reconnect loop tries again.
     */
    public final Object connectSocket(Continuation completion) {
        DriverServiceContinuation c;
        if (completion instanceof DriverServiceContinuation && (((DriverServiceContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            c = (DriverServiceContinuation) completion;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new DriverServiceContinuation(this, completion);
        }
        Object suspendido = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object ticket;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(c.result);
                String token = getChoferPrefs().getString("token", null);
                // An open socket is kept; a shift without a session has nothing to connect.
                if (!this.active2 || (this.active && this.socket != null) || token == null) {
                    return Unit.INSTANCE;
                }
                c.savedInt = this.sequence.incrementAndGet();
                c.stringA = token;
                this.lastState = EstadoConexion.TICKET;
                c.label = 1;
                ticket = BuildersKt.withContext(Dispatchers.getIO(), new FetchWsTicket(this, token, null), c);
                if (ticket == suspendido) {
                    return suspendido;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(c.result);
                ticket = c.result;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        int seq = c.savedInt;
        if (!this.active2 || seq != this.sequence.get()) {
            return Unit.INSTANCE;
        }
        if (ticket == null) {
            this.lastState = hayRed() ? EstadoConexion.CAIDA : EstadoConexion.SIN_RED;
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, k) -> reconnectLoop(false, false, k));
            return Unit.INSTANCE;
        }
        this.lastState = EstadoConexion.CONECTANDO;
        Request request = new Request.Builder().url("wss://driver-app.example/ws?ticket=" + ticket).build();
        ApiClient.retryClient.newWebSocket(request, new OyenteSocket(seq));
        return Unit.INSTANCE;
    }

    /**
     * Waits before the next attempt (none for an expired ticket or when asked at once), longer after each
     * failed one up to a minute, then connects again while the shift still wants its socket.
     */
    public final Object reconnectLoop(boolean ticketVencido, boolean inmediato, Continuation completion) {
        FetchPendingCancellations c;
        if (completion instanceof FetchPendingCancellations && (((FetchPendingCancellations) completion).label & Integer.MIN_VALUE) != 0) {
            c = (FetchPendingCancellations) completion;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new FetchPendingCancellations(this, completion);
        }
        Object suspendido = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(c.result);
                if (!this.active2) {
                    return Unit.INSTANCE;
                }
                long espera = ticketVencido || inmediato ? 0L : Math.min(1000L << Math.min(this.intentosReconexion, 6), 60000L);
                this.intentosReconexion++;
                c.label = 1;
                if (espera > 0L && DelayKt.delay(espera, c) == suspendido) {
                    return suspendido;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(c.result);
                break;
            case 2:
                ResultKt.throwOnFailure(c.result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        if (!this.active2 || this.active) {
            return Unit.INSTANCE;
        }
        c.label = 2;
        Object r = connectSocket(c);
        return r == suspendido ? suspendido : Unit.INSTANCE;
    }

    /** Handles one frame from the server (on the main thread, for the connection it came on). */
    public static void procesarMensaje(ServicioChofer s, JSONObject m) {
        String t = m.optString("t");
        switch (t) {
            case "ok": {
                String mid = m.optString("mid", "");
                if (!mid.isEmpty()) {
                    synchronized (s.cachedValues) {
                        s.cachedValues.remove(mid);
                    }
                    s.guardarCola();
                }
                if ("disponible".equals(m.optString("re"))) {
                    // Availability starts when the server says so; off clears it.
                    s.disponibleDesde = m.optBoolean("disponible", true) && m.has("desde") ? Long.valueOf(m.optLong("desde")) : null;
                }
                if ("completado".equals(m.optString("estado"))) {
                    s.cerrarViaje(m);
                } else if ("no_show".equals(m.optString("re"))) {
                    // The no-show went through: reported, and the trip leaves the screen.
                    RideStore.update(new app.driver2.StateUpdater2(25));
                } else if ("parada".equals(m.optString("re"))) {
                    // The stop's wait starts or ends as the server says (StateReducer 17 sets enEspera).
                    ActiveTrip viaje = ((TripState) RideStore.store.getValue()).viaje;
                    if (viaje != null && viaje.tripId.equals(m.optString("viajeId"))) {
                        RideStore.update(new app.chofer.actions.StateReducer(17, viaje, new app.driver2.TouchInfo("parada",
                                m.optString("paradaId"), null, m.optBoolean("enEspera"), false)));
                    }
                }
                return;
            }
            case "error": {
                String mid = m.optString("mid", "");
                if (!mid.isEmpty()) {
                    synchronized (s.cachedValues) {
                        s.cachedValues.remove(mid);
                    }
                    s.guardarCola();
                }
                Log.w("ServicioChofer", "«" + m.optString("re") + "» rechazado: " + m.optString("error"));
                return;
            }
            case "perfil":
                // Name, transfer data and totals; the terms flag when the server sends it. The vehicle
                // type is kept where the map's layers read it (MainActivity.getVehicleType).
                if (m.has("vehiculo")) {
                    s.getChoferPrefs().edit().putString("tipo_vehiculo", m.optString("vehiculo")).apply();
                }
                RideStore.update(new ChoferUpdater(null, m, m.optBoolean("terminos", ((TripState) RideStore.store.getValue()).terminosOk)));
                return;
            case "config":
                // Zones, headings, waiting time and no-show minutes (StateReducer 21, applyConfig).
                RideStore.update(new app.chofer.actions.StateReducer(21, m, s));
                return;
            case "cuenta":
                RideStore.update(new JsonStateReducer(m, 1));
                s.aplicarCuenta(m);
                return;
            case "viaje":
                s.aplicarViaje(m);
                return;
            case "olvido":
                s.avisarOlvido(m);
                return;
            case "extension_previa":
                RideStore.update(new JsonStateReducer(m, 2));
                return;
            case "lluvia":
                RideStore.update(new JsonStateReducer(m, 3));
                return;
            case "pasajeros":
                cederAviso();
                RideStore.update(new JsonStateReducer(m, 4));
                return;
            case "pasajeros_error":
                RideStore.update(new JsonStateReducer(m, 5));
                return;
            case "rescate":
                RideStore.update(new JsonStateReducer(m, 6));
                return;
            case "rescate_error":
                RideStore.update(new JsonStateReducer(m, 7));
                return;
            case "programados":
                s.seguirProgramados(m);
                return;
            case "oferta":
                s.recibirOferta(m);
                return;
            case "oferta_compartida":
                // Another passenger on the way of the trip under way: DriverActionListener 6 takes it, 7 lets it go.
                RideStore.update(new app.driver2.DispatchFunction(12, new app.driver2.SharedOffer(ofertaDe(m.optJSONObject("oferta")),
                        m.optInt("gananciaExtra"), m.optInt("desvioM"))));
                return;
            case "llamado":
                // Dispatch calls the driver: shown, and notified, until seen (DriverActionListener 5).
                RideStore.update(new app.driver2.PhotoStateUpdate(2, m.optString("id"), m.optString("texto")));
                s.avisarLlamado(m.optString("texto"));
                return;
            case "sigues":
                // Dispatch asks whether the driver still follows; "Ya no sigo" answers (DriverActionListener 5).
                RideStore.update(new app.driver2.StateUpdate(System.currentTimeMillis(), m.optString("texto")));
                s.avisarLlamado(m.optString("texto"));
                return;
            case "pausa":
                // The server took the driver off offers, with its reason; a "sigues" question still open goes.
                RideStore.update(new app.driver2.StateUpdate(2, System.currentTimeMillis(), m.optString("motivo")));
                return;
            case "oferta_retirada":
                RideStore.update(new app.driver2.StateTransform(10, m.optString("viajeId")));
                return;
            case "chat": {
                // A trip chat message (the driver's own, echoed, or the passenger's) joins that trip's chat;
                // a new one from the passenger pulses the home's chat banner.
                JSONObject msg = m.optJSONObject("mensaje");
                ActiveTrip viaje = ((TripState) RideStore.store.getValue()).viaje;
                if (msg != null && viaje != null && viaje.tripId.equals(m.optString("viajeId"))) {
                    kotlin.jvm.internal.Ref.BooleanRef nuevo = new kotlin.jvm.internal.Ref.BooleanRef();
                    boolean mio = "chofer".equals(msg.optString("de"));
                    RideStore.update(new app.driver2.RideUpdateFunction(null, nuevo, msg.optLong("id"), mio, msg.optString("texto"), s, viaje.tripId));
                    if (nuevo.element && !mio) {
                        app.driver2.ChatReadStore.channel.tryEmit(Unit.INSTANCE);
                    }
                }
                return;
            }
            case "despacho":
                // A dispatch message: the conversation is fetched again (its unread count with it).
                app.driver2.DispatchMessenger.INSTANCE.refresh(s);
                return;
            case "alerta": {
                // Another driver's SOS: kept open and shown, unless the driver's own alert is on screen.
                int id = m.optInt("id");
                s.alertasVivas.add(id);
                RideStore.update(new app.driver2.StateReducer(s, id));
                s.avisarAlertaFlota(id, m.optString("quien"));
                return;
            }
            case "alerta_cerrada": {
                // The last alert still open is shown again; none left shows none.
                s.alertasVivas.remove(m.optInt("id"));
                ((NotificationManager) s.getSystemService(NOTIFICATION_SERVICE)).cancel("sos", m.optInt("id"));
                int ultima = 0;
                synchronized (s.alertasVivas) {
                    for (Integer id : s.alertasVivas) {
                        ultima = id;
                    }
                }
                RideStore.update(new app.driver2.StateReducer(s, ultima));
                return;
            }
            default:
                Log.d("ServicioChofer", "mensaje «" + t + "» sin atender");
        }
    }

    /** The socket of one connection generation; a stale one only closes itself. */
    private final class OyenteSocket extends WebSocketListener {
        private final int seq;

        OyenteSocket(int seq) {
            this.seq = seq;
        }

        @Override
        public void onOpen(WebSocket ws, okhttp3.Response response) {
            if (!ServicioChofer.this.active2 || this.seq != ServicioChofer.this.sequence.get()) {
                ws.close(1000, null);
                return;
            }
            ServicioChofer.this.socket = ws;
            ServicioChofer.this.active = true;
            ServicioChofer.this.lastState = null;
            ServicioChofer.this.intentosReconexion = 0;
            // Connected: "disponible" first, then the frames still waiting for their answer.
            BuildersKt.launch(ServicioChofer.this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new app.driver2.ServiceResetCoroutine(ServicioChofer.this, this.seq, ws, null));
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            JSONObject m;
            try {
                m = new JSONObject(text);
            } catch (JSONException e) {
                Log.w("ServicioChofer", "trama ilegible: " + text);
                return;
            }
            BuildersKt.launch(ServicioChofer.this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendMessageCoroutine(ServicioChofer.this, this.seq, m, null));
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            caida(ws, code);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, okhttp3.Response response) {
            caida(ws, response != null ? response.code() : 0);
        }

        /** A drop of the current connection starts the reconnect; 1008 means the ticket ran out. */
        private void caida(WebSocket ws, int code) {
            ServicioChofer chofer = ServicioChofer.this;
            // A socket dropped on purpose (ServiceStopSuspend) is no longer open either.
            if (chofer.socket == ws) {
                chofer.socket = null;
                chofer.active = false;
            }
            if (this.seq != chofer.sequence.get()) {
                return;
            }
            chofer.lastState = chofer.hayRed() ? EstadoConexion.CAIDA : EstadoConexion.SIN_RED;
            // The screen is offline, what was sent unverified, until the next socket opens (StateUpdater2 28).
            RideStore.update(new app.driver2.StateUpdater2(8));
            BuildersKt.launch(chofer.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, k) -> ServiceStateTaskKt.serviceStateTask(this.seq, code, chofer, k));
        }
    }

    /** Fleet alerts still open, oldest first; the last one is the one shown. */
    public final Set<Integer> alertasVivas = Collections.synchronizedSet(new LinkedHashSet<>());

    /** The state with another driver's alert alertaId shown (not the driver's own). */
    public static TripState withMensajeEstado(TripState p, int alertaId) {
        // Only alertaId and alertaMia (bits 0x200000 and 0x400000 of the first mask) come from the arguments.
        return TripState.copy(p, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                null, null, null, null, 0L, null, null, alertaId, false, null, null, 0, null, 0, null, null, 0,
                null, null, false, false, null, null, null, null, null, false, false, 0, null, null,
                null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0,
                null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null,
                false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null,
                false, false, 0L, 0L, null, null, null, false, null, null, -6291457, -1, -1, 511);
    }

    /** What the service is busy with besides the socket. */
    public static final class EstadoServicio {
        /** The rating ("encuesta") task of the finished trip while it runs; null otherwise. */
        public volatile Job encuestaTarea;
    }

    public final EstadoServicio state = new EstadoServicio();

    /** Ids left out of the scheduled-trips check under way; the check clears it when it ends. */
    public volatile LinkedHashSet<String> closedOfferIds;
    /** Generation of the scheduled-trips checks; a check started under an older one is dropped. */
    public volatile int gpsRequestCount;
    /** Scheduled-trips message held back while in service with poor GPS. */
    public volatile JSONObject lastPaxMessage;

    /**
     * Announces the scheduled rides of a "programados" message that were not announced before
     * ("prog_avisados"), with the same texts as the background check.
     */
    public final void notifyScheduledTrips(JSONObject msg) {
        List<ScheduledRide> viajes;
        try {
            viajes = ScheduledRidesLoader.parseRides(msg, "viajes");
        } catch (JSONException e) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences("chofer", MODE_PRIVATE);
        Set<String> guardados = prefs.getStringSet("prog_avisados", Collections.emptySet());
        Set<String> avisados = new HashSet<>(guardados != null ? guardados : Collections.emptySet());
        NotificationManager manager = getSystemService(NotificationManager.class);
        for (ScheduledRide v : viajes) {
            if (!avisados.add(v.id)) {
                continue;
            }
            String hora = RideHelpersKt.formatTimePR(v.scheduledAt, "EEE d · h:mm a");
            if (v.auction) {
                DriverHelpers.notifyScheduledReminder(this, manager, v.id, "\u2696\ufe0f Programado en subasta \u2014 ponle precio", hora + " · el precio lo pones TÚ (referencia ~" + v.anchor + " CUP). Ábrelo antes de que cierre.");
            } else {
                DriverHelpers.notifyScheduledReminder(this, manager, v.id, "📅 Viaje programado para reservar", hora + " · " + v.price + " CUP. Ábrelo y resérvalo antes que otro.");
            }
        }
        prefs.edit().putStringSet("prog_avisados", avisados).apply();
    }

    /** The last known position (lat, lng) from the screen state; null before the first fix. */
    public final Pair<Double, Double> locationSnapshot() {
        TripState p = (TripState) RideStore.store.getValue();
        if (p.ultimaLat == null || p.ultimaLng == null) {
            return null;
        }
        return new Pair<>(p.ultimaLat, p.ultimaLng);
    }

    /** Offers the driver already answered from the bid sheet. */
    public final Set<String> answeredOffers = Collections.synchronizedSet(new LinkedHashSet<>());

    /** Stops watching the active trip (see revisarEstadoViaje). */
    public final void limpiarConexion() {
        this.activeViajeId = null;
    }

    /** The driver silenced the trip from the app: stop watching it and tell the server, as the notification's action does. */
    public final void cancel2(String viajeId) {
        if (viajeId.equals(this.activeViajeId)) {
            limpiarConexion();
        }
        silenciar(viajeId);
    }

    /** For each trip id, the time until which the service's stored state of that trip stands. */
    public final ConcurrentHashMap<String, Long> cacheEstados = new ConcurrentHashMap<>();

    /** Tells the server that the driver silenced the offer viajeId (notification "Silenciar" action). */
    public final void silenciar(String viajeId) {
        try {
            encolarMensaje(new JSONObject().put("t", "silenciar").put("viajeId", viajeId));
        } catch (JSONException e) {
            // Not reached: the keys are fixed strings.
        }
    }

    /** Asks the server for the bill ("cuenta") of the current trip; it answers with a cuenta message. */
    public final void requestBill() {
        ActiveTrip viaje = ((TripState) RideStore.store.getValue()).viaje;
        if (viaje == null) {
            return;
        }
        try {
            encolarMensaje(new JSONObject().put("t", "cuenta").put("viajeId", viaje.tripId));
        } catch (JSONException e) {
            // Not reached: the keys are fixed strings.
        }
    }

    /** Turns down the offer viajeId with the reason the driver picked from the list. */
    public final void answerOffer(String viajeId, String motivo) {
        try {
            encolarMensaje(new JSONObject().put("t", "rechazar").put("viajeId", viajeId).put("motivo", motivo));
        } catch (JSONException e) {
            // Not reached: the keys are fixed strings.
        }
    }

    /** Whether the reconnect cycle still runs: the shift still wants its socket (active2). */
    public final boolean getCurrentLoop() {
        return this.active2;
    }

    /** The connection generation a deferred restart was asked for must still be this one. */
    public final AtomicInteger getDeferTask() {
        return this.sequence;
    }

    /** The deferred restart, still current, reconnects for real through reconnectLoop. */
    public final Object serviceRevertResume(boolean retryNow, boolean forceFull, Continuation completion) {
        return reconnectLoop(retryNow, forceFull, completion);
    }

    /** The trip whose delivery code the server confirmed (lastMessage), as PinVerifyCoroutine names it. */
    public final String getLastVerifiedCode() {
        return this.lastMessage;
    }

    public final void setLastVerifiedCode(String tripId) {
        this.lastMessage = tripId;
    }

    /**
     * Sends the frames still waiting for their answer again, one retry of the back-off in
     * DriverUtils.RETRY_DELAYS_MS (level counts the retries so far).
     */
    public final void sendInventory(int level) {
        ArrayList<String> pendientes;
        synchronized (this.cachedValues) {
            pendientes = new ArrayList<>(this.cachedValues.values());
        }
        WebSocket ws = this.socket;
        if (ws == null) {
            return;
        }
        for (String texto : pendientes) {
            ws.send(texto);
        }
    }

    /** Asks for the shift's connection again at once (attempt counts the tries so far). */
    public final void sendInvitation(int attempt) {
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, k) -> reconnectLoop(false, true, k));
    }

    /** How long a fleet alert keeps the alarm volume up ("sos") before it is released. */
    public long intervaloMs = 60_000L;

    /** Trip whose offer notice is sounding; null when none. */
    public volatile String avisoViajeId;
    /** When the offer notice last sounded (elapsedRealtime). */
    public volatile long lastFixTime;
    /** The player of the offer notice's tone (plainest reading of "tarifas": what sounds for the offer). */
    private AlertSoundPlayer tarifas;

    public final AlertSoundPlayer getTarifas() {
        if (this.tarifas == null) {
            this.tarifas = (AlertSoundPlayer) new app.driver2.TripFeedFactory(this, 0).invoke();
        }
        return this.tarifas;
    }

    /** Ends the offer notice: no trip, its tone stopped. */
    public final void clearPending() {
        this.avisoViajeId = null;
        if (this.tarifas != null) {
            this.tarifas.stopPlayback();
        }
    }

    /** The driver's preferences (same as getChoferPrefs). */
    public final SharedPreferences prefsChofer() {
        return getChoferPrefs();
    }

    /** The signed-in account's store of the trip copy (plainest reading of "almacen"). */
    public final class Almacen {
        /** Id the trip copy is kept under: the signed-in driver's id (loadTripCopy reads viaje_copia_<id>); null without a session. */
        public Integer getSyncCalls() {
            return PrefsMigration.parseUserId(getChoferPrefs());
        }
    }

    public final Almacen almacen = new Almacen();

    /** The trip copy's key from before copies were kept per driver (plainest reading); removed with the copy. */
    public final String accountKey = "viaje_copia";
    /** Whether the driver agreement was accepted in this service's life (ClickDispatcher3 sends it once). */
    public static final class TermsAcceptance {
        public boolean accepted;
    }

    public final TermsAcceptance dispatchQueue = new TermsAcceptance();

    /** A trip offered to the driver ("oferta"): it joins the screen's offers, once. */
    public final void recibirOferta(JSONObject m) {
        app.driver2.RideOffer oferta = ofertaDe(m);
        RideStore.update(st -> {
            TripState old = (TripState) st;
            for (Object item : old.ofertas) {
                if (((app.driver2.RideOffer) item).id.equals(oferta.id)) {
                    return old;
                }
            }
            List<Object> offers = new ArrayList<>(old.ofertas);
            offers.add(oferta);
            return TripState.copy(old, null, false, false, false, false, false, null, 0L, offers, null, null, null, 0L, null,
                    null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                    null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null,
                    null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                    false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null,
                    null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null,
                    null, null, false, null, null, -513, -1, -1, 511);
        });
        sonarOferta(oferta.id);
    }
    /** An offer as the server sends it ("oferta", and the one inside "oferta_compartida"). */
    public static app.driver2.RideOffer ofertaDe(JSONObject m) {
        JSONObject o = m.optJSONObject("origen") != null ? m.optJSONObject("origen") : new JSONObject();
        JSONObject d = m.optJSONObject("destino") != null ? m.optJSONObject("destino") : new JSONObject();
        return new app.driver2.RideOffer(m.optString("id"), m.optString("pasajero"), m.optDouble("km", 0.0), m.optInt("precio"),
                null, 0, 0, 0, m.optInt("pasajeros", 1), null, false, o.optString("txt"), m.optString("zonaOrigen"), false,
                m.optString("zonaDestino"), true, m.optBoolean("subasta"), m.optInt("ancla"), m.optInt("minimo"), m.optInt("maximo"), d.optString("txt"), 0, null, null, null,
                m.optString("pago", "efectivo"), o.has("lat") ? o.optDouble("lat") : null, o.has("lng") ? o.optDouble("lng") : null,
                d.has("lat") ? d.optDouble("lat") : null, d.has("lng") ? d.optDouble("lng") : null, null, Collections.emptyList(), false, false,
                false, m.optBoolean("envio"), 0, null, false, false, null, "", false, false, 0.0, 0, m.optInt("descuento"), 0, 0, 0, 0,
                0L, 0L, SystemClock.elapsedRealtime());
    }
    /** The screen's state once the shift ends: off shift, no longer linked to the central, no offers. */
    public static TripState fueraDeTurno(TripState s) {
        return new TripState(
                s.nombre, false, false, s.inventarioSinVerificar, s.cuentaDesactivada, s.sesionVencida,
                s.disponible, s.pausaMotivo, s.pausaMotivoTs, Collections.emptyList(), s.aceptando, s.confirmada, s.sello,
                s.confirmadaMono, s.viaje, s.ofertaCompartir, s.viajeExtra, s.proximoViaje, s.reservasTs, s.paxLat,
                s.paxLng, s.alertaId, s.alertaMia, s.alertaQuien, s.alertaTel, s.alertaQuienId, s.chat,
                s.chatSinLeer, s.calificar, s.cierre, s.cuentasPendientes, s.opinionPrecio, s.transferNumero,
                s.transferAcepta, s.transferSabido, s.resumen, s.mensaje, s.aviso, s.cancelaciones, s.llegueNo,
                s.llegueEsperando, s.llegueReintento, s.fotosPendientes, s.fotosPerfilPendientes,
                s.fotosPerfilConflicto, s.llamado, s.olvidos, s.olvidoOk, s.faltaFoto, s.esperaActiva, s.enEspera,
                s.pasajeroOffline, s.cobroPendiente, s.noShowMin, s.precioCierre, s.aCuentaCierre, s.tarifaCierre,
                s.descuentoCierre, s.subidaCierre, s.saldoCierre, s.comisionCierre, s.netoCierre, s.promoCierre,
                s.recargoCierre, s.transferPctCierre, s.esTransferCierre, s.esperaVivaCierre,
                s.esperaBloqueMinCierre, s.esperaBloqueCupCierre, s.esperaHastaCierre, s.esperaCupCierre,
                s.entregaCierre, s.pagaCierre, s.extenderPrevia, s.novedadesTs, s.novedadesTexto, s.zonas,
                s.rumboZona, s.rumboHasta, s.rumboSugeridos, s.rumboPendiente, s.grupoWa, s.terminosOk,
                s.ultimaLat, s.ultimaLng, s.fijoMapaNanos, s.flechaLat, s.flechaLng, s.flechaNanos,
                s.flechaPrecision, s.flechaGps, s.guiaLibre, s.velocidadMs, s.velocidadNanos, s.gpsTexto,
                s.gpsBueno, s.turnoPorConfirmar, s.ultimaActividad, s.tick, s.marcas, s.marcaPregunta,
                s.marcaAviso, s.marcaAvisoAdelante, s.lluviaPregunta, s.cuenta);
    }

    /**
     * The offer viajeId came in (its notice is up): when no alert channel rings for it
     * (hasNoAlertChannels), the offer tone sounds, and NotificationLoopTask keeps it up while the
     * offer waits, 12 s after the last notice; a second offer only renews the time.
     */
    public final void sonarOferta(String viajeId) {
        boolean enCurso = this.avisoViajeId != null;
        this.avisoViajeId = viajeId;
        this.lastFixTime = SystemClock.elapsedRealtime();
        AlertSoundPlayer tono = getTarifas();
        if (DriverHelpers.hasNoAlertChannels(getSystemService(NotificationManager.class)) && !tono.isRunning()) {
            tono.play(tono.getSavedVolumeKey(), app.driver2.AlertConfigs.configFor(
                    app.driver2.DriverUtils.fromCode(getChoferPrefs().getString("vol_nivel", null)), tono.isExternalOutputConnected()), true);
        }
        if (!enCurso) {
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (s, c) -> new app.driver2.NotificationLoopTask(this).invoke(c));
        }
    }

    /**
     * Records in the "chofer" preferences whether a shift is open: each start counts one more
     * "turno_pide"; a clean stop removes "turno_disponible". A shift the system killed keeps it,
     * and the next start of the screen shows the "app was closed" card (DispatchRunnable 7).
     */
    private void markShift(boolean open) {
        SharedPreferences prefs = getSharedPreferences("chofer", MODE_PRIVATE);
        if (open) {
            prefs.edit().putBoolean("turno_disponible", true).putInt("turno_pide", prefs.getInt("turno_pide", 0) + 1).apply();
        } else {
            prefs.edit().remove("turno_disponible").apply();
        }
    }

    /**
     * The trip as the server has it ("viaje", the keys of the trip copy): the driver's current
     * trip, picked up once the server says so; a closed or cancelled one leaves the screen. A
     * cancelled one carries the cancellation notice's keys too (viajeId, cuenta, tipo, ts, motivo,
     * texto): the driver is told as by a pushed one (DriverUtils.handleCancelacionPush).
     */
    public final void aplicarViaje(JSONObject m) {
        String viajeId = m.optString("viajeId");
        String estado = m.optString("estado");
        ActiveTrip antes = ((TripState) RideStore.store.getValue()).viaje;
        if ("completado".equals(estado) || "cancelado".equals(estado)) {
            if (antes != null && antes.tripId.equals(viajeId)) {
                cederAviso();
                RideStore.update(s -> conViajeNuevo((TripState) s, null));
            }
            if ("cancelado".equals(estado) && m.has("tipo")) {
                java.util.Map<String, String> aviso = new java.util.LinkedHashMap<>();
                for (java.util.Iterator<String> k = m.keys(); k.hasNext(); ) {
                    String clave = k.next();
                    aviso.put(clave, m.optString(clave));
                }
                app.driver2.DriverUtils.handleCancelacionPush(this, aviso, System.currentTimeMillis());
            }
            return;
        }
        // The arrival time is the phone's own (marcarLlegada); the server only says it arrived.
        // Stops as the trip copy keeps them (RideHelpers.loadTripCopy): written unless "respaldo".
        ArrayList<app.driver2.LocationPoint> paradas = new ArrayList<>();
        JSONArray lista = m.optJSONArray("paradas");
        for (int i = 0; lista != null && i < lista.length(); i++) {
            JSONObject p = lista.optJSONObject(i);
            paradas.add(new app.driver2.LocationPoint(p.optDouble("lat"), p.optDouble("lng"), p.optString("txt"), p.has("respaldo") && !p.optBoolean("respaldo")));
        }
        Long llegada = antes != null && antes.tripId.equals(viajeId) && antes.arrivedTs != null ? antes.arrivedTs
                : "llego".equals(estado) ? Long.valueOf(System.currentTimeMillis()) : null;
        ActiveTrip viaje = new ActiveTrip(viajeId, m.optString("pasajeroNombre"), m.optString("telefono"), m.optDouble("km", 0.0),
                m.optInt("precio"), "recogido".equals(estado), m.optInt("pasajeros", 1), m.optString("referencia"),
                m.optString("zonaOrigen"), false, m.optString("zonaDestino"), m.optString("destinoTxt"), "", "", null,
                m.optString("pago", "efectivo"), 0, 0, 0, RideHelpersKt.optDoubleOrNull(m, "origenLat"),
                RideHelpersKt.optDoubleOrNull(m, "origenLng"), RideHelpersKt.optDoubleOrNull(m, "destinoLat"),
                RideHelpersKt.optDoubleOrNull(m, "destinoLng"), llegada, m.optInt("descuento"), 0, null, null, "", paradas, m.optBoolean("esCarga"), "", m.optBoolean("todoIncluido"), "", m.optString("cobraMoneda"),
                m.optBoolean("esEnvio"), "", "", "", null, null, 0, 0, false, m.optBoolean("pideCodigo"), null, System.currentTimeMillis());
        cederAviso();
        if (m.optBoolean("compartido") && antes != null && !antes.tripId.equals(viajeId)) {
            // A shared offer taken while another trip is under way: it rides along as the extra trip.
            RideStore.update(s -> conViajeExtra((TripState) s, viaje));
            return;
        }
        RideStore.update(s -> conViajeNuevo((TripState) s, viaje));
    }

    /**
     * The server changed the trip (its frame, or a passenger count it took): the notice on the home's
     * line (a no-show report, a refused count) gives way to the state line, as StateTransform 5 clears one.
     */
    private static void cederAviso() {
        RideStore.update(new app.driver2.StateTransform(5, ((TripState) RideStore.store.getValue()).aviso));
    }

    /** The state with extra as the trip riding along (null: none). */
    private static TripState conViajeExtra(TripState p, ActiveTrip extra) {
        // Only the viajeExtra field (bit 0x10000 of the first mask) comes from the arguments.
        return TripState.copy(p,
                null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null,
                extra, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null,
                false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null,
                null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false,
                0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L,
                null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null,
                false, null, null, ~0x10000, -1, -1, 511);
    }

    /** The state with viaje as the current trip (null: none). */
    private static TripState conViajeNuevo(TripState p, ActiveTrip viaje) {
        // Only the viaje field (bit 0x4000 of the first mask) comes from the arguments.
        return TripState.copy(p,
                null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, viaje, null,
                null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null,
                false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null,
                null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false,
                0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L,
                null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null,
                false, null, null, -16385, -1, -1, 511);
    }

    /**
     * The server closed the trip (the "completado" ack with its bill): as for a closing sent
     * off shift (TripCompletionCoroutine), the passenger's rating and the fare opinion wait in
     * estado and show, and the trip leaves the screen.
     */
    public final void cerrarViaje(JSONObject cierre) {
        String viajeId = cierre.optString("viajeId");
        ActiveTrip viaje = ((TripState) RideStore.store.getValue()).viaje;
        String nombre = viaje != null && viaje.tripId.equals(viajeId) ? viaje.passengerName : "";
        if (viaje != null && viaje.tripId.equals(viajeId)) {
            // A stop's wait still running ends with the trip (StateReducer 17).
            RideStore.update(new app.chofer.actions.StateReducer(17, viaje, new app.driver2.TouchInfo("parada", null, null, false, false)));
        }
        PriceOpinion opinion = cierre.optBoolean("sinOpinion") ? null : new PriceOpinion(cierre.optInt("precio"), viajeId);
        this.estado = (ReviewState) app.driver2.DriverUtils.applyEstadoChangeDefaults(this.estado, viajeId, "completado",
                app.driver2.DriverUtils.parseTrip(cierre, viajeId), new RatingRequest(viajeId, nombre), opinion, false, 64).getFirst();
        RideStore.applyUpdate(new app.chofer.actions.StateReducer(1, new app.driver2.TripNotice(System.currentTimeMillis(), viajeId, "completado"), this.estado));
        refreshState();
    }

    /** The bill of a "cuenta" message, with its lines, kept for the current trip when newer (TripMatchUpdater). */
    public final void aplicarCuenta(JSONObject m) {
        app.driver2.TripAccount cuenta = RideHelpersKt.parseChargeBill(m);
        if (cuenta != null) {
            RideStore.update(new app.driver2.TripMatchUpdater(cuenta, new kotlin.jvm.internal.Ref.BooleanRef(), System.currentTimeMillis()));
        }
    }

    /**
     * A passenger left something on a trip ("olvido"): the case is kept (the driver's list, five
     * at most) and shows until the driver answers lo_tiene or no_lo_ve (MainActivity.sendMessage).
     */
    public final void avisarOlvido(JSONObject m) {
        app.driver2.Case caso = DriverHelpers.INSTANCE.parseForgotten(m, System.currentTimeMillis());
        if (caso == null) {
            return;
        }
        ArrayList<app.driver2.Case> olvidos = new ArrayList<>();
        for (Object o : ((TripState) RideStore.store.getValue()).olvidos) {
            if (!((app.driver2.Case) o).viajeId.equals(caso.viajeId)) {
                olvidos.add((app.driver2.Case) o);
            }
        }
        olvidos.add(caso);
        DriverHelpers.saveForgottenTrips(getChoferPrefs(), olvidos);
        // Bits set keep the old value: only olvidos (0x4000 of mask2) comes from the arguments.
        RideStore.update(s -> TripState.copy((TripState) s, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, olvidos, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -16385, -1, 511));
    }

    /**
     * Another driver's SOS: the "sos_callado" notification, whose tap opens the alert sheet, and the
     * server told that the alert reached this phone (AlertAckSender, once).
     */
    public final void avisarAlertaFlota(int id, String quien) {
        Intent abrir = new Intent(this, MainActivity.class).putExtra("alerta", id).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi = PendingIntent.getActivity(this, id, abrir, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification n = DriverHelpers.INSTANCE.createNotificationBuilder(this, "sos_callado").setSmallIcon(R.drawable.ic_notificacion)
                .setContentTitle("🆘 Un chofer necesita ayuda").setContentText(quien + " pidió ayuda. Toca para ver dónde está.")
                .setContentIntent(pi).setAutoCancel(true).build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify("sos", id, n);
        String token = getChoferPrefs().getString("token", null);
        if (token != null) {
            BuildersKt.launch(this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> new app.driver2.AlertAckSender(id, 1, null, token).invoke(s, c));
        }
    }

    /**
     * Saves the frames not yet answered (cachedValues, then colaSalida, by mid) with estado for the
     * driver (CallDispatcher's review state and pending map), so they outlive the service.
     */
    public final void guardarCola() {
        LinkedHashMap<String, String> cola;
        synchronized (this.cachedValues) {
            cola = new LinkedHashMap<>(this.cachedValues);
        }
        synchronized (this.colaSalida) {
            for (JSONObject msg : this.colaSalida) {
                cola.put(msg.optString("mid"), msg.toString());
            }
        }
        SharedPreferences prefs = getChoferPrefs();
        new app.messaging.CallDispatcher(prefs, PrefsMigration.parseUserId(prefs)).saveState(this.estado, cola);
    }

    /** Takes back what the last service saved: estado, and the unanswered frames, sent again once connected. */
    @SuppressWarnings("unchecked")
    public final void cargarCola() {
        SharedPreferences prefs = getChoferPrefs();
        kotlin.Pair guardado = new app.messaging.CallDispatcher(prefs, PrefsMigration.parseUserId(prefs)).loadState();
        this.estado = (ReviewState) guardado.getFirst();
        synchronized (this.cachedValues) {
            for (java.util.Map.Entry<String, String> e : ((java.util.Map<String, String>) guardado.getSecond()).entrySet()) {
                this.cachedValues.put(e.getKey(), e.getValue());
                try {
                    this.seqSalida = Math.max(this.seqSalida, new JSONObject(e.getValue()).optLong("seq"));
                } catch (JSONException ex) {
                    // An unreadable frame keeps the sequence as it is.
                }
            }
        }
    }

    /** The notification of a dispatch call (id 251023232, which DriverActionListener 5 cancels once the call is seen). */
    public final void avisarLlamado(String texto) {
        PendingIntent abrir = PendingIntent.getActivity(this, 3, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Notification n = DriverHelpers.INSTANCE.createNotificationBuilder(this, "avisos").setSmallIcon(R.drawable.ic_notificacion)
                .setContentTitle("📞 El despacho te llama").setContentText(texto).setContentIntent(abrir).setAutoCancel(true).build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(251023232, n);
    }

    /**
     * A "programados" message: its rides are announced once the driver's agenda still offers them
     * (tripsFilterTask); a newer message drops the check of an older one.
     */
    public final void seguirProgramados(JSONObject msg) {
        String token = prefsChofer().getString("token", null);
        if (token == null) {
            return;
        }
        if (this.closedOfferIds == null) {
            this.closedOfferIds = new LinkedHashSet<>();
        }
        LinkedHashSet<String> cerradas = this.closedOfferIds;
        int generacion = ++this.gpsRequestCount;
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (sc, c) -> app.driver2.TripsFilterTaskKt.tripsFilterTask(token, this, generacion, cerradas, msg, c));
    }

    /** The shift's network callback (ConnectivityCallback 2), registered while the service runs. */
    private final app.tasks.ConnectivityCallback redCallback = new app.tasks.ConnectivityCallback(2, this);
}
