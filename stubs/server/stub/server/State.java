// Backend stand-in used by the start command and the tests: the state it keeps in memory.
package stub.server;

import static stub.server.Backend.arr;
import static stub.server.Backend.merge;
import static stub.server.Backend.obj;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

final class State {
    /** Commission taken on every trip, in percent. */
    static final int COMISION_PCT = 10;
    /** How long an offer waits for the driver's answer. */
    static final long OFERTA_MS = 30_000L;
    /** Most reservations one driver may hold. */
    static final int TOPE_RESERVAS = 3;

    final Map<Integer, Driver> drivers = new LinkedHashMap<>();
    final Map<String, Trip> trips = new LinkedHashMap<>();
    final Map<String, Long[]> codes = new HashMap<>();
    final Map<String, Long[]> tickets = new HashMap<>();
    final List<Alert> alerts = new ArrayList<>();
    final List<Mark> marks = new ArrayList<>();
    final List<JSONObject> rain = new ArrayList<>();
    final List<JSONObject> places = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>();
    final long started = System.currentTimeMillis();
    int apkCode = 1;
    String apkName = "1.0";
    private int nextId = 1000;

    State() {
        // The seeded drivers listed on Backend.
        this.add(new Driver(1, "Pedro", "51234567", "1234", true), true);
        this.add(new Driver(2, "Lucía", "52345678", "2345", true), false);
        this.add(new Driver(3, "Ramón", "53456789", "3456", true), true);
        this.add(new Driver(4, "Marta", "54567890", "4567", false), true);
        // Lucía drives a motorbike; the others a car.
        this.drivers.get(2).vehiculo = "moto";
        // Every seeded driver accepted the agreement but Ramón, who is asked at his next shift.
        for (Driver d : this.drivers.values()) {
            d.terminos = d.id != 3;
        }
        // Places already on the map: fuel stations (g) and a tyre shop that pumps air too (p, a).
        this.place("Servicentro Cupet 23 y M", 23.1436, -82.3836, "g", "24h", 0);
        this.place("Servicentro Cupet Línea y Malecón", 23.1452, -82.3989, "g", "24h", 0);
        this.place("Ponchera El Cerro", 23.1129, -82.3786, "pa", "8:00-18:00", 0);
        this.place("Servicentro Cupet Punta Gorda", 22.1295, -80.4437, "g", "24h", 0);
    }

    private void add(Driver d, boolean photos) {
        if (photos) {
            d.fotos.put("chofer", new Photo(jpeg(0x3366aa), this.started, "semilla01"));
            d.fotos.put("carro", new Photo(jpeg(0xaa6633), this.started, "semilla01"));
        }
        this.drivers.put(d.id, d);
    }

    String newId() {
        return String.valueOf(++this.nextId);
    }

    /**
     * A place; servicios are the app's one-letter codes (g fuel, p tyre shop, a air), pending until
     * confirmed, but for the seeded ones (choferId 0), confirmed already.
     */
    JSONObject place(String nombre, double lat, double lng, String servicios, String horario, int choferId) {
        Province p = Province.of(lat, lng);
        JSONObject o = obj("id", ++this.nextId, "nombre", nombre, "lat", lat, "lng", lng, "servicios", servicios,
                "confirmados", choferId == 0 ? servicios : "", "pendientes", choferId == 0 ? "" : servicios,
                "horario", horario, "prov", p == null ? "" : p.id,
                "chofer", choferId, "creado", System.currentTimeMillis());
        this.places.add(o);
        return o;
    }

    Driver byPhone(String telefono) {
        for (Driver d : this.drivers.values()) {
            if (d.telefono.equals(telefono)) {
                return d;
            }
        }
        return null;
    }

    /** The trip this driver is driving now (accepted, on the way, arrived or picked up), or null. */
    Trip activeTrip(Driver d) {
        for (Trip v : this.trips.values()) {
            if (v.choferId == d.id && v.isActive()) {
                return v;
            }
        }
        return null;
    }

    /** The trip being offered to this driver now, or null. */
    Trip offerFor(Driver d) {
        for (Trip v : this.trips.values()) {
            if ("ofrecido".equals(v.estado) && v.ofrecidoA == d.id) {
                return v;
            }
        }
        return null;
    }

    /** Finished trips (completed or cancelled) of one driver, newest first. */
    List<Trip> finished(Driver d) {
        List<Trip> out = new ArrayList<>();
        for (Trip v : this.trips.values()) {
            if (v.choferId == d.id && v.fin > 0) {
                out.add(v);
            }
        }
        out.sort((a, b) -> a.fin != b.fin ? Long.compare(b.fin, a.fin) : b.id.compareTo(a.id));
        return out;
    }

    /** Single-use value (ticket or link code) bound to a driver; null when unknown, used or expired. */
    static Driver take(Map<String, Long[]> table, String key, State s) {
        Long[] v = key == null ? null : table.remove(key);
        if (v == null || v[1] < System.currentTimeMillis()) {
            return null;
        }
        return s.drivers.get(v[0].intValue());
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double round1(double v) {
        return Math.round(v * 10.0) / 10.0;
    }

    /** Name of the nearest zone, or "tu zona" when none lies within 6 km. */
    static String zona(double lat, double lng) {
        Zone best = Zone.nearest(lat, lng);
        return best == null ? "tu zona" : best.nombre;
    }

    private static byte[] jpeg(int rgb) {
        try {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    static final class Driver {
        final int id;
        final String nombre;
        final String telefono;
        final String pin;
        final boolean pinEnabled;
        int alcanceKm = 5;
        int asientos = 4;
        String transfer = "";
        boolean avisoProgramados = true;
        boolean terminos;
        /** The vehicle type, sent in perfil: "auto", "moto", ... */
        String vehiculo = "auto";
        final Map<String, Photo> fotos = new HashMap<>();
        final Map<String, String> fcm = new HashMap<>();
        final List<JSONObject> pendientes = new ArrayList<>();
        final List<JSONObject> estimulo = new ArrayList<>();
        final List<JSONObject> chat = new ArrayList<>();
        final List<JSONObject> turnos = new ArrayList<>();
        final Map<String, JSONObject> replies = new HashMap<>();
        Live.Conn conn;
        boolean disponible;
        long desde;
        Double lat;
        Double lng;
        long posTs;
        // Start of the open shift (first socket since the last summary); 0 with none open.
        long turnoInicio;
        String rumbo = "";
        long rumboTs;
        int ofertas;
        int aceptadas;
        int faltas;
        /** Dispatch calls (/stub/llamado) by id, true once the driver saw them; sigue is the last "sigo" answer. */
        final Map<String, Boolean> llamados = new LinkedHashMap<>();
        Boolean sigue;

        Driver(int id, String nombre, String telefono, String pin, boolean pinEnabled) {
            this.id = id;
            this.nombre = nombre;
            this.telefono = telefono;
            this.pin = pin;
            this.pinEnabled = pinEnabled;
        }

        boolean hasPhotos() {
            return this.fotos.containsKey("chofer") && this.fotos.containsKey("carro");
        }
    }

    static final class Photo {
        final byte[] bytes;
        final long captura;
        final String instalacion;

        Photo(byte[] bytes, long captura, String instalacion) {
            this.bytes = bytes;
            this.captura = captura;
            this.instalacion = instalacion;
        }
    }

    /** A passenger's request: a live trip, or a scheduled one when cuando is set. */
    static final class Trip {
        final String id;
        final long creado = System.currentTimeMillis();
        /** pedido, ofrecido, aceptado, de_camino, llego, recogido, completado, cancelado; programado while scheduled and not started. */
        String estado;
        int choferId;
        double oLat;
        double oLng;
        String oTxt;
        double dLat;
        double dLng;
        String dTxt;
        int precio;
        String pasajero = "Pasajero";
        String telefono = "";
        int pasajeros = 1;
        String pago = "efectivo";
        int descuento;
        boolean envio;
        /** A closed price: the passenger count can't change it (pasajeros_error todo_incluido). */
        boolean todoIncluido;
        String codigo = "";
        int intentos = 3;
        int ofrecidoA;
        long expira;
        final Set<Integer> rechazadoPor = new HashSet<>();
        // Scheduled rides
        long cuando;
        boolean subasta;
        /** Taken as a shared offer, beside another trip of the same driver. */
        boolean compartido;
        long hasta;
        int minimo;
        int maximo;
        int ancla;
        final Map<Integer, Integer> pujas = new HashMap<>();
        int reservadoPor;
        final Set<Integer> silenciadoPor = new HashSet<>();
        final Map<Integer, Long> recordatorios = new HashMap<>();
        // Closing
        long fin;
        String motivo = "";
        JSONObject cuenta;
        /** Cash received above the charge ("recibido"), kept as the passenger's credit. */
        int vuelto;
        JSONObject calificacion;
        byte[] fotoEntrega;
        /** Something the passenger left in the car (/stub/olvido) and the driver's answer (lo_tiene, no_lo_ve). */
        String olvido = "";
        String olvidoResp = "";
        final List<JSONObject> chat = new ArrayList<>();
        /** Stops made on the way ("parada"), where the car was: lat, lng (when known), txt, ts. */
        final List<JSONObject> paradas = new ArrayList<>();
        /** The stop whose wait is running (its "hasta" not yet set); null when none. */
        JSONObject enEspera;

        Trip(String id, String estado) {
            this.id = id;
            this.estado = estado;
        }

        double km() {
            return round1(State.km(this.oLat, this.oLng, this.dLat, this.dLng));
        }

        boolean isActive() {
            return "aceptado".equals(this.estado) || "de_camino".equals(this.estado) || "llego".equals(this.estado)
                    || "recogido".equals(this.estado);
        }
    }

    static final class Alert {
        final int id;
        final int choferId;
        final long creado = System.currentTimeMillis();
        final Double lat;
        final Double lng;
        boolean abierta = true;
        final Map<Integer, Integer> acuses = new HashMap<>();

        Alert(int id, int choferId, Double lat, Double lng) {
            this.id = id;
            this.choferId = choferId;
            this.lat = lat;
            this.lng = lng;
        }
    }

    static final class Mark {
        final int id;
        final String tipo;
        final double lat;
        final double lng;
        final int choferId;
        final long ts = System.currentTimeMillis();
        long hasta;
        int confirman = 1;
        int niegan;

        Mark(int id, String tipo, double lat, double lng, int choferId, long hasta) {
            this.id = id;
            this.tipo = tipo;
            this.lat = lat;
            this.lng = lng;
            this.choferId = choferId;
            this.hasta = hasta;
        }
    }

    /** Zones of the service, with their centres. */
    enum Zone {
        VEDADO("Vedado", 23.1367, -82.3936),
        CENTRO("Centro Habana", 23.1380, -82.3650),
        VIEJA("Habana Vieja", 23.1360, -82.3510),
        PLAZA("Plaza", 23.1220, -82.3850),
        CERRO("Cerro", 23.1100, -82.3800),
        PLAYA("Playa", 23.1000, -82.4400),
        CIENFUEGOS("Cienfuegos", 22.1460, -80.4360);

        final String nombre;
        final double lat;
        final double lng;

        Zone(String nombre, double lat, double lng) {
            this.nombre = nombre;
            this.lat = lat;
            this.lng = lng;
        }

        static Zone nearest(double lat, double lng) {
            Zone best = null;
            double bestKm = 6.0;
            for (Zone z : values()) {
                double k = State.km(lat, lng, z.lat, z.lng);
                if (k < bestKm) {
                    best = z;
                    bestKm = k;
                }
            }
            return best;
        }
    }

    /** Provinces with offline maps; caja is lngMin, latMin, lngMax, latMax. */
    enum Province {
        LHA("lha", "La Habana", -82.55, 22.95, -82.10, 23.20),
        CFG("cfg", "Cienfuegos", -80.60, 22.00, -80.30, 22.25);

        final String id;
        final String nombre;
        final double[] caja;

        Province(String id, String nombre, double... caja) {
            this.id = id;
            this.nombre = nombre;
            this.caja = caja;
        }

        static Province of(double lat, double lng) {
            for (Province p : values()) {
                if (lng >= p.caja[0] && lng <= p.caja[2] && lat >= p.caja[1] && lat <= p.caja[3]) {
                    return p;
                }
            }
            return null;
        }
    }
}
