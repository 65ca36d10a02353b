// Backend stand-in used by the start command and the tests: the REST endpoints of the driver
// app's backend and the stand-in's own /stub/* endpoints, each answer computed from State.
package stub.server;

import static stub.server.Backend.arr;
import static stub.server.Backend.merge;
import static stub.server.Backend.obj;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stub.server.Backend.Halt;
import stub.server.Backend.Reply;
import stub.server.Backend.Req;

final class Api {
    private static final long MIN = 60_000L;
    private static final long DIA = 24 * 60 * MIN;

    private final Backend backend;
    private final State state;
    private final Live live;
    private final Files files;

    Api(Backend backend) {
        this.backend = backend;
        this.state = backend.state;
        this.live = backend.live;
        this.files = backend.files;
    }

    /** The answer: a Reply, or a JSON object or array sent with 200, or null for 404. */
    Object route(Req q) throws Exception {
        long now = System.currentTimeMillis();
        String p = q.path;
        if ("GET".equals(q.method) && this.files.bytes.containsKey(p)) {
            return Reply.file(this.files.bytes.get(p), p.endsWith(".apk")
                    ? "application/vnd.android.package-archive" : "application/octet-stream", q.range);
        }
        if (p.startsWith("/stub/")) {
            return this.stub(q, p.substring(6));
        }
        switch (q.method + " " + p) {
            case "POST /api/chofer/login":
                return this.login(q.json());
            case "GET /api/auth/google":
                return this.googlePage(q);
            case "POST /api/chofer/vincular": {
                String codigo = q.json().optString("codigo").trim();
                if (!codigo.matches("\\d{6}")) {
                    throw new Halt(400, "codigo_invalido");
                }
                State.Driver d = State.take(this.state.codes, codigo, this.state);
                if (d == null) {
                    throw new Halt(401, "codigo_vencido");
                }
                return obj("token", this.backend.token(d));
            }
            case "GET /api/auth/estado":
                return obj("soloGoogle", false);
            case "GET /api/config-publica":
                return obj("recuadro", obj("latMin", 19.8, "latMax", 23.3, "lngMin", -85.0, "lngMax", -74.1));
            case "GET /api/ruta":
                return this.road(q);
            // The app loads the full agreement without its token.
            case "GET /api/chofer/acuerdo":
                return Reply.text(200, "text/plain", "Acuerdo de servicio del chofer.\n\n"
                        + "La plataforma te ofrece viajes de pasajeros; tú decides cuáles aceptas. Por cada viaje completado "
                        + "la plataforma cobra una comisión del " + State.COMISION_PCT + "% del precio. Los descuentos de los "
                        + "pasajeros los paga la plataforma y se abonan a tu estímulo.\n");
            case "GET /api/app/version":
                return this.files.apkInfo();
            case "GET /datos/mapa-provincias-v2.json":
            case "GET /datos/mapa-provincias.json":
                return this.files.index();
            default:
                break;
        }
        if (p.startsWith("/datos/mapa-manifiesto")) {
            for (State.Province prov : State.Province.values()) {
                if (p.equals(Files.manifestPath(prov.id))) {
                    return this.files.manifests.get(prov.id);
                }
            }
            return null;
        }
        if (!p.startsWith("/api/")) {
            return null;
        }
        State.Driver d = this.backend.driverOf(q.auth);
        if (d == null) {
            throw new Halt(401, "no_autorizado");
        }
        if (p.startsWith("/api/chofer/programados/") && "POST".equals(q.method)) {
            String[] parts = p.substring("/api/chofer/programados/".length()).split("/");
            return parts.length == 2 ? this.scheduledAction(d, parts[0], parts[1], now) : null;
        }
        if (p.startsWith("/api/chofer/foto/") && "GET".equals(q.method)) {
            String[] parts = p.substring("/api/chofer/foto/".length()).split("/");
            State.Driver owner = parts.length == 2 ? this.state.drivers.get(Integer.parseInt(parts[0])) : null;
            State.Photo ph = owner == null ? null : owner.fotos.get(parts[1]);
            return ph == null ? null : Reply.file(ph.bytes, "image/jpeg", q.range);
        }
        if (p.startsWith("/api/chofer/oferta/") && "GET".equals(q.method)) {
            State.Trip v = this.state.trips.get(p.substring("/api/chofer/oferta/".length()));
            boolean live = v != null && "ofrecido".equals(v.estado) && v.ofrecidoA == d.id && now <= v.expira;
            return live ? Reply.json(200, obj("activa", true, "expira", v.expira)) : Reply.json(410, obj("error", "no_disponible"));
        }
        JSONObject b = "POST".equals(q.method) ? q.json() : null;
        switch (q.method + " " + p) {
            case "POST /api/ws-ticket": {
                String ticket = Backend.b64(this.backend.digits(24).getBytes(StandardCharsets.UTF_8)) + d.id;
                long expira = now + MIN;
                this.state.tickets.put(ticket, new Long[] {(long) d.id, expira});
                return obj("ticket", ticket, "expira", expira, "ahora", now);
            }
            case "POST /api/chofer/cobro-sin-turno":
                return this.offShiftClosing(d, b.getJSONObject("msg"));
            case "POST /api/chofer/turno-resumen": {
                // The shift that ends: trips completed since its first socket, their total and commission.
                long inicio = d.turnoInicio > 0 ? d.turnoInicio : now;
                long fin = b.optLong("fin", now);
                int viajes = 0;
                int total = 0;
                int comision = 0;
                for (State.Trip v : this.state.finished(d)) {
                    if ("completado".equals(v.estado) && v.fin >= inicio && v.fin <= fin) {
                        viajes++;
                        total += v.precio;
                        comision += v.cuenta != null ? v.cuenta.optInt("comision") : 0;
                    }
                }
                JSONObject turno = obj("inicio", inicio, "fin", fin, "viajes", viajes, "total", total, "comision", comision);
                d.turnos.add(merge(obj("recibido", now), turno));
                d.turnoInicio = 0;
                d.disponible = false;
                return turno;
            }
            case "GET /api/chofer/programados":
                return this.scheduled(d, now);
            case "POST /api/chofer/pujar":
                return this.bid(d, b, now);
            case "POST /api/chofer/recordatorio": {
                State.Trip v = this.scheduledTrip(b.optString("viajeId"));
                long cuando = v.cuando - b.optInt("minutos", 30) * MIN;
                if (cuando <= now) {
                    throw new Halt(400, "muy_tarde");
                }
                v.recordatorios.put(d.id, cuando);
                return obj("cuando", cuando);
            }
            case "POST /api/chofer/aviso-programados":
                d.avisoProgramados = b.optBoolean("on");
                return obj("ok", true, "aviso", d.avisoProgramados);
            case "POST /api/chofer/llamada": {
                State.Trip v = this.state.activeTrip(d);
                if (v == null || !v.id.equals(b.optString("viajeId"))) {
                    throw new Halt(404, "no_es_tuyo");
                }
                return done();
            }
            case "POST /api/chofer/codigo-entrega":
                return this.deliveryCode(d, b);
            case "GET /api/chofer/viajes":
                return this.history(d, q, now);
            case "GET /api/chofer/ganancias":
                return this.earnings(d, now);
            case "GET /api/chofer/estimulo": {
                int pendiente = this.pendiente(d);
                return obj("pendiente", pendiente, "lista", arr(d.estimulo), "gastable", pendiente > 0,
                        "paraViajes", -1, "deuda", -1);
            }
            case "POST /api/chofer/transfer": {
                String numero = b.optString("numero").replace(" ", "");
                if (!numero.isEmpty() && !numero.matches("\\d{16}|\\d{8}")) {
                    throw new Halt(400, "numero_invalido");
                }
                d.transfer = numero;
                this.live.push(d, this.live.profile(d));
                return obj("ok", true, "acepta", !numero.isEmpty());
            }
            case "GET /api/chofer/tarjeta": {
                String codigo = String.format("CH%04d", d.id);
                return obj("codigo", codigo, "url", "https://rides.example/scan/?t=" + codigo, "bono", 50,
                        "clientes", 0, "canjes", 0, "bonoZona", "La Habana");
            }
            case "GET /api/chofer/proyecto":
                return this.project(d, now);
            case "GET /api/chofer/alcance":
                return obj("km", d.alcanceKm);
            case "POST /api/chofer/alcance":
                d.alcanceKm = Math.max(0, Math.min(50, b.getInt("km")));
                return obj("km", d.alcanceKm);
            case "GET /api/chofer/asientos":
                return obj("asientos", d.asientos);
            case "POST /api/chofer/asientos":
                d.asientos = Math.max(1, Math.min(8, b.getInt("asientos")));
                return obj("asientos", d.asientos);
            case "GET /api/chofer/demanda":
                return this.demand(now);
            case "GET /api/chofer/marcas": {
                List<JSONObject> out = new ArrayList<>();
                for (State.Mark m : this.state.marks) {
                    if (m.hasta > now) {
                        out.add(this.mark(m));
                    }
                }
                return arr(out);
            }
            case "POST /api/chofer/marcas":
                return this.postMark(d, b, now);
            case "POST /api/chofer/lluvia":
                return this.reportRain(d, b, now);
            case "GET /api/chofer/lugares":
                return this.places(q);
            case "POST /api/chofer/lugares":
                return this.addPlace(d, b, now);
            case "POST /api/chofer/zona-reporte":
                this.state.reports.add(merge(obj("tipo", "zona", "chofer", d.id, "ts", now), b));
                return done();
            case "POST /api/chofer/foto":
                return this.photo(d, b);
            case "POST /api/chofer/foto-entrega": {
                State.Trip v = this.state.trips.get(b.optString("viajeId"));
                if (v == null || v.choferId != d.id) {
                    throw new Halt(403, "no_autorizado");
                }
                v.fotoEntrega = this.jpeg(b.optString("foto"));
                return obj("ok", true, "viajeId", v.id);
            }
            case "POST /api/chofer/alerta":
                return this.raiseAlert(d, d.lat, d.lng);
            case "POST /api/chofer/alerta/cerrar": {
                State.Alert a = this.alert(b.optInt("id"));
                if (a == null || a.choferId != d.id) {
                    throw new Halt(403, "no_es_tuya");
                }
                a.abierta = false;
                for (State.Driver o : this.state.drivers.values()) {
                    if (o != d) {
                        this.live.push(o, obj("t", "alerta_cerrada", "id", a.id));
                    }
                }
                return done();
            }
            case "POST /api/chofer/alerta/acuse": {
                State.Alert a = this.alert(b.optInt("id"));
                if (a == null) {
                    throw new Halt(404, "no_existe");
                }
                a.acuses.put(d.id, b.optInt("veces", 1));
                return done();
            }
            case "GET /api/chofer/alerta-flota":
                return this.fleetAlert(d, q.param("id"), now);
            case "POST /api/chofer/reporte":
                if (b.optString("texto").isBlank()) {
                    throw new Halt(400, "texto_vacio");
                }
                this.state.reports.add(obj("tipo", "reporte", "chofer", d.id, "ts", now, "texto", b.optString("texto"),
                        "version", b.optString("version")));
                return done();
            case "POST /api/chofer/conversacion-despacho":
                return this.dispatchChat(d, b, now);
            case "GET /api/chofer/push-cancelaciones": {
                JSONArray pendientes = arr(d.pendientes);
                d.pendientes.clear();
                return obj("activa", true, "ahora", now, "pendientes", pendientes);
            }
            case "POST /api/chofer/push-cancelaciones": {
                if (b.optString("aparato").isBlank() || b.optString("token").isBlank()) {
                    throw new Halt(400, "faltan_datos");
                }
                d.fcm.put(b.optString("aparato"), b.optString("token"));
                return done();
            }
            default:
                return null;
        }
    }

    private static Object done() {
        return obj("ok", true);
    }

    // ---- Login and linking ----

    private Object login(JSONObject b) {
        State.Driver d = this.state.byPhone(b.optString("telefono").trim());
        if (d == null) {
            throw new Halt(401, "telefono_o_pin");
        }
        if (!d.pinEnabled) {
            throw new Halt(410, "solo_google");
        }
        if (!d.pin.equals(b.optString("pin"))) {
            throw new Halt(401, "telefono_o_pin");
        }
        return obj("token", this.backend.token(d));
    }

    /** The page the browser opens: a fresh 6-digit code bound to a driver (the first one, or ?telefono=). */
    private Object googlePage(Req q) {
        String telefono = q.param("telefono");
        State.Driver d = telefono == null ? this.state.drivers.values().iterator().next() : this.state.byPhone(telefono);
        if (d == null) {
            return Reply.text(404, "text/html", "<!doctype html><meta charset=utf-8><p>No hay ningún chofer con ese teléfono.</p>");
        }
        String codigo;
        do {
            codigo = this.backend.digits(6);
        } while (this.state.codes.containsKey(codigo));
        this.state.codes.put(codigo, new Long[] {(long) d.id, System.currentTimeMillis() + 10 * MIN});
        return Reply.text(200, "text/html", "<!doctype html><meta charset=utf-8><title>Entrar en la app</title>"
                + "<h1>Hola, " + d.nombre + "</h1><p>Escribe este código en la app del chofer:</p>"
                + "<p id=codigo style=\"font-size:2em\">" + codigo + "</p><p>Vale 10 minutos y una sola vez.</p>");
    }

    // ---- Trips ----

    private Object offShiftClosing(State.Driver d, JSONObject msg) throws JSONException {
        if (!"completado".equals(msg.optString("t"))) {
            throw new Halt(400, "mensaje_invalido");
        }
        if (d.conn != null) {
            return Reply.json(409, obj("error", "conservar", "motivo", "con_socket"));
        }
        String mid = msg.optString("mid", null);
        JSONObject cierre = mid == null ? null : d.replies.get(mid);
        if (cierre == null) {
            cierre = this.live.handle(d, msg);
            if (mid != null) {
                d.replies.put(mid, cierre);
            }
        }
        if ("error".equals(cierre.optString("t"))) {
            throw new Halt("no_es_tuyo".equals(cierre.optString("error")) ? 403 : 400, cierre.optString("error"));
        }
        return obj("t", "cobro_sin_turno_ok", "mid", mid, "viajeId", msg.optString("viajeId"), "cierre", cierre);
    }

    private Object deliveryCode(State.Driver d, JSONObject b) {
        State.Trip v = this.state.trips.get(b.optString("viajeId"));
        if (v == null || v.choferId != d.id) {
            throw new Halt(404, "no_es_tuyo");
        }
        if (v.codigo.isEmpty() || v.codigo.equals(b.optString("codigo").trim())) {
            return done();
        }
        if (v.intentos <= 0) {
            return obj("ok", false, "error", "sin_intentos");
        }
        v.intentos--;
        return obj("ok", false, "error", "no_coincide", "restantes", v.intentos);
    }

    private Object road(Req q) {
        double oLat = Double.parseDouble(q.param("olat"));
        double oLng = Double.parseDouble(q.param("olng"));
        double dLat = Double.parseDouble(q.param("dlat"));
        double dLng = Double.parseDouble(q.param("dlng"));
        JSONArray puntos = new JSONArray();
        for (int i = 0; i <= 10; i++) {
            puntos.put(arr(List.of(oLat + (dLat - oLat) * i / 10, oLng + (dLng - oLng) * i / 10)));
        }
        return obj("km", State.round1(State.km(oLat, oLng, dLat, dLng)), "puntos", puntos);
    }

    /** Trip history page: finished trips of the last 35 days, newest first, 20 a page after the cursor. */
    private Object history(State.Driver d, Req q, long now) {
        long desde = now - 35 * DIA;
        String finParam = q.param("fin");
        long fin = finParam == null ? Long.MAX_VALUE : Long.parseLong(finParam);
        String cursorId = q.param("id") == null ? "" : q.param("id");
        List<JSONObject> out = new ArrayList<>();
        JSONObject siguiente = null;
        for (State.Trip v : this.state.finished(d)) {
            boolean after = v.fin < fin || v.fin == fin && v.id.compareTo(cursorId) < 0;
            if (v.fin < desde || !after) {
                continue;
            }
            if (out.size() == 20) {
                JSONObject last = out.get(19);
                siguiente = obj("fin", last.optLong("fin"), "id", last.optString("id"));
                break;
            }
            boolean ok = "completado".equals(v.estado);
            JSONObject c = v.cuenta;
            out.add(obj("id", v.id, "fin", v.fin, "estado", v.estado, "motivo", ok ? "" : v.motivo, "de", v.oTxt,
                    "a", v.dTxt, "km", v.km(), "tipo", "auto", "pago", v.pago, "precio", v.precio, "promo", v.descuento,
                    "saldo", 0, "cobrado", ok ? c.optInt("cobrar") : -1, "abona", ok ? v.descuento : 0,
                    "comision", ok ? c.optInt("comision") : 0, "pct", State.COMISION_PCT, "queda", ok ? c.optInt("neto") : -1,
                    "recargo", 0, "olvido", v.olvidoResp));
        }
        JSONObject page = obj("viajes", arr(out), "desde", desde, "ahora", now);
        return siguiente == null ? page : obj("viajes", arr(out), "siguiente", siguiente,
                "desde", desde, "ahora", now);
    }

    /** Earnings from completed trips: today, this week, this month, the last 7 days and the account. */
    private JSONObject earnings(State.Driver d, long now) {
        LocalDate today = LocalDate.now(Live.ZONA_HORARIA);
        long lunes0 = this.start(today.with(DayOfWeek.MONDAY));
        List<JSONObject> dias = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            long day = this.start(today.minusDays(i));
            dias.add(merge(obj("ts", day), this.sum(d, day, day + DIA)));
        }
        int comision = 0;
        int descuentos = 0;
        int aCuadrar = 0;
        Long primero = null;
        for (State.Trip v : this.state.finished(d)) {
            if ("completado".equals(v.estado)) {
                comision += v.cuenta.optInt("comision");
                descuentos += v.descuento;
                aCuadrar += v.cuenta.optInt("teDebe");
                primero = v.fin;
            }
        }
        JSONObject todo = this.sum(d, 0, Long.MAX_VALUE);
        JSONObject cuenta = obj("viajes", todo.optInt("viajes"), "facturado", todo.optInt("total"), "comision", comision,
                "comisionPct", State.COMISION_PCT, "retenido", 0, "absorbido", descuentos, "aCuadrar", aCuadrar,
                "saldoUsado", -1, "promoAbsorbida", descuentos, "subidaAbsorbida", 0, "cargoLlevado", 0, "cargoPropio", 0,
                "estimulo", this.pendiente(d), "desde", primero);
        JSONObject actual = this.sum(d, lunes0, Long.MAX_VALUE);
        JSONObject pasada = this.sum(d, lunes0 - 7 * DIA, now - 7 * DIA);
        int antes = pasada.optInt("total");
        Integer pct = antes == 0 ? null : Math.round((actual.optInt("total") - antes) * 100f / antes);
        return obj("nombre", d.nombre, "hoy", this.sum(d, this.start(today), Long.MAX_VALUE), "semana", actual,
                "mes", this.sum(d, this.start(today.withDayOfMonth(1)), Long.MAX_VALUE), "dias", arr(dias), "cuenta", cuenta,
                "comparacion", obj("lunes0", lunes0, "actual", actual, "pasada", pasada, "pct", pct));
    }

    /** {total, viajes} of the driver's trips completed from, inclusive, to to, exclusive. */
    private JSONObject sum(State.Driver d, long from, long to) {
        int total = 0;
        int viajes = 0;
        for (State.Trip v : this.state.finished(d)) {
            if ("completado".equals(v.estado) && v.fin >= from && v.fin < to) {
                total += v.precio;
                viajes++;
            }
        }
        return obj("total", total, "viajes", viajes);
    }

    int pendiente(State.Driver d) {
        int sum = 0;
        for (JSONObject e : d.estimulo) {
            sum += e.optInt("monto");
        }
        return sum;
    }

    private long start(LocalDate day) {
        return day.atStartOfDay(Live.ZONA_HORARIA).toInstant().toEpochMilli();
    }

    /** The service in numbers, counted from the state. */
    private JSONObject project(State.Driver d, long now) {
        long mes = this.start(LocalDate.now(Live.ZONA_HORARIA).withDayOfMonth(1));
        long previo = this.start(LocalDate.now(Live.ZONA_HORARIA).withDayOfMonth(1).minusMonths(1));
        int[] n = new int[7];
        int[] horas = new int[24];
        Set<Integer> choferes = new HashSet<>();
        for (State.Trip v : this.state.trips.values()) {
            if (v.cuando == 0 && v.choferId == 0 && !"pedido".equals(v.estado) && !"ofrecido".equals(v.estado)) {
                n[5]++;
                horas[java.time.Instant.ofEpochMilli(v.creado).atZone(Live.ZONA_HORARIA).getHour()]++;
            }
            n[6] += v.cuando == 0 ? 1 : 0;
            if ("completado".equals(v.estado)) {
                n[0]++;
                boolean esteMes = v.fin >= mes;
                n[1] += esteMes ? 1 : 0;
                n[2] += !esteMes && v.fin >= previo ? 1 : 0;
                n[3] += esteMes ? v.pasajeros : 0;
                n[4] += esteMes && v.choferId == d.id ? 1 : 0;
                if (esteMes) {
                    choferes.add(v.choferId);
                }
            }
        }
        JSONArray horasSinTaxi = new JSONArray();
        for (int h : horas) {
            horasSinTaxi.put(h);
        }
        int dias = (int) ((now - this.state.started) / DIA) + 1;
        return obj("ciudad", "La Habana", "choferes", this.state.drivers.size(), "choferesAntes", choferes.size(),
                "viajesMes", n[1], "viajesMesPrevio", n[2], "personasMes", n[3], "misViajesMes", n[4], "totalHistorico", n[0],
                "hito", n[0] / 100 * 100, "dias", dias, "aniversario", "null", "joven", true,
                "frase", obj("texto", "Cada viaje cuenta.", "autor", "El equipo"),
                "demanda", obj("abrieron", n[6], "consultaron", n[6], "pidieron", n[6], "sinTaxi", n[5],
                        "horasSinTaxi", horasSinTaxi, "dias", dias));
    }

    // ---- Scheduled rides ----

    private State.Trip scheduledTrip(String id) {
        State.Trip v = this.state.trips.get(id);
        if (v == null || v.cuando == 0) {
            throw new Halt(404, "no_disponible");
        }
        return v;
    }

    /** Auctions past their close go to the lowest bid (the earliest driver on a tie). */
    private void closeAuctions(long now) {
        for (State.Trip v : this.state.trips.values()) {
            if ("programado".equals(v.estado) && v.subasta && v.reservadoPor == 0 && now >= v.hasta && !v.pujas.isEmpty()) {
                int best = 0;
                for (Map.Entry<Integer, Integer> e : v.pujas.entrySet()) {
                    if (best == 0 || e.getValue() < v.pujas.get(best) || e.getValue().equals(v.pujas.get(best)) && e.getKey() < best) {
                        best = e.getKey();
                    }
                }
                v.reservadoPor = best;
                v.precio = v.pujas.get(best);
            }
        }
    }

    private JSONObject scheduled(State.Driver d, long now) {
        this.closeAuctions(now);
        Map<String, List<JSONObject>> lists = new HashMap<>();
        for (String k : List.of("mios", "propuestos", "subastas", "silenciados", "arrancados", "cancelados", "terminados")) {
            lists.put(k, new ArrayList<>());
        }
        for (State.Trip v : this.state.trips.values()) {
            if (v.cuando == 0) {
                continue;
            }
            String list = null;
            boolean suyo = v.reservadoPor == d.id || v.choferId == d.id;
            if (v.choferId == d.id && v.isActive()) {
                list = "arrancados";
            } else if (suyo && v.cuando >= now - 24 * 60 * MIN && ("cancelado".equals(v.estado) || "completado".equals(v.estado))) {
                // The driver's rides of the last day that ended, so the app drops their notices.
                list = "cancelado".equals(v.estado) ? "cancelados" : "terminados";
            } else if (!"programado".equals(v.estado) || v.cuando < now - 2 * 60 * MIN) {
                list = null;
            } else if (v.reservadoPor == d.id) {
                list = "mios";
            } else if (v.reservadoPor != 0) {
                list = null;
            } else if (v.silenciadoPor.contains(d.id)) {
                list = "silenciados";
            } else if (!v.subasta) {
                list = "propuestos";
            } else if (now < v.hasta) {
                list = "subastas";
            }
            if (list != null) {
                lists.get(list).add(this.ride(v, d));
            }
        }
        return obj("ahora", now, "mios", arr(lists.get("mios")), "propuestos", arr(lists.get("propuestos")),
                "subastas", arr(lists.get("subastas")), "silenciados", arr(lists.get("silenciados")),
                "arrancados", arr(lists.get("arrancados")), "libres", State.TOPE_RESERVAS - lists.get("mios").size(),
                "aviso", d.avisoProgramados, "cancelados", arr(lists.get("cancelados")),
                "terminados", arr(lists.get("terminados")));
    }

    /** A scheduled ride as the driver sees it. */
    JSONObject ride(State.Trip v, State.Driver d) {
        boolean mio = v.reservadoPor == d.id || v.choferId == d.id;
        Long recordar = v.recordatorios.get(d.id);
        return obj("id", v.id, "cuando", v.cuando, "pasajero", v.pasajero, "km", v.km(), "precio", v.precio,
                "origen", obj("txt", v.oTxt, "lat", v.oLat, "lng", v.oLng), "origenTxt", v.oTxt,
                "destino", obj("txt", v.dTxt, "lat", v.dLat, "lng", v.dLng), "pasajeros", v.pasajeros,
                "telefono", mio ? v.telefono : "", "zonaOrigen", State.zona(v.oLat, v.oLng),
                "zonaDestino", State.zona(v.dLat, v.dLng), "pago", v.pago, "envio", v.envio,
                "recordado", recordar != null, "recordarTs", recordar == null ? 0 : recordar, "subasta", v.subasta,
                "hasta", v.hasta, "ancla", v.ancla, "minimo", v.minimo, "maximo", v.maximo, "miPuja", v.pujas.get(d.id),
                "silenciado", v.silenciadoPor.contains(d.id));
    }

    private Object scheduledAction(State.Driver d, String id, String accion, long now) throws JSONException {
        this.closeAuctions(now);
        State.Trip v = this.scheduledTrip(id);
        switch (accion) {
            case "reservar": {
                if (v.reservadoPor == d.id) {
                    return done();
                }
                if (!"programado".equals(v.estado)) {
                    throw new Halt(409, v.isActive() ? "ya_arranco" : "no_disponible");
                }
                if (v.reservadoPor != 0) {
                    throw new Halt(409, "ya_tomado");
                }
                if (v.subasta) {
                    throw new Halt(409, "no_disponible");
                }
                int mios = 0;
                for (State.Trip o : this.state.trips.values()) {
                    if ("programado".equals(o.estado) && o.reservadoPor == d.id) {
                        mios++;
                        if (Math.abs(o.cuando - v.cuando) < 60 * MIN) {
                            throw new Halt(409, "choca_con_otra");
                        }
                    }
                }
                if (mios >= State.TOPE_RESERVAS) {
                    throw new Halt(409, "tope_reservas");
                }
                if (!d.hasPhotos()) {
                    throw new Halt(409, "sin_foto");
                }
                v.reservadoPor = d.id;
                return done();
            }
            case "salir": {
                if (v.reservadoPor != d.id) {
                    throw new Halt(409, "no_es_tuyo");
                }
                if (this.state.activeTrip(d) != null) {
                    throw new Halt(409, "choca_con_otra");
                }
                if (!"programado".equals(v.estado)) {
                    throw new Halt(409, "ya_arranco");
                }
                v.estado = "aceptado";
                v.choferId = d.id;
                this.live.push(d, this.live.snapshot(v));
                return done();
            }
            case "soltar":
                if (v.reservadoPor != d.id || !"programado".equals(v.estado)) {
                    throw new Halt(409, "no_es_tuyo");
                }
                v.reservadoPor = 0;
                return done();
            case "silenciar":
                v.silenciadoPor.add(d.id);
                return done();
            default:
                return null;
        }
    }

    private Object bid(State.Driver d, JSONObject b, long now) {
        this.closeAuctions(now);
        State.Trip v = this.state.trips.get(b.optString("viajeId"));
        // A live auction (no scheduled time) takes the bids of the driver it is offered to.
        boolean enVivo = v != null && v.cuando == 0;
        if (enVivo ? !v.subasta || !"ofrecido".equals(v.estado) || v.ofrecidoA != d.id
                : v == null || !v.subasta || !"programado".equals(v.estado) || v.reservadoPor != 0 && now < v.hasta) {
            throw new Halt(409, "no_disponible");
        }
        if (now >= v.hasta || enVivo && now > v.expira) {
            throw new Halt(409, "cerrada");
        }
        int precio = b.optInt("precio", -1);
        if (precio < v.minimo || precio > v.maximo) {
            throw new Halt(409, "fuera_de_rango");
        }
        v.pujas.put(d.id, precio);
        return obj("ok", true, "miPuja", precio);
    }

    // ---- Map layers ----

    /** Requests of the last 30 minutes and those still waiting, by zone of origin. */
    private JSONArray demand(long now) {
        Map<State.Zone, Integer> count = new HashMap<>();
        for (State.Trip v : this.state.trips.values()) {
            boolean waiting = "pedido".equals(v.estado) || "ofrecido".equals(v.estado);
            State.Zone z = State.Zone.nearest(v.oLat, v.oLng);
            if (v.cuando == 0 && z != null && (waiting || v.creado >= now - 30 * MIN)) {
                count.merge(z, 1, Integer::sum);
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<State.Zone, Integer> e : count.entrySet()) {
            State.Zone z = e.getKey();
            out.add(obj("zona", z.nombre, "pedidos", e.getValue(), "lat", z.lat, "lng", z.lng, "radio_m", 600));
        }
        return arr(out);
    }

    private JSONObject mark(State.Mark m) {
        return obj("id", m.id, "tipo", m.tipo, "lat", m.lat, "lng", m.lng, "zona", State.zona(m.lat, m.lng),
                "ts", m.ts, "hasta", m.hasta, "confirman", m.confirman);
    }

    /** New street mark, or confirm/deny of an existing one ({"id","sigue"}). */
    private JSONObject postMark(State.Driver d, JSONObject b, long now) {
        if (b.has("id")) {
            State.Mark m = null;
            for (State.Mark x : this.state.marks) {
                m = x.id == b.optInt("id") && x.hasta > now ? x : m;
            }
            if (m == null) {
                return obj("ok", false, "motivo", "vencida", "zona", "", "confirman", 0, "repetido", false);
            }
            if (b.optBoolean("sigue")) {
                m.confirman++;
                m.hasta = Math.max(m.hasta, now + 30 * MIN);
            } else if (++m.niegan >= m.confirman) {
                m.hasta = now;
            }
            return obj("ok", true, "motivo", "", "zona", State.zona(m.lat, m.lng), "confirman", m.confirman, "repetido", false);
        }
        double[] pos = this.position(d, b);
        String tipo = b.optString("tipo");
        if (pos == null) {
            return obj("ok", false, "motivo", "sin_gps", "zona", "", "confirman", 0, "repetido", false);
        }
        for (State.Mark m : this.state.marks) {
            if (m.hasta > now && m.tipo.equals(tipo) && State.km(m.lat, m.lng, pos[0], pos[1]) < 0.3) {
                if (m.choferId != d.id) {
                    m.confirman++;
                }
                return obj("ok", true, "motivo", "", "zona", State.zona(m.lat, m.lng), "confirman", m.confirman, "repetido", true);
            }
        }
        State.Mark m = new State.Mark(Integer.parseInt(this.state.newId()), tipo, pos[0], pos[1], d.id,
                now + ("lluvia".equals(tipo) ? 60 : 30) * MIN);
        this.state.marks.add(m);
        return obj("ok", true, "motivo", "", "zona", State.zona(m.lat, m.lng), "confirman", m.confirman, "repetido", false);
    }

    private JSONObject reportRain(State.Driver d, JSONObject b, long now) throws JSONException {
        double[] pos = this.position(d, b);
        if (pos == null) {
            return obj("ok", false, "motivo", "sin_gps", "zona", "tu zona", "n", 0, "repetido", false);
        }
        String zona = State.zona(pos[0], pos[1]);
        // "escampo": it stopped raining for this driver; their reports leave the count, none is added.
        boolean escampo = "escampo".equals(b.optString("respuesta"));
        if (escampo) {
            this.state.rain.removeIf(r -> r.optInt("chofer") == d.id && r.optString("zona").equals(zona));
        }
        boolean repetido = false;
        Set<Integer> who = new HashSet<>();
        for (JSONObject r : this.state.rain) {
            if (r.optString("zona").equals(zona) && r.optLong("ts") >= now - 30 * MIN) {
                who.add(r.optInt("chofer"));
                repetido |= r.optInt("chofer") == d.id;
            }
        }
        if (!repetido && !escampo) {
            this.state.rain.add(obj("chofer", d.id, "zona", zona, "ts", now, "respuesta", b.optString("respuesta")));
            who.add(d.id);
            for (State.Driver o : this.state.drivers.values()) {
                if (o != d) {
                    this.live.push(o, obj("t", "lluvia", "zona", zona));
                }
            }
        }
        return obj("ok", true, "motivo", "", "zona", zona, "n", who.size(), "repetido", repetido);
    }

    /** lat, lng from the body, else the driver's last position, else null. */
    private double[] position(State.Driver d, JSONObject b) {
        if (b.has("lat") && b.has("lng")) {
            return new double[] {b.optDouble("lat"), b.optDouble("lng")};
        }
        return d.lat == null ? null : new double[] {d.lat, d.lng};
    }

    /** The places of a province, or within 10 km of lat,lng with the province of that point (none at sea). */
    private JSONObject places(Req q) {
        List<JSONObject> out = new ArrayList<>();
        String prov = q.param("prov");
        State.Province aqui = prov != null ? null : State.Province.of(Double.parseDouble(q.param("lat")), Double.parseDouble(q.param("lng")));
        for (JSONObject pl : this.state.places) {
            if (prov != null ? prov.equals(pl.optString("prov")) : State.km(Double.parseDouble(q.param("lat")),
                    Double.parseDouble(q.param("lng")), pl.optDouble("lat"), pl.optDouble("lng")) <= 10) {
                out.add(pl);
            }
        }
        return aqui == null ? obj("lugares", arr(out)) : obj("provincia", aqui.id, "lugares", arr(out));
    }

    private Object addPlace(State.Driver d, JSONObject b, long now) {
        String nombre = b.optString("nombre").trim();
        // A name is a short reference: no phone numbers, no links.
        if (nombre.length() < 3 || nombre.length() > 60 || nombre.matches(".*(\\d[\\s-]?){6}.*|.*(https?:|www\\.|\\.com).*")) {
            return obj("ok", false, "motivo", "nombre_invalido");
        }
        double lat = b.optDouble("lat", Double.NaN);
        double lng = b.optDouble("lng", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng) || lat == 0 && lng == 0) {
            return obj("ok", false, "motivo", "punto_invalido");
        }
        if (State.Province.of(lat, lng) == null) {
            return obj("ok", false, "motivo", "sin_provincia");
        }
        String horario = b.optString("horario").trim();
        if (!horario.isEmpty() && !horario.matches("24h|\\d{1,2}:\\d{2}-\\d{1,2}:\\d{2}")) {
            return obj("ok", false, "motivo", "horario_invalido");
        }
        int hoy = 0;
        for (JSONObject pl : this.state.places) {
            hoy += pl.optInt("chofer") == d.id && pl.optLong("creado") >= now - DIA ? 1 : 0;
        }
        if (hoy >= 5) {
            return obj("ok", false, "motivo", "tope_dia");
        }
        JSONObject pl = this.state.place(nombre, lat, lng, b.optString("servicios"), horario, d.id);
        return obj("ok", true, "lugar", pl.optInt("id"), "provincia", pl.optString("prov"));
    }

    // ---- Photos ----

    private byte[] jpeg(String b64) {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw new Halt(400, "foto_invalida");
        }
        if (data.length < 4 || (data[0] & 0xff) != 0xff || (data[1] & 0xff) != 0xd8) {
            throw new Halt(400, "foto_invalida");
        }
        if (data.length > 2_000_000) {
            throw new Halt(413, "foto_muy_grande");
        }
        return data;
    }

    private Object photo(State.Driver d, JSONObject b) {
        String tipo = b.optString("tipo");
        if (!"chofer".equals(tipo) && !"carro".equals(tipo)) {
            throw new Halt(400, "tipo_invalido");
        }
        String instalacion = b.optString("instalacion");
        if (!instalacion.matches("[A-Za-z0-9_-]{8,64}")) {
            throw new Halt(400, "instalacion_invalida");
        }
        byte[] data = this.jpeg(b.optString("foto"));
        long captura = b.optLong("captura");
        State.Photo old = d.fotos.get(tipo);
        if (old != null && captura < old.captura) {
            return Reply.json(409, obj("error", "captura_vieja", "captura", old.captura, "vigente", false));
        }
        if (old != null && captura == old.captura) {
            if (!java.util.Arrays.equals(old.bytes, data)) {
                return Reply.json(409, obj("error", "captura_distinta", "captura", old.captura, "vigente", false));
            }
            return obj("estado", "repetida", "nueva", false, "captura", captura, "vigente", true);
        }
        d.fotos.put(tipo, new State.Photo(data, captura, instalacion));
        this.live.push(d, this.live.profile(d));
        return obj("estado", "guardada", "nueva", true, "captura", captura, "vigente", true,
                "mensaje", "Foto guardada");
    }

    // ---- SOS, fleet alerts, dispatch chat ----

    private State.Alert alert(int id) {
        for (State.Alert a : this.state.alerts) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** Opens an SOS for driver d (or returns the open one) and tells the other connected drivers. */
    JSONObject raiseAlert(State.Driver d, Double lat, Double lng) {
        State.Alert a = null;
        for (State.Alert x : this.state.alerts) {
            a = x.choferId == d.id && x.abierta ? x : a;
        }
        int entregada = 0;
        for (State.Driver o : this.state.drivers.values()) {
            entregada += o != d && o.conn != null ? 1 : 0;
        }
        if (a == null) {
            a = new State.Alert(Integer.parseInt(this.state.newId()), d.id, lat, lng);
            this.state.alerts.add(a);
            for (State.Driver o : this.state.drivers.values()) {
                if (o != d) {
                    this.live.push(o, obj("t", "alerta", "id", a.id, "quien", d.nombre));
                }
            }
        }
        return obj("id", a.id, "entregada", entregada, "creado", a.creado);
    }

    private JSONObject fleetAlert(State.Driver d, String idParam, long now) {
        State.Alert a = null;
        if (idParam != null) {
            a = this.alert(Integer.parseInt(idParam));
        } else {
            for (State.Alert x : this.state.alerts) {
                a = x.abierta ? x : a;
            }
        }
        if (a == null || !a.abierta) {
            return obj("activa", false);
        }
        State.Driver owner = this.state.drivers.get(a.choferId);
        Double lat = owner.lat != null ? owner.lat : a.lat;
        Double lng = owner.lat != null ? owner.lng : a.lng;
        JSONObject quien = this.member(owner, lat, lng);
        List<JSONObject> flota = new ArrayList<>();
        for (State.Driver o : this.state.drivers.values()) {
            if (o != owner && o.conn != null) {
                JSONObject m = this.member(o, o.lat, o.lng);
                double km = lat == null || o.lat == null ? -1 : State.round1(State.km(lat, lng, o.lat, o.lng));
                flota.add(merge(m, obj("km", km)));
            }
        }
        return obj("activa", true, "id", a.id, "mia", a.choferId == d.id, "quien", quien, "flota", arr(flota),
                "radioKm", 5.0, "soloLosMasCercanos", false, "midiendo", false,
                "origenFresco", owner.lat != null && now - owner.posTs < 2 * MIN, "cuentaInactiva", false);
    }

    private JSONObject member(State.Driver o, Double lat, Double lng) {
        return obj("id", o.id, "nombre", o.nombre, "carro", "", "tel", o.telefono, "lat", lat, "lng", lng,
                "fotoChofer", o.fotos.containsKey("chofer") ? "/api/chofer/foto/" + o.id + "/chofer" : "",
                "fotoCarro", o.fotos.containsKey("carro") ? "/api/chofer/foto/" + o.id + "/carro" : "");
    }

    private JSONObject dispatchChat(State.Driver d, JSONObject b, long now) throws JSONException {
        String op = b.optString("op");
        boolean guardado = false;
        if ("leer".equals(op)) {
            long hasta = b.optLong("hasta", Long.MAX_VALUE);
            for (JSONObject m : d.chat) {
                if (!"destinatario".equals(m.optString("lado")) && m.optLong("id") <= hasta) {
                    m.put("visto", true);
                }
            }
        } else if ("enviar".equals(op)) {
            String texto = b.optString("texto").trim();
            if (texto.isEmpty()) {
                throw new Halt(400, "texto_vacio");
            }
            String mid = b.optString("mid");
            boolean dup = false;
            for (JSONObject m : d.chat) {
                dup |= !mid.isEmpty() && mid.equals(m.optString("mid"));
            }
            if (!dup) {
                d.chat.add(obj("id", d.chat.size() + 1, "de", d.nombre, "texto", texto, "ts", b.optLong("ts", now),
                        "lado", "destinatario", "visto", false, "mid", mid));
            }
            guardado = true;
        } else if (!"historia".equals(op)) {
            throw new Halt(400, "op_invalida");
        }
        JSONObject out = this.chatView(d);
        out.put("lectura", b.optString("lectura"));
        if (guardado) {
            out.put("guardado", true);
        }
        return out;
    }

    JSONObject chatView(State.Driver d) {
        int sinLeer = 0;
        List<JSONObject> mensajes = new ArrayList<>();
        for (JSONObject m : d.chat) {
            sinLeer += !"destinatario".equals(m.optString("lado")) && !m.optBoolean("visto") ? 1 : 0;
            mensajes.add(obj("id", m.optLong("id"), "de", m.optString("de"), "texto", m.optString("texto"),
                    "ts", m.optLong("ts"), "lado", m.optString("lado"), "visto", m.optBoolean("visto")));
        }
        return obj("ok", true, "sinLeer", sinLeer, "mensajes", arr(mensajes));
    }

    // ---- Stand-in only: what a passenger, the dispatcher or another driver would do ----

    private Object stub(Req q, String what) throws JSONException {
        if (!"POST".equals(q.method)) {
            return null;
        }
        JSONObject b = q.json();
        long now = System.currentTimeMillis();
        switch (what) {
            case "pedido":
            case "programado": {
                State.Trip v = new State.Trip(this.state.newId(), "pedido".equals(what) ? "pedido" : "programado");
                JSONObject o = b.getJSONObject("origen");
                JSONObject de = b.getJSONObject("destino");
                v.oLat = o.getDouble("lat");
                v.oLng = o.getDouble("lng");
                v.oTxt = o.optString("dir", o.optString("txt"));
                v.dLat = de.getDouble("lat");
                v.dLng = de.getDouble("lng");
                v.dTxt = de.optString("dir", de.optString("txt"));
                v.precio = b.getInt("precio");
                if (v.precio <= 0) {
                    throw new Halt(400, "precio_invalido");
                }
                v.pasajero = b.optString("pasajero", v.pasajero);
                v.telefono = b.optString("telefono");
                v.pasajeros = Math.max(1, b.optInt("pasajeros", 1));
                v.pago = b.optString("pago", "efectivo");
                v.descuento = Math.max(0, Math.min(v.precio, b.optInt("descuento")));
                v.envio = b.optBoolean("envio");
                v.todoIncluido = b.optBoolean("todoIncluido");
                v.codigo = v.envio ? this.backend.digits(4) : "";
                v.subasta = b.optBoolean("subasta");
                v.minimo = b.optInt("minimo", v.precio * 8 / 10);
                v.maximo = b.optInt("maximo", v.precio * 12 / 10);
                v.ancla = b.optInt("ancla", v.precio);
                this.state.trips.put(v.id, v);
                if ("pedido".equals(what)) {
                    // A live auction takes bids while it is offered, unless it closes sooner.
                    v.hasta = b.optLong("hasta", Long.MAX_VALUE);
                    this.live.offerAll();
                    return obj("viajeId", v.id, "estado", v.estado,
                            "choferId", "ofrecido".equals(v.estado) ? v.ofrecidoA : null, "codigo", v.codigo);
                }
                v.cuando = b.optLong("cuando", now + 2 * 60 * MIN);
                v.hasta = b.optLong("hasta", v.cuando - 30 * MIN);
                for (State.Driver d : this.state.drivers.values()) {
                    this.live.push(d, obj("t", "programados", "viajes", new JSONArray().put(this.ride(v, d))));
                }
                return obj("viajeId", v.id, "estado", v.estado);
            }
            case "despacho": {
                State.Driver d = this.state.drivers.get(b.getInt("choferId"));
                String texto = b.optString("texto").trim();
                if (d == null || texto.isEmpty()) {
                    throw new Halt(400, "chofer_o_texto");
                }
                for (JSONObject m : d.chat) {
                    if ("destinatario".equals(m.optString("lado"))) {
                        m.put("visto", true);
                    }
                }
                JSONObject m = obj("id", d.chat.size() + 1, "de", "Despacho", "texto", texto, "ts", now,
                        "lado", "remitente", "visto", false);
                d.chat.add(m);
                this.live.push(d, obj("t", "despacho", "sinLeer", this.chatView(d).optInt("sinLeer"), "mensaje", m));
                return obj("id", m.optInt("id"));
            }
            case "llamado": {
                // Dispatch calls a driver, or with "sigues" asks whether they still follow; "visto" when seen.
                State.Driver d = this.state.drivers.get(b.optInt("choferId"));
                String texto = b.optString("texto").trim();
                if (d == null || texto.isEmpty()) {
                    throw new Halt(400, "chofer_o_texto");
                }
                String id = "llamado-" + (d.llamados.size() + 1);
                d.llamados.put(id, false);
                this.live.push(d, obj("t", b.optBoolean("sigues") ? "sigues" : "llamado", "id", id, "texto", texto));
                return obj("id", id);
            }
            case "compartida": {
                // A waiting request offered to a driver whose trip is under way.
                State.Trip v = this.state.trips.get(b.optString("viajeId"));
                State.Driver d = this.state.drivers.get(b.optInt("choferId"));
                State.Trip a = d == null ? null : this.state.activeTrip(d);
                if (v == null || !"pedido".equals(v.estado) || a == null) {
                    throw new Halt(409, "no_disponible");
                }
                return this.live.offerShared(v, d, a);
            }
            case "chat": {
                // The passenger writes in the chat of their trip; its driver gets it.
                State.Trip v = this.state.trips.get(b.optString("viajeId"));
                String texto = b.optString("texto").trim();
                if (v == null || v.choferId == 0 || texto.isEmpty()) {
                    throw new Halt(400, "viaje_o_texto");
                }
                JSONObject msg = obj("id", v.chat.size() + 1, "de", "pasajero", "texto", texto, "ts", now);
                v.chat.add(msg);
                this.live.push(this.state.drivers.get(v.choferId), obj("t", "chat", "viajeId", v.id, "mensaje", msg));
                return obj("id", msg.optInt("id"));
            }
            case "alerta": {
                State.Driver d = this.state.drivers.get(b.getInt("choferId"));
                if (d == null) {
                    throw new Halt(400, "chofer_invalido");
                }
                Double lat = b.has("lat") ? b.getDouble("lat") : d.lat;
                Double lng = b.has("lng") ? b.getDouble("lng") : d.lng;
                if (b.has("lat")) {
                    d.lat = lat;
                    d.lng = lng;
                    d.posTs = now;
                }
                return this.raiseAlert(d, lat, lng);
            }
            case "olvido": {
                // The passenger says something was left in the car: the trip's driver hears it.
                State.Trip v = this.state.trips.get(b.optString("viajeId"));
                if (v == null || v.choferId == 0) {
                    throw new Halt(409, "no_existe");
                }
                v.olvido = b.optString("texto", "Algo que dejó en el carro");
                v.olvidoResp = "";
                String hora = java.time.Instant.ofEpochMilli(v.fin > 0 ? v.fin : v.creado).atZone(Live.ZONA_HORARIA).toLocalTime()
                        .format(java.time.format.DateTimeFormatter.ofPattern("h:mm a"));
                this.live.push(this.state.drivers.get(v.choferId), obj("t", "olvido", "ts", now, "olvido", obj("viajeId", v.id,
                        "origen", v.oTxt, "destino", v.dTxt, "hora", hora, "texto", v.olvido)));
                return obj("ok", true, "viajeId", v.id);
            }
            case "cancelar": {
                State.Trip v = this.state.trips.get(b.optString("viajeId"));
                if (v == null || "completado".equals(v.estado) || "cancelado".equals(v.estado)) {
                    throw new Halt(409, "no_disponible");
                }
                this.live.passengerCancel(v, b.optString("motivo", "cliente"));
                return obj("ok", true, "viajeId", v.id);
            }
            case "apk":
                this.state.apkCode = b.getInt("versionCode");
                this.state.apkName = b.getString("versionName");
                this.files.publishApk();
                return this.files.apkInfo();
            default:
                return null;
        }
    }
}
