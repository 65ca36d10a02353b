// Backend stand-in used by the start command and the tests: the live shift channel (WebSocket at
// /ws?ticket=...), offers of passengers' requests, and trips from acceptance to bill.
package stub.server;

import static stub.server.Backend.arr;
import static stub.server.Backend.merge;
import static stub.server.Backend.obj;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.server.ServerUpgradeRequest;
import org.eclipse.jetty.websocket.server.ServerUpgradeResponse;
import org.json.JSONException;
import org.json.JSONObject;

import stub.server.Backend.Halt;

public final class Live {
    static final ZoneId ZONA_HORARIA = ZoneId.of("America/Havana");

    private final Backend backend;
    private final State state;

    Live(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
    }

    /** Upgrade: only with a fresh, unused ticket from /api/ws-ticket. */
    Object create(ServerUpgradeRequest req, ServerUpgradeResponse resp, Callback callback) {
        State.Driver d;
        synchronized (this.state) {
            d = State.take(this.state.tickets, Request.extractQueryParameters(req).getValue("ticket"), this.state);
        }
        if (d == null) {
            Response.writeError(req, resp, callback, 401);
            return null;
        }
        return new Conn(this, d);
    }

    void push(State.Driver d, JSONObject msg) {
        if (d != null && d.conn != null) {
            d.conn.send(msg);
        }
    }

    private void opened(Conn c) {
        State.Driver d = c.driver;
        Conn old = d.conn;
        d.conn = c;
        d.turnoInicio = d.turnoInicio == 0 ? System.currentTimeMillis() : d.turnoInicio;
        if (old != null && old.session != null) {
            old.session.close();
        }
        c.send(this.profile(d));
        c.send(this.config(d));
        State.Trip v = this.state.activeTrip(d);
        if (v != null) {
            c.send(this.snapshot(v));
        }
        State.Trip o = this.state.offerFor(d);
        if (o != null) {
            c.send(this.offer(o));
        }
    }

    private void closed(Conn c) {
        State.Driver d = c.driver;
        if (d.conn != c) {
            return;
        }
        d.conn = null;
        State.Trip o = this.state.offerFor(d);
        if (o != null) {
            o.estado = "pedido";
            this.offerAll();
        }
    }

    /** One frame from the app; a repeated "mid" gets the first answer again without acting twice. */
    private void received(Conn c, String text) {
        JSONObject m;
        try {
            m = new JSONObject(text);
        } catch (JSONException e) {
            c.send(obj("t", "error", "error", "json_invalido"));
            return;
        }
        String mid = m.optString("mid", null);
        JSONObject reply = mid == null ? null : c.driver.replies.get(mid);
        if (reply == null) {
            reply = this.handle(c.driver, m);
            if (mid != null) {
                c.driver.replies.put(mid, reply);
            }
        }
        c.send(reply);
    }

    /** Acts on one client message; the ack is {"t":"ok",...}, a refusal (Halt) {"t":"error","error":code}. */
    JSONObject handle(State.Driver d, JSONObject m) {
        String t = m.optString("t");
        JSONObject out = m.has("mid") ? obj("t", "ok", "re", t, "mid", m.optString("mid")) : obj("t", "ok", "re", t);
        try {
            JSONObject extra = this.act(d, t, m);
            return extra == null ? out : merge(out, extra);
        } catch (Halt r) {
            return merge(out, obj("t", "error", "error", r.getMessage()));
        }
    }

    private JSONObject act(State.Driver d, String t, JSONObject m) {
        long now = System.currentTimeMillis();
        String id = m.optString("viajeId");
        switch (t) {
            case "disponible":
                d.disponible = m.optBoolean("on");
                d.desde = d.disponible ? m.optLong("desde", now) : 0;
                if (d.disponible) {
                    this.offerAll();
                }
                return obj("disponible", d.disponible, "desde", d.desde);
            case "pos":
                if (m.has("lat") && m.has("lng")) {
                    d.lat = m.optDouble("lat");
                    d.lng = m.optDouble("lng");
                    d.posTs = m.optLong("ts", now);
                }
                return null;
            case "sigo":
                // A driver who no longer follows goes off offers, with the reason the app shows.
                d.sigue = m.optBoolean("sigo");
                if (!d.sigue) {
                    d.disponible = false;
                    this.push(d, obj("t", "pausa", "motivo", "no sigue"));
                }
                return null;
            case "llamado_visto":
                d.llamados.replace(m.optString("id"), true);
                return null;
            case "aceptar_terminos":
                d.terminos = true;
                this.push(d, this.profile(d));
                this.offerAll();
                return null;
            case "rumbo_lista":
                this.push(d, this.config(d));
                return null;
            case "rumbo":
                d.rumbo = m.optString("zona");
                d.rumboTs = now;
                this.push(d, this.config(d));
                return null;
            case "aceptar": {
                State.Trip v = this.trip(id);
                if (!"ofrecido".equals(v.estado) || v.ofrecidoA != d.id || now > v.expira) {
                    throw new Halt(409, "no_disponible");
                }
                v.estado = "aceptado";
                v.choferId = d.id;
                d.aceptadas++;
                this.push(d, this.snapshot(v));
                return obj("viajeId", v.id, "estado", v.estado);
            }
            case "rechazar": {
                State.Trip v = this.trip(id);
                if ("ofrecido".equals(v.estado) && v.ofrecidoA == d.id) {
                    v.rechazadoPor.add(d.id);
                    v.estado = "pedido";
                    this.offerAll();
                }
                return null;
            }
            case "en_camino":
                return this.move(d, id, "de_camino", "aceptado");
            case "llegue":
                return this.move(d, id, "llego", "aceptado", "de_camino");
            case "recogido":
                return this.move(d, id, "recogido", "aceptado", "de_camino", "llego");
            case "completado": {
                State.Trip v = this.trip(id);
                if (v.isActive() && m.has("lat") && m.has("lng")) {
                    // Driven past the destination: the stretch to where it ended, at the trip's own CUP/km (as extender_previa).
                    v.precio += this.extension(v, m).optInt("cargoExtra");
                }
                if (v.isActive() && m.has("recibido")) {
                    // Cash above the charge stays as the passenger's credit, and the driver owes it.
                    v.vuelto = Math.max(0, m.optInt("recibido") - (v.precio - v.descuento));
                }
                return this.complete(d, v);
            }
            case "precio_cierre":
            case "cuenta": {
                State.Trip v = this.mine(d, id, true);
                this.push(d, merge(obj("t", "cuenta"), v.cuenta != null ? v.cuenta : this.bill(v, d, false)));
                return null;
            }
            case "extender_previa":
                this.push(d, this.extension(this.mine(d, id, false), m));
                return null;
            case "pasajeros": {
                State.Trip v = this.mine(d, id, false);
                int n = m.optInt("pasajeros", v.pasajeros);
                if (v.todoIncluido) {
                    this.push(d, obj("t", "pasajeros_error", "viajeId", v.id, "error", "todo_incluido"));
                    throw new Halt(409, "todo_incluido");
                }
                if (n > d.asientos) {
                    this.push(d, obj("t", "pasajeros_error", "viajeId", v.id, "error", "capacidad", "cap", d.asientos));
                    throw new Halt(409, "capacidad");
                }
                v.pasajeros = Math.max(1, n);
                this.push(d, obj("t", "pasajeros", "viajeId", v.id, "pasajeros", v.pasajeros, "precio", v.precio));
                return null;
            }
            case "cancelar_chofer": {
                State.Trip v = this.mine(d, id, false);
                this.cancel(v, m.optString("motivo", "otro"));
                d.faltas++;
                return obj("viajeId", v.id, "estado", v.estado);
            }
            case "no_show": {
                State.Trip v = this.mine(d, id, false);
                if (!"llego".equals(v.estado)) {
                    throw new Halt(409, "sin_llegada");
                }
                this.cancel(v, "no_salio");
                return obj("viajeId", v.id, "estado", v.estado);
            }
            case "rescate":
                return this.rescue(d, this.mine(d, id, false), m);
            case "calificar": {
                State.Trip v = this.trip(id);
                if (v.choferId != d.id || v.fin == 0) {
                    throw new Halt(409, "no_es_tuyo");
                }
                v.calificacion = merge(new JSONObject(), m);
                return null;
            }
            case "chat": {
                State.Trip v = this.mine(d, id, false);
                JSONObject msg = obj("id", v.chat.size() + 1, "de", "chofer", "texto", m.optString("texto"), "ts", now);
                v.chat.add(msg);
                this.push(d, obj("t", "chat", "viajeId", v.id, "mensaje", msg));
                return null;
            }
            case "olvido": {
                State.Trip v = this.trip(id);
                if (v.choferId != d.id || v.olvido.isEmpty()) {
                    throw new Halt(409, "no_es_tuyo");
                }
                v.olvidoResp = m.optString("resp");
                return obj("viajeId", v.id, "resp", v.olvidoResp);
            }
            case "parada": {
                // Stop time starts where the car is; the stop joins the trip's stops. A "parada"
                // while a wait runs ends that wait (the driver's «Continuar viaje»).
                State.Trip v = this.mine(d, id, false);
                if (v.enEspera != null) {
                    merge(v.enEspera, obj("hasta", now, "esperaS", (now - v.enEspera.optLong("ts")) / 1000));
                    String paradaId = v.enEspera.optString("id");
                    v.enEspera = null;
                    return obj("viajeId", v.id, "paradaId", paradaId, "enEspera", false, "paradas", v.paradas.size());
                }
                JSONObject parada = obj("txt", "Parada " + (v.paradas.size() + 1), "ts", now, "respaldo", false);
                if (m.has("lat") && m.has("lng")) {
                    merge(parada, obj("lat", m.optDouble("lat"), "lng", m.optDouble("lng")));
                }
                v.paradas.add(parada);
                v.enEspera = merge(parada, obj("id", v.id + "-" + v.paradas.size()));
                this.push(d, this.snapshot(v));
                return obj("viajeId", v.id, "paradaId", parada.optString("id"), "enEspera", true, "paradas", v.paradas.size());
            }
            case "tarifa": {
                State.Trip v = this.mine(d, id, true);
                v.calificacion = merge(v.calificacion == null ? new JSONObject() : v.calificacion,
                        obj("tarifa", m.optString("opinion"), "tarifaCup", m.optInt("precio")));
                return null;
            }
            case "silenciar":
                this.trip(id).silenciadoPor.add(d.id);
                return null;
            default:
                throw new Halt(409, "tipo_desconocido");
        }
    }

    private State.Trip trip(String id) {
        State.Trip v = this.state.trips.get(id);
        if (v == null) {
            throw new Halt(409, "no_existe");
        }
        return v;
    }

    /** The driver's own trip with this id, live (or also finished when closed is true). */
    private State.Trip mine(State.Driver d, String id, boolean closed) {
        State.Trip v = this.trip(id);
        if (v.choferId != d.id) {
            throw new Halt(409, "no_es_tuyo");
        }
        if (!v.isActive() && !(closed && v.fin > 0)) {
            throw new Halt(409, "estado_" + v.estado);
        }
        return v;
    }

    private JSONObject move(State.Driver d, String id, String to, String... from) {
        State.Trip v = this.mine(d, id, false);
        if (!v.estado.equals(to)) {
            if (!List.of(from).contains(v.estado)) {
                throw new Halt(409, "estado_" + v.estado);
            }
            v.estado = to;
            this.push(d, this.snapshot(v));
        }
        return obj("viajeId", v.id, "estado", v.estado);
    }

    /** Closes the trip and computes its bill; closing it again returns the same bill. */
    JSONObject complete(State.Driver d, State.Trip v) {
        if (v.choferId != d.id) {
            throw new Halt(409, "no_es_tuyo");
        }
        if (!"completado".equals(v.estado)) {
            if (!v.isActive()) {
                throw new Halt(409, "estado_" + v.estado);
            }
            v.estado = "completado";
            v.fin = System.currentTimeMillis();
            v.cuenta = this.bill(v, d, true);
            // The ledger settles each trip: the passenger's discount paid back less the commission.
            d.estimulo.add(0, obj("ts", v.fin, "monto", v.cuenta.optInt("teDebe"), "motivo",
                    "Viaje " + v.id + ": descuento " + v.descuento + ", comisión " + v.cuenta.optInt("comision")));
            if (v.vuelto > 0) {
                d.estimulo.add(0, obj("ts", v.fin, "monto", -v.vuelto, "motivo",
                        "Viaje " + v.id + ": vuelto de " + v.vuelto + " CUP a la cuenta de " + v.pasajero));
            }
            this.push(d, this.profile(d));
            this.offerAll();
        }
        return merge(obj("estado", "completado", "viajeId", v.id, "esEnvio", v.envio), v.cuenta);
    }

    private void cancel(State.Trip v, String motivo) {
        v.estado = "cancelado";
        v.motivo = motivo;
        v.fin = System.currentTimeMillis();
        this.offerAll();
    }

    /**
     * Passenger's side cancellation: the driver hears it on the socket (the `viaje` frame, estado
     * cancelado, with the notice's keys), or without one in push-cancelaciones.
     */
    void passengerCancel(State.Trip v, String motivo) {
        int chofer = v.choferId != 0 ? v.choferId : v.reservadoPor != 0 ? v.reservadoPor : v.ofrecidoA;
        State.Driver d = this.state.drivers.get(chofer);
        boolean offered = "ofrecido".equals(v.estado);
        v.estado = "cancelado";
        v.motivo = motivo;
        v.fin = v.choferId != 0 ? System.currentTimeMillis() : 0;
        if (d == null) {
            return;
        }
        if (offered) {
            this.push(d, obj("t", "oferta_retirada", "viajeId", v.id));
            return;
        }
        long now = System.currentTimeMillis();
        JSONObject aviso = obj("viajeId", v.id, "cuenta", String.valueOf(d.id), "tipo", "cancelado",
                "ts", String.valueOf(now), "motivo", motivo, "texto", "El pasajero canceló el viaje");
        // A notice the socket delivers is not kept for the next start's push-cancelaciones.
        if (d.conn == null) {
            d.pendientes.add(aviso);
        }
        this.push(d, merge(this.snapshot(v), aviso));
        this.offerAll();
    }

    /** The driver can't go on: the rest of the ride goes back to the pool from the driver's position. */
    private JSONObject rescue(State.Driver d, State.Trip v, JSONObject m) {
        if (m.has("lat") && m.has("lng")) {
            d.lat = m.optDouble("lat");
            d.lng = m.optDouble("lng");
        }
        String error = v.todoIncluido ? "todo_incluido_llama_dispatcher" : d.lat == null ? "sin_gps" : null;
        if (error != null) {
            this.push(d, obj("t", "rescate_error", "viajeId", v.id, "error", error));
            throw new Halt(409, error);
        }
        double total = Math.max(0.1, v.km());
        double rest = State.km(d.lat, d.lng, v.dLat, v.dLng);
        int resto = (int) Math.round(v.precio * Math.min(1.0, rest / total));
        State.Trip r = new State.Trip(this.state.newId(), "pedido");
        r.oLat = d.lat;
        r.oLng = d.lng;
        r.oTxt = "Rescate del viaje " + v.id;
        r.dLat = v.dLat;
        r.dLng = v.dLng;
        r.dTxt = v.dTxt;
        r.precio = resto;
        r.pasajero = v.pasajero;
        r.telefono = v.telefono;
        r.pasajeros = v.pasajeros;
        r.rechazadoPor.add(d.id);
        this.state.trips.put(r.id, r);
        v.precio -= resto;
        this.complete(d, v);
        this.push(d, obj("t", "rescate", "viajeId", v.id, "resto", resto));
        return obj("viajeId", v.id, "resto", resto);
    }

    /** Offers every waiting request to the nearest free driver who accepted the terms and hasn't turned it down (a live auction: busy ones too). */
    void offerAll() {
        long now = System.currentTimeMillis();
        for (State.Trip v : this.state.trips.values()) {
            if (!"pedido".equals(v.estado)) {
                continue;
            }
            State.Driver best = null;
            double bestKm = Double.MAX_VALUE;
            for (State.Driver d : this.state.drivers.values()) {
                if (d.conn == null || !d.disponible || !d.terminos || v.rechazadoPor.contains(d.id)
                        || this.state.activeTrip(d) != null && !v.subasta || this.state.offerFor(d) != null) {
                    continue;
                }
                double k = d.lat == null ? 1e6 : State.km(d.lat, d.lng, v.oLat, v.oLng);
                if (k < bestKm) {
                    best = d;
                    bestKm = k;
                }
            }
            if (best == null) {
                continue;
            }
            v.estado = "ofrecido";
            v.ofrecidoA = best.id;
            v.expira = now + State.OFERTA_MS;
            best.ofertas++;
            this.push(best, this.offer(v));
            String id = v.id;
            this.backend.timer.schedule(() -> this.expire(id), State.OFERTA_MS + 50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Offers waiting trip v to driver d, whose trip a is under way (/stub/compartida): the fare it adds
     * after the commission, and the metres it adds to going from where d is to a's destination by way
     * of v's pickup and destination. Taken with "aceptar" like any offer.
     */
    JSONObject offerShared(State.Trip v, State.Driver d, State.Trip a) {
        double lat = d.lat != null ? d.lat : a.oLat;
        double lng = d.lng != null ? d.lng : a.oLng;
        double desvio = State.km(lat, lng, v.oLat, v.oLng) + State.km(v.oLat, v.oLng, v.dLat, v.dLng)
                + State.km(v.dLat, v.dLng, a.dLat, a.dLng) - State.km(lat, lng, a.dLat, a.dLng);
        v.estado = "ofrecido";
        v.ofrecidoA = d.id;
        v.expira = System.currentTimeMillis() + State.OFERTA_MS;
        v.compartido = true;
        d.ofertas++;
        JSONObject m = obj("t", "oferta_compartida", "oferta", this.offer(v),
                "gananciaExtra", v.precio - Math.round(v.precio * State.COMISION_PCT / 100f), "desvioM", Math.max(0, Math.round(desvio * 1000)));
        this.push(d, m);
        String id = v.id;
        this.backend.timer.schedule(() -> this.expire(id), State.OFERTA_MS + 50, TimeUnit.MILLISECONDS);
        return m;
    }

    private void expire(String id) {
        synchronized (this.state) {
            State.Trip v = this.state.trips.get(id);
            if (v == null || !"ofrecido".equals(v.estado) || System.currentTimeMillis() < v.expira) {
                return;
            }
            v.rechazadoPor.add(v.ofrecidoA);
            v.estado = "pedido";
            this.push(this.state.drivers.get(v.ofrecidoA), obj("t", "oferta_retirada", "viajeId", v.id));
            this.offerAll();
        }
    }

    /** The bill; final once the trip is completed. */
    JSONObject bill(State.Trip v, State.Driver d, boolean fin) {
        int pct = State.COMISION_PCT;
        int comision = Math.round(v.precio * pct / 100f);
        int cobrar = v.precio - v.descuento;
        int neto = v.precio - comision;
        int teDebe = v.descuento - comision;
        List<JSONObject> lineas = new ArrayList<>();
        lineas.add(obj("lineaId", "tarifa", "tipo", "tarifa", "parte", "pasajero", "etiqueta", "Tarifa del viaje",
                "detalle", v.km() + " km", "cup", v.precio));
        if (v.descuento > 0) {
            lineas.add(obj("lineaId", "descuento", "tipo", "descuento", "parte", "plataforma",
                    "etiqueta", "Descuento del pasajero", "detalle", "Lo paga la plataforma", "cup", -v.descuento));
        }
        lineas.add(obj("lineaId", "comision", "tipo", "comision", "parte", "chofer", "etiqueta",
                "Comisión (" + pct + "%)", "detalle", "", "cup", -comision));
        JSONObject chofer = obj("comision", comision, "comisionPct", pct, "comisionSellada", fin,
                "mesGratis", false, "teDebe", teDebe, "neto", neto);
        return obj("viajeId", v.id, "precio", v.precio, "cobrar", cobrar, "neto", neto, "comision", comision,
                "comisionPct", pct, "comisionSellada", fin, "teDebe", teDebe, "pago", v.pago, "mesGratis", false,
                "final", fin, "fase", fin ? "final" : "previa", "calculadoTs", System.currentTimeMillis(),
                "aCuentaDelPasajero", v.vuelto > 0, "aCuentaCup", v.vuelto,
                "lineas", arr(lineas), "chofer", chofer, "ultimo", null);
    }

    /** Preview of moving the destination to lat, lng: the extra km at the trip's own rate per km. */
    private JSONObject extension(State.Trip v, JSONObject m) {
        double lat = m.optDouble("lat", v.dLat);
        double lng = m.optDouble("lng", v.dLng);
        double extraKm = State.round1(State.km(v.dLat, v.dLng, lat, lng));
        double tarifa = v.km() > 0 ? v.precio / v.km() : 0;
        int cargo = (int) Math.round(extraKm * tarifa);
        return obj("t", "extension_previa", "viajeId", v.id, "cargoExtra", cargo, "extraKm", extraKm,
                "enCiudad", State.Zone.nearest(lat, lng) != null, "tarifa", Math.round(tarifa), "promocion", 0,
                "saldo", 0, "espera", 0, "cobrar", v.precio - v.descuento + cargo, "recargoTransfer", 0,
                "transferPct", 0, "lat", lat, "lng", lng, "esperaHasta", 0);
    }

    JSONObject offer(State.Trip v) {
        return obj("t", "oferta", "id", v.id, "pasajero", v.pasajero, "km", v.km(), "precio", v.precio,
                "pasajeros", v.pasajeros, "cuando", v.cuando > 0 ? v.cuando : v.creado,
                "origen", obj("lat", v.oLat, "lng", v.oLng, "txt", v.oTxt),
                "destino", obj("lat", v.dLat, "lng", v.dLng, "txt", v.dTxt),
                "zonaOrigen", State.zona(v.oLat, v.oLng), "zonaDestino", State.zona(v.dLat, v.dLng),
                "pago", v.pago, "envio", v.envio, "descuento", v.descuento, "subasta", v.subasta, "ancla", v.ancla, "minimo", v.minimo, "maximo", v.maximo,
                "expira", v.expira);
    }

    JSONObject snapshot(State.Trip v) {
        return obj("t", "viaje", "viajeId", v.id, "estado", v.estado, "precio", v.precio,
                "cuando", v.cuando > 0 ? v.cuando : v.creado, "pasajeroNombre", v.pasajero, "telefono", v.telefono,
                "km", v.km(), "pasajeros", v.pasajeros, "origenLat", v.oLat, "origenLng", v.oLng, "referencia", v.oTxt,
                "destinoLat", v.dLat, "destinoLng", v.dLng, "destinoTxt", v.dTxt,
                "zonaOrigen", State.zona(v.oLat, v.oLng), "zonaDestino", State.zona(v.dLat, v.dLng),
                "pago", v.pago, "esEnvio", v.envio, "pideCodigo", !v.codigo.isEmpty(), "todoIncluido", v.todoIncluido,
                "descuento", v.descuento, "paradas", arr(v.paradas), "compartido", v.compartido);
    }

    /** Driver profile and today's and all-time totals, from finished trips. */
    JSONObject profile(State.Driver d) {
        long hoy = LocalDate.now(ZONA_HORARIA).atStartOfDay(ZONA_HORARIA).toInstant().toEpochMilli();
        int hoyViajes = 0;
        int hoyTotal = 0;
        int viajes = 0;
        int total = 0;
        int comision = 0;
        for (State.Trip v : this.state.finished(d)) {
            if ("completado".equals(v.estado)) {
                viajes++;
                total += v.precio;
                comision += v.cuenta.optInt("comision");
                if (v.fin >= hoy) {
                    hoyViajes++;
                    hoyTotal += v.precio;
                }
            }
        }
        int estimulo = 0;
        for (JSONObject e : d.estimulo) {
            estimulo += e.optInt("monto");
        }
        String[] niveles = {"Bronce", "Plata", "Oro"};
        int[] desde = {0, 50, 200};
        int rango = viajes >= desde[2] ? 2 : viajes >= desde[1] ? 1 : 0;
        JSONObject nivel = obj("nombre", niveles[rango], "rango", rango + 1,
                "faltan", rango == 2 ? 0 : desde[rango + 1] - viajes, "beneficiosActivos", true, "califMin", 4.5,
                "siguiente", rango == 2 ? "" : niveles[rango + 1]);
        return obj("t", "perfil", "nombre", d.nombre, "vehiculo", d.vehiculo,
                "transfer", obj("numero", d.transfer, "acepta", !d.transfer.isEmpty()),
                "hoyViajes", hoyViajes, "hoyTotal", hoyTotal, "viajes", viajes, "total", total, "comision", comision,
                "comisionPct", State.COMISION_PCT, "faltas", d.faltas, "nivel", nivel, "estimulo", estimulo,
                "graciaDias", 0, "aceptacion", d.ofertas == 0 ? 1.0 : (double) d.aceptadas / d.ofertas,
                "rating", 5.0, "aceptacionCuenta", true, "terminos", d.terminos,
                "servicios", obj("pasaje", true, "carga", false, "envios", true),
                "fotos", obj("chofer", d.fotos.containsKey("chofer"), "carro", d.fotos.containsKey("carro")));
    }

    /** Zones, suggested headings (zones by distance) and the driver's heading. */
    JSONObject config(State.Driver d) {
        List<String> zonas = new ArrayList<>();
        List<JSONObject> sugeridos = new ArrayList<>();
        for (State.Zone z : State.Zone.values()) {
            zonas.add(z.nombre);
            JSONObject s = obj("e", z.nombre, "n", z.nombre, "c", 2, "ci", z == State.Zone.CIENFUEGOS ? "Cienfuegos" : "La Habana");
            sugeridos.add(d.lat == null ? s : merge(s, obj("km", State.round1(State.km(d.lat, d.lng, z.lat, z.lng)))));
        }
        JSONObject out = obj("t", "config", "zonas", arr(zonas), "rumboSugeridos", arr(sugeridos), "grupoWa", "",
                "esperaActiva", true, "noShowMin", 5);
        return d.rumbo.isEmpty() ? out : merge(out, obj("rumbo", obj("zona", d.rumbo, "ts", d.rumboTs, "hasta", d.rumboTs + 7_200_000L)));
    }

    /** One driver's socket; public, as Jetty calls its listener methods through public lookups. */
    public static final class Conn implements Session.Listener.AutoDemanding {
        private final Live live;
        final State.Driver driver;
        Session session;

        Conn(Live live, State.Driver driver) {
            this.live = live;
            this.driver = driver;
        }

        void send(JSONObject msg) {
            Session s = this.session;
            if (s != null && s.isOpen()) {
                s.sendText(msg.toString(), org.eclipse.jetty.websocket.api.Callback.NOOP);
            }
        }

        @Override
        public void onWebSocketOpen(Session session) {
            this.session = session;
            synchronized (this.live.state) {
                this.live.opened(this);
            }
        }

        @Override
        public void onWebSocketText(String text) {
            synchronized (this.live.state) {
                this.live.received(this, text);
            }
        }

        @Override
        public void onWebSocketClose(int status, String reason, org.eclipse.jetty.websocket.api.Callback callback) {
            synchronized (this.live.state) {
                this.live.closed(this);
            }
            callback.succeed();
        }
    }
}
