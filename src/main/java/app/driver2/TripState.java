/*
 * Holds one snapshot of the driver's screen state as 105 final fields, each set once by the
 * constructor, plus alias fields that repeat some of them under the names other classes read. A
 * state comes from the full constructor, from the no-argument default, or from copy. copy takes
 * each field from its argument, or from an existing state when that field's mask bit is set, and
 * always builds through the full constructor, so the aliases are recomputed. toString, hashCode
 * and equals walk the same 105 fields in constructor order and leave the aliases out. Objects and
 * collections are stored by reference, so a state and its copies can share them.
 */
package app.driver2;

import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

/** Estado inmutable de la pantalla del chofer. */
public final class TripState {

    /**
     * Fields appear in this same order in the constructor, copy, toString, hashCode and equals.
     * The bit masks in copy depend on this order, so a field added here must go into all five
     * places at the matching position.
     */
    public final String nombre;
    /**
     * Field 1, and the only field copy takes no argument for. The default constructor sets it
     * false, but a copy with mask1 bit 0x2 clear gets true. For example, copying the default state
     * with all four masks 0 yields enServicio true, while every other field comes from the
     * arguments. Read through enServicio().
     */
    public final boolean enServicio;
    /**
     * Field 2, under mask1 bit 0x4; false by default. The constructor also stores it as enLinea,
     * and conectado() returns it.
     */
    public final boolean conectado;
    /**
     * Field 3 (mask1 bit 0x8), false by default. It has no accessor, so it is read through the
     * field.
     */
    public final boolean inventarioSinVerificar;
    public final boolean cuentaDesactivada;
    /**
     * Field 5 (mask1 bit 0x20), false by default; repeated as vencida and returned by
     * sesionVencida().
     */
    public final boolean sesionVencida;
    /**
     * Field 6 (mask1 bit 0x40). With terminosOk, it is one of only two booleans the default state
     * sets to true. It is repeated as available, and pideConfirmarTurno only returns true while it
     * is set.
     */
    public final boolean disponible;
    /**
     * May be null, and is null in the default state. hashCode adds 0 for null, and equals goes
     * through Intrinsics.areEqual, so two null reasons compare equal.
     */
    public final String pausaMotivo;
    /**
     * Field 8, 0 by default. It is folded into the hash with Long.hashCode in the same statement
     * as pausaMotivo.
     */
    public final long pausaMotivoTs;
    /**
     * Field 9 (mask1 bit 0x200), an empty list by default. hashCode calls ofertas.hashCode() with
     * no null check, so hashing a state built with a null ofertas throws NullPointerException. The
     * same list is exposed as offers and returned by ofertas().
     */
    public final List ofertas;
    /**
     * Field 10 (mask1 bit 0x400), an empty map by default and exposed again as registros. The map
     * is held by reference, so a change the caller makes to it shows in this state and in every
     * copy that kept it.
     */
    public final Map aceptando;
    /**
     * Nullable, null in the default state; returned by confirmada() and compared through
     * Intrinsics.areEqual.
     */
    public final RideOffer confirmada;
    public final Seal sello;
    /**
     * Field 13 (mask1 bit 0x2000), 0 by default; hashed together with sello in one statement.
     */
    public final long confirmadaMono;
    /**
     * Field 14 (mask1 bit 0x4000), null by default and returned by viaje(). A copy that keeps it
     * holds canon's own object.
     */
    public final ActiveTrip viaje;
    public final SharedOffer ofertaCompartir;
    public final ActiveTrip viajeExtra;
    public final ActiveTrip proximoViaje;
    public final long reservasTs;
    /**
     * Boxed Double, null in the default state. equals compares it with Double.equals, which treats
     * two NaN values as equal and 0.0 and -0.0 as different. paxLng follows the same rules.
     */
    public final Double paxLat;
    public final Double paxLng;
    /**
     * Field 21 (mask1 bit 0x200000), 0 by default; returned by alertaId().
     */
    public final int alertaId;
    public final boolean alertaMia;
    /**
     * Starts as "" in the default state and is hashed with no null check, so it must stay non-null
     * for hashCode to work. alertaTel has the same rule.
     */
    public final String alertaQuien;
    public final String alertaTel;
    public final int alertaQuienId;
    /**
     * An empty list by default and hashed with no null check, so a null chat makes hashCode throw.
     */
    public final List chat;
    /**
     * Field 27 (mask1 bit 0x8000000). The constructor copies it into chatUnread, and chatSinLeer()
     * returns it.
     */
    public final int chatSinLeer;
    public final RatingRequest calificar;
    /**
     * Field 29 (mask1 bit 0x20000000), null by default.
     */
    public final CierreCuentas cierre;
    /**
     * Field 30, the highest mask1 bit below the sign bit: 0x40000000.
     */
    public final int cuentasPendientes;
    /**
     * Field 31, the last of mask1, on bit 0x80000000.
     */
    public final PriceOpinion opinionPrecio;
    /**
     * Field 32, the first mask2 field (bit 0x1). It starts as "" and is hashed with no null check,
     * so it must be non-null.
     */
    public final String transferNumero;
    public final boolean transferAcepta;
    public final boolean transferSabido;
    public final DriverSummary resumen;
    public final ChatMessage2 mensaje;
    /**
     * Unlike alertaQuien and transferNumero, this String starts as null in the default state, and
     * hashCode checks it for null.
     */
    public final String aviso;
    /**
     * An empty list by default and hashed with no null check.
     */
    public final List cancelaciones;
    public final Rejection llegueNo;
    public final boolean llegueEsperando;
    public final boolean llegueReintento;
    /**
     * Field 42 (mask2 bit 0x400), 0 by default; returned by fotosPendientes().
     */
    public final int fotosPendientes;
    /**
     * An empty set by default. Set equality ignores order, so two sets with the same members make
     * equals agree whatever their iteration order.
     */
    public final Set fotosPerfilPendientes;
    public final Set fotosPerfilConflicto;
    public final CallRequest llamado;
    /**
     * An empty list by default and hashed with no null check.
     */
    public final List olvidos;
    public final Hecho olvidoOk;
    /**
     * A nullable String, null in the default state. It is field 48 under mask2 bit 0x10000 and is
     * returned by faltaFoto().
     */
    public final String faltaFoto;
    public final boolean esperaActiva;
    public final boolean enEspera;
    public final boolean pasajeroOffline;
    /**
     * Field 52 (mask2 bit 0x100000), false by default; repeated as pendienteCierre.
     */
    public final boolean cobroPendiente;
    /**
     * The one counter the default state does not set to 0: it starts at 5. Field 53, mask2 bit
     * 0x200000; returned by noShowMin().
     */
    public final int noShowMin;
    /**
     * Boxed Integer, null by default. equals compares it with Integer.equals, so two different
     * Integer objects holding the same value still match.
     */
    public final Integer precioCierre;
    public final boolean aCuentaCierre;
    public final int tarifaCierre;
    public final int descuentoCierre;
    public final int subidaCierre;
    public final int saldoCierre;
    public final int comisionCierre;
    public final int netoCierre;
    /**
     * Starts as "" and is hashed with no null check.
     */
    public final String promoCierre;
    /**
     * Field 63, the last of mask2, on its sign bit 0x80000000.
     */
    public final int recargoCierre;
    /**
     * Field 64, the first mask3 field (bit 0x1).
     */
    public final int transferPctCierre;
    public final boolean esTransferCierre;
    public final boolean esperaVivaCierre;
    public final int esperaBloqueMinCierre;
    public final int esperaBloqueCupCierre;
    /**
     * A long, 0 by default. It is hashed in the same statement as esperaBloqueCupCierre.
     */
    public final long esperaHastaCierre;
    public final int esperaCupCierre;
    public final int entregaCierre;
    public final int pagaCierre;
    /**
     * Nullable, null by default; returned by extenderPrevia().
     */
    public final ExtensionPreview extenderPrevia;
    public final long novedadesTs;
    /**
     * Starts as "" and is hashed with no null check.
     */
    public final String novedadesTexto;
    /**
     * An empty list by default and hashed with no null check.
     */
    public final List zonas;
    public final String rumboZona;
    public final long rumboHasta;
    /**
     * An empty list by default, hashed with no null check, and returned by rumboSugeridos().
     */
    public final List rumboSugeridos;
    public final boolean rumboPendiente;
    /**
     * Starts as "" and is hashed with no null check.
     */
    public final String grupoWa;
    /**
     * true in the default state. Field 82 under mask3 bit 0x40000; returned by terminosOk().
     */
    public final boolean terminosOk;
    /**
     * Field 83 (mask3 bit 0x80000). The constructor copies it into lat, gpsLat and positionLat, so
     * all four always hold the same Double. ultimaLng feeds lng, gpsLng and positionLng the same
     * way.
     */
    public final Double ultimaLat;
    public final Double ultimaLng;
    /**
     * A long, 0 by default; repeated as positionTime.
     */
    public final long fijoMapaNanos;
    /**
     * Repeated as preciseLat. Together with flechaLng, flechaNanos, flechaPrecision and flechaGps
     * it feeds the precise* aliases.
     */
    public final Double flechaLat;
    public final Double flechaLng;
    public final long flechaNanos;
    /**
     * Boxed Float, null by default. It is compared with Float.equals, so NaN equals NaN, and it is
     * repeated as preciseAccuracy.
     */
    public final Float flechaPrecision;
    public final boolean flechaGps;
    public final boolean guiaLibre;
    /**
     * Nullable Float, null by default; hashed in one statement with velocidadNanos.
     */
    public final Float velocidadMs;
    public final long velocidadNanos;
    /**
     * A nullable String, null by default, so hashCode checks it for null; returned by gpsTexto().
     */
    public final String gpsTexto;
    /**
     * Field 95, the last of mask3, on its sign bit 0x80000000.
     */
    public final boolean gpsBueno;
    /**
     * Field 96, the first of mask4 (bit 0x1). pideConfirmarTurno() reports it only while
     * disponible is true.
     */
    public final boolean turnoPorConfirmar;
    public final long ultimaActividad;
    /**
     * A long, 0 by default, under mask4 bit 0x4.
     */
    public final long tick;
    /**
     * An empty list by default, exposed again as alerts, and hashed with no null check.
     */
    public final List marcas;
    public final StreetMark marcaPregunta;
    /**
     * Nullable, null by default. It is repeated as newOffer, and marcaAvisoAdelante is repeated as
     * newOfferSeen.
     */
    public final StreetMark marcaAviso;
    public final boolean marcaAvisoAdelante;
    public final RainQuestion lluviaPregunta;
    /**
     * Field 104, the last in every positional list; null by default.
     */
    public final Assignment cuenta;
    /** ultimaLat/ultimaLng, chatSinLeer and cobroPendiente under the names callers read. */
    public final Double lat;
    /**
     * The same Double as ultimaLng. Like every alias, it is left out of equals, hashCode, toString
     * and copy.
     */
    public final Double lng;
    /**
     * Another name for ultimaLat rather than a separate reading: the constructor sets it from the
     * same parameter. gpsLng mirrors ultimaLng the same way.
     */
    public final Double gpsLat;
    public final Double gpsLng;
    /**
     * Always equal to chatSinLeer.
     */
    public final int chatUnread;
    /**
     * Always equal to cobroPendiente.
     */
    public final boolean pendienteCierre;
    /** disponible, ofertas, marcas and the position fields under the names MapBridge reads. */
    public final boolean available;
    /**
     * offers is the ofertas list and alerts is the marcas list, the same references rather than
     * copies.
     */
    public final List offers, alerts;
    /**
     * positionLat and positionLng repeat ultimaLat and ultimaLng, and preciseLat and preciseLng
     * repeat flechaLat and flechaLng.
     */
    public final Double positionLat, positionLng, preciseLat, preciseLng;
    /**
     * positionTime is fijoMapaNanos and preciseTime is flechaNanos.
     */
    public final long positionTime, preciseTime;
    /**
     * Always the same object as flechaPrecision.
     */
    public final Float preciseAccuracy;
    /**
     * Always equal to flechaGps.
     */
    public final boolean preciseFromGps;
    /** marcaAviso and marcaAvisoAdelante under the names TripStateUpdate2 reads. */
    public final StreetMark newOffer;
    /**
     * Always equal to marcaAvisoAdelante.
     */
    public final boolean newOfferSeen;
    /** sesionVencida and conectado under the names TurnCheckTask reads. */
    public final boolean vencida, enLinea;
    /** aceptando under the name StateTransform reads. */
    public final Map registros;

    /**
     * Default state: nombre is "Chofer", disponible and terminosOk are true, noShowMin is 5,
     * enServicio is false, and every counter and timestamp is 0. alertaQuien, alertaTel,
     * transferNumero, promoCierre, novedadesTexto and grupoWa start as "" rather than null. The
     * other object fields without an empty-collection value start as null.
     */
    public TripState() {
        // Values are positional and must follow the parameter order of the full constructor
        // exactly. Many neighbouring parameters share a type, so a value shifted by one place
        // still compiles.
        this("Chofer", false, false, false, false, false, true, null, 0L, CollectionsKt.emptyList(), MapsKt.emptyMap(), null, null, 0L,
                null, null, null, null, 0L, null, null, 0, false, "", "", 0, CollectionsKt.emptyList(), 0, null, null, 0,
                null, "", false, false, null, null, null, CollectionsKt.emptyList(), null, false, false, 0, SetsKt.emptySet(),
                SetsKt.emptySet(), null, CollectionsKt.emptyList(), null, null, false, false, false, false, 5, null, false, 0, 0, 0, 0,
                0, 0, "", 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, "", CollectionsKt.emptyList(), null, 0L, CollectionsKt.emptyList(), false,
                "", true, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L,
                CollectionsKt.emptyList(), null, null, false, null, null);
    }

    /**
     * Stores every argument as given, with no checks and no copies. Collections passed in stay
     * shared with the caller, so this state is only as immutable as callers keep those
     * collections.
     */
    public TripState(String nombre, boolean enServicio, boolean conectado, boolean inventarioSinVerificar,
            boolean cuentaDesactivada, boolean sesionVencida, boolean disponible, String pausaMotivo,
            long pausaMotivoTs, List ofertas, Map aceptando, RideOffer confirmada, Seal sello, long confirmadaMono,
            ActiveTrip viaje, SharedOffer ofertaCompartir, ActiveTrip viajeExtra, ActiveTrip proximoViaje, long reservasTs,
            Double paxLat, Double paxLng, int alertaId, boolean alertaMia, String alertaQuien, String alertaTel,
            int alertaQuienId, List chat, int chatSinLeer, RatingRequest calificar, CierreCuentas cierre,
            int cuentasPendientes, PriceOpinion opinionPrecio, String transferNumero, boolean transferAcepta,
            boolean transferSabido, DriverSummary resumen, ChatMessage2 mensaje, String aviso, List cancelaciones,
            Rejection llegueNo, boolean llegueEsperando, boolean llegueReintento, int fotosPendientes,
            Set fotosPerfilPendientes, Set fotosPerfilConflicto, CallRequest llamado, List olvidos, Hecho olvidoOk,
            String faltaFoto, boolean esperaActiva, boolean enEspera, boolean pasajeroOffline,
            boolean cobroPendiente, int noShowMin, Integer precioCierre, boolean aCuentaCierre, int tarifaCierre,
            int descuentoCierre, int subidaCierre, int saldoCierre, int comisionCierre, int netoCierre,
            String promoCierre, int recargoCierre, int transferPctCierre, boolean esTransferCierre,
            boolean esperaVivaCierre, int esperaBloqueMinCierre, int esperaBloqueCupCierre, long esperaHastaCierre,
            int esperaCupCierre, int entregaCierre, int pagaCierre, ExtensionPreview extenderPrevia,
            long novedadesTs, String novedadesTexto, List zonas, String rumboZona, long rumboHasta,
            List rumboSugeridos, boolean rumboPendiente, String grupoWa, boolean terminosOk, Double ultimaLat,
            Double ultimaLng, long fijoMapaNanos, Double flechaLat, Double flechaLng, long flechaNanos,
            Float flechaPrecision, boolean flechaGps, boolean guiaLibre, Float velocidadMs, long velocidadNanos,
            String gpsTexto, boolean gpsBueno, boolean turnoPorConfirmar, long ultimaActividad, long tick,
            List marcas, StreetMark marcaPregunta, StreetMark marcaAviso, boolean marcaAvisoAdelante,
            RainQuestion lluviaPregunta, Assignment cuenta) {
        // Primary fields are stored in declaration order. A null in a field that hashCode reads
        // without a null check does not fail here; it fails later, when the state is hashed.
        this.nombre = nombre;
        this.enServicio = enServicio;
        this.conectado = conectado;
        this.inventarioSinVerificar = inventarioSinVerificar;
        this.cuentaDesactivada = cuentaDesactivada;
        this.sesionVencida = sesionVencida;
        this.disponible = disponible;
        this.pausaMotivo = pausaMotivo;
        this.pausaMotivoTs = pausaMotivoTs;
        // The caller's list is kept as is, and offers below receives the same reference.
        this.ofertas = ofertas;
        this.aceptando = aceptando;
        this.confirmada = confirmada;
        this.sello = sello;
        this.confirmadaMono = confirmadaMono;
        this.viaje = viaje;
        this.ofertaCompartir = ofertaCompartir;
        this.viajeExtra = viajeExtra;
        this.proximoViaje = proximoViaje;
        this.reservasTs = reservasTs;
        this.paxLat = paxLat;
        this.paxLng = paxLng;
        this.alertaId = alertaId;
        this.alertaMia = alertaMia;
        this.alertaQuien = alertaQuien;
        this.alertaTel = alertaTel;
        this.alertaQuienId = alertaQuienId;
        this.chat = chat;
        this.chatSinLeer = chatSinLeer;
        this.calificar = calificar;
        this.cierre = cierre;
        this.cuentasPendientes = cuentasPendientes;
        this.opinionPrecio = opinionPrecio;
        this.transferNumero = transferNumero;
        this.transferAcepta = transferAcepta;
        this.transferSabido = transferSabido;
        this.resumen = resumen;
        this.mensaje = mensaje;
        this.aviso = aviso;
        this.cancelaciones = cancelaciones;
        this.llegueNo = llegueNo;
        this.llegueEsperando = llegueEsperando;
        this.llegueReintento = llegueReintento;
        this.fotosPendientes = fotosPendientes;
        this.fotosPerfilPendientes = fotosPerfilPendientes;
        this.fotosPerfilConflicto = fotosPerfilConflicto;
        this.llamado = llamado;
        this.olvidos = olvidos;
        this.olvidoOk = olvidoOk;
        this.faltaFoto = faltaFoto;
        this.esperaActiva = esperaActiva;
        this.enEspera = enEspera;
        this.pasajeroOffline = pasajeroOffline;
        this.cobroPendiente = cobroPendiente;
        this.noShowMin = noShowMin;
        this.precioCierre = precioCierre;
        this.aCuentaCierre = aCuentaCierre;
        this.tarifaCierre = tarifaCierre;
        this.descuentoCierre = descuentoCierre;
        this.subidaCierre = subidaCierre;
        this.saldoCierre = saldoCierre;
        this.comisionCierre = comisionCierre;
        this.netoCierre = netoCierre;
        this.promoCierre = promoCierre;
        this.recargoCierre = recargoCierre;
        this.transferPctCierre = transferPctCierre;
        this.esTransferCierre = esTransferCierre;
        this.esperaVivaCierre = esperaVivaCierre;
        this.esperaBloqueMinCierre = esperaBloqueMinCierre;
        this.esperaBloqueCupCierre = esperaBloqueCupCierre;
        this.esperaHastaCierre = esperaHastaCierre;
        this.esperaCupCierre = esperaCupCierre;
        this.entregaCierre = entregaCierre;
        this.pagaCierre = pagaCierre;
        this.extenderPrevia = extenderPrevia;
        this.novedadesTs = novedadesTs;
        this.novedadesTexto = novedadesTexto;
        this.zonas = zonas;
        this.rumboZona = rumboZona;
        this.rumboHasta = rumboHasta;
        this.rumboSugeridos = rumboSugeridos;
        this.rumboPendiente = rumboPendiente;
        this.grupoWa = grupoWa;
        this.terminosOk = terminosOk;
        this.ultimaLat = ultimaLat;
        this.ultimaLng = ultimaLng;
        this.fijoMapaNanos = fijoMapaNanos;
        this.flechaLat = flechaLat;
        this.flechaLng = flechaLng;
        this.flechaNanos = flechaNanos;
        this.flechaPrecision = flechaPrecision;
        this.flechaGps = flechaGps;
        this.guiaLibre = guiaLibre;
        this.velocidadMs = velocidadMs;
        this.velocidadNanos = velocidadNanos;
        this.gpsTexto = gpsTexto;
        this.gpsBueno = gpsBueno;
        this.turnoPorConfirmar = turnoPorConfirmar;
        this.ultimaActividad = ultimaActividad;
        this.tick = tick;
        this.marcas = marcas;
        this.marcaPregunta = marcaPregunta;
        this.marcaAviso = marcaAviso;
        this.marcaAvisoAdelante = marcaAvisoAdelante;
        this.lluviaPregunta = lluviaPregunta;
        this.cuenta = cuenta;
        // From here on only aliases are set, each from a parameter already stored above. A new
        // alias needs one more line here and nothing in copy, equals or hashCode, since those work
        // on the primary fields only.
        this.lat = ultimaLat;
        this.lng = ultimaLng;
        this.gpsLat = ultimaLat;
        this.gpsLng = ultimaLng;
        this.chatUnread = chatSinLeer;
        this.pendienteCierre = cobroPendiente;
        this.available = disponible;
        this.offers = ofertas;
        this.alerts = marcas;
        this.positionLat = ultimaLat;
        this.positionLng = ultimaLng;
        // positionTime takes fijoMapaNanos; it holds no time of its own.
        this.positionTime = fijoMapaNanos;
        this.preciseLat = flechaLat;
        this.preciseLng = flechaLng;
        this.preciseTime = flechaNanos;
        this.preciseAccuracy = flechaPrecision;
        this.preciseFromGps = flechaGps;
        // newOffer and newOfferSeen come from marcaAviso and marcaAvisoAdelante, under different
        // names.
        this.newOffer = marcaAviso;
        this.newOfferSeen = marcaAvisoAdelante;
        this.vencida = sesionVencida;
        this.enLinea = conectado;
        // The same Map object as aceptando.
        this.registros = aceptando;
    }

    /**
     * Only some fields have accessor methods. The rest are read through the public final fields.
     */
    public final int alertaId() {
        return alertaId;
    }

    public final String alertaQuien() {
        return alertaQuien;
    }

    public final int alertaQuienId() {
        return alertaQuienId;
    }

    public final int chatSinLeer() {
        return chatSinLeer;
    }

    public final boolean conectado() {
        return conectado;
    }

    public final RideOffer confirmada() {
        return confirmada;
    }

    public final boolean disponible() {
        return disponible;
    }

    public final boolean enServicio() {
        return enServicio;
    }

    public final ExtensionPreview extenderPrevia() {
        return extenderPrevia;
    }

    public final String faltaFoto() {
        return faltaFoto;
    }

    public final int fotosPendientes() {
        return fotosPendientes;
    }

    public final Set fotosPerfilConflicto() {
        return fotosPerfilConflicto;
    }

    public final String gpsTexto() {
        return gpsTexto;
    }

    public final int noShowMin() {
        return noShowMin;
    }

    public final List ofertas() {
        return ofertas;
    }

    public final boolean pasajeroOffline() {
        return pasajeroOffline;
    }

    /** El turno pide confirmación solo mientras el chofer está disponible. */
    public final boolean pideConfirmarTurno() {
        // For example, turnoPorConfirmar true with disponible false gives false, and both true
        // gives true. The default state gives false because turnoPorConfirmar starts false.
        return turnoPorConfirmar && disponible;
    }

    public final boolean rumboPendiente() {
        return rumboPendiente;
    }

    public final List rumboSugeridos() {
        return rumboSugeridos;
    }

    public final Seal sello() {
        return sello;
    }

    public final boolean sesionVencida() {
        return sesionVencida;
    }

    public final boolean terminosOk() {
        return terminosOk;
    }

    public final ActiveTrip viaje() {
        return viaje;
    }

    public final ActiveTrip viajeExtra() {
        return viajeExtra;
    }

    /**
     * Prints the 105 primary fields as name=value pairs in constructor order inside
     * "TripState(...)", leaving out the aliases. Null fields print as null, and lists, maps and
     * sets print through their own toString.
     */
    @Override
    public final String toString() {
        return "TripState(nombre=" + nombre + ", enServicio=" + enServicio + ", conectado=" + conectado + ", inventarioSinVerificar=" + inventarioSinVerificar + ", cuentaDesactivada=" + cuentaDesactivada + ", sesionVencida=" + sesionVencida + ", disponible=" + disponible + ", pausaMotivo=" + pausaMotivo + ", pausaMotivoTs=" + pausaMotivoTs + ", ofertas=" + ofertas + ", aceptando=" + aceptando + ", confirmada=" + confirmada + ", sello=" + sello + ", confirmadaMono=" + confirmadaMono + ", viaje=" + viaje + ", ofertaCompartir=" + ofertaCompartir + ", viajeExtra=" + viajeExtra + ", proximoViaje=" + proximoViaje + ", reservasTs=" + reservasTs + ", paxLat=" + paxLat + ", paxLng=" + paxLng + ", alertaId=" + alertaId + ", alertaMia=" + alertaMia + ", alertaQuien=" + alertaQuien + ", alertaTel=" + alertaTel + ", alertaQuienId=" + alertaQuienId + ", chat=" + chat + ", chatSinLeer=" + chatSinLeer + ", calificar=" + calificar + ", cierre=" + cierre + ", cuentasPendientes=" + cuentasPendientes + ", opinionPrecio=" + opinionPrecio + ", transferNumero=" + transferNumero + ", transferAcepta=" + transferAcepta + ", transferSabido=" + transferSabido + ", resumen=" + resumen + ", mensaje=" + mensaje + ", aviso=" + aviso + ", cancelaciones=" + cancelaciones + ", llegueNo=" + llegueNo + ", llegueEsperando=" + llegueEsperando + ", llegueReintento=" + llegueReintento + ", fotosPendientes=" + fotosPendientes + ", fotosPerfilPendientes=" + fotosPerfilPendientes + ", fotosPerfilConflicto=" + fotosPerfilConflicto + ", llamado=" + llamado + ", olvidos=" + olvidos + ", olvidoOk=" + olvidoOk + ", faltaFoto=" + faltaFoto + ", esperaActiva=" + esperaActiva + ", enEspera=" + enEspera + ", pasajeroOffline=" + pasajeroOffline + ", cobroPendiente=" + cobroPendiente + ", noShowMin=" + noShowMin + ", precioCierre=" + precioCierre + ", aCuentaCierre=" + aCuentaCierre + ", tarifaCierre=" + tarifaCierre + ", descuentoCierre=" + descuentoCierre + ", subidaCierre=" + subidaCierre + ", saldoCierre=" + saldoCierre + ", comisionCierre=" + comisionCierre + ", netoCierre=" + netoCierre + ", promoCierre=" + promoCierre + ", recargoCierre=" + recargoCierre + ", transferPctCierre=" + transferPctCierre + ", esTransferCierre=" + esTransferCierre + ", esperaVivaCierre=" + esperaVivaCierre + ", esperaBloqueMinCierre=" + esperaBloqueMinCierre + ", esperaBloqueCupCierre=" + esperaBloqueCupCierre + ", esperaHastaCierre=" + esperaHastaCierre + ", esperaCupCierre=" + esperaCupCierre + ", entregaCierre=" + entregaCierre + ", pagaCierre=" + pagaCierre + ", extenderPrevia=" + extenderPrevia + ", novedadesTs=" + novedadesTs + ", novedadesTexto=" + novedadesTexto + ", zonas=" + zonas + ", rumboZona=" + rumboZona + ", rumboHasta=" + rumboHasta + ", rumboSugeridos=" + rumboSugeridos + ", rumboPendiente=" + rumboPendiente + ", grupoWa=" + grupoWa + ", terminosOk=" + terminosOk + ", ultimaLat=" + ultimaLat + ", ultimaLng=" + ultimaLng + ", fijoMapaNanos=" + fijoMapaNanos + ", flechaLat=" + flechaLat + ", flechaLng=" + flechaLng + ", flechaNanos=" + flechaNanos + ", flechaPrecision=" + flechaPrecision + ", flechaGps=" + flechaGps + ", guiaLibre=" + guiaLibre + ", velocidadMs=" + velocidadMs + ", velocidadNanos=" + velocidadNanos + ", gpsTexto=" + gpsTexto + ", gpsBueno=" + gpsBueno + ", turnoPorConfirmar=" + turnoPorConfirmar + ", ultimaActividad=" + ultimaActividad + ", tick=" + tick + ", marcas=" + marcas + ", marcaPregunta=" + marcaPregunta + ", marcaAviso=" + marcaAviso + ", marcaAvisoAdelante=" + marcaAvisoAdelante + ", lluviaPregunta=" + lluviaPregunta + ", cuenta=" + cuenta + ")";
    }

    /**
     * Copia con campos reemplazados: cada bit encendido en las máscaras conserva el valor de [canon].
     * Sin bit, enServicio queda en true.
     */
    public static TripState copy(TripState canon, String nombre, boolean conectado, boolean inventarioSinVerificar, boolean cuentaDesactivada, boolean sesionVencida, boolean disponible, String pausaMotivo, long pausaMotivoTs, List ofertas, Map aceptando, RideOffer confirmada, Seal sello, long confirmadaMono, ActiveTrip viaje, SharedOffer ofertaCompartir, ActiveTrip viajeExtra, ActiveTrip proximoViaje, long reservasTs, Double paxLat, Double paxLng, int alertaId, boolean alertaMia, String alertaQuien, String alertaTel, int alertaQuienId, List chat, int chatSinLeer, RatingRequest calificar, CierreCuentas cierre, int cuentasPendientes, PriceOpinion opinionPrecio, String transferNumero, boolean transferAcepta, boolean transferSabido, DriverSummary resumen, ChatMessage2 mensaje, String aviso, List cancelaciones, Rejection llegueNo, boolean llegueEsperando, boolean llegueReintento, int fotosPendientes, Set fotosPerfilPendientes, Set fotosPerfilConflicto, CallRequest llamado, List olvidos, Hecho olvidoOk, String faltaFoto, boolean esperaActiva, boolean enEspera, boolean pasajeroOffline, boolean cobroPendiente, int noShowMin, Integer precioCierre, boolean aCuentaCierre, int tarifaCierre, int descuentoCierre, int subidaCierre, int saldoCierre, int comisionCierre, int netoCierre, String promoCierre, int recargoCierre, int transferPctCierre, boolean esTransferCierre, boolean esperaVivaCierre, int esperaBloqueMinCierre, int esperaBloqueCupCierre, long esperaHastaCierre, int esperaCupCierre, int entregaCierre, int pagaCierre, ExtensionPreview extenderPrevia, long novedadesTs, String novedadesTexto, List zonas, String rumboZona, long rumboHasta, List rumboSugeridos, boolean rumboPendiente, String grupoWa, boolean terminosOk, Double ultimaLat, Double ultimaLng, long fijoMapaNanos, Double flechaLat, Double flechaLng, long flechaNanos, Float flechaPrecision, boolean flechaGps, boolean guiaLibre, Float velocidadMs, long velocidadNanos, String gpsTexto, boolean gpsBueno, boolean turnoPorConfirmar, long ultimaActividad, long tick, List marcas, StreetMark marcaPregunta, StreetMark marcaAviso, boolean marcaAvisoAdelante, RainQuestion lluviaPregunta, Assignment cuenta, int mask1, int mask2, int mask3, int mask4) {
        // Each field is numbered 0 to 104 in constructor order. Field n is kept from canon when
        // bit 1 << (n % 32) of mask number n / 32 + 1 is set. For example, transferNumero is field
        // 32, so it is bit 0x1 of mask2, and cuenta is field 104, so it is bit 0x100 of mask4.
        // Inserting or reordering a field shifts the bit of every later field, so every caller's
        // masks would have to change with it.
        String nombre_ = (mask1 & 0x1) != 0 ? canon.nombre : nombre;
        // enServicio has no argument of its own. With bit 0x2 clear the copy always gets true, and
        // the only way to carry false over is to set that bit so canon's value is kept. For
        // example, mask1 = 0 takes every other mask1 field from the arguments and sets enServicio
        // to true, while mask1 = 0x2 keeps canon's enServicio.
        boolean enServicio_ = (mask1 & 0x2) != 0 ? canon.enServicio : true;
        // conectado is field 2, so its bit is 1 << 2 = 0x4.
        boolean conectado_ = (mask1 & 0x4) != 0 ? canon.conectado : conectado;
        boolean inventarioSinVerificar_ = (mask1 & 0x8) != 0 ? canon.inventarioSinVerificar : inventarioSinVerificar;
        boolean cuentaDesactivada_ = (mask1 & 0x10) != 0 ? canon.cuentaDesactivada : cuentaDesactivada;
        boolean sesionVencida_ = (mask1 & 0x20) != 0 ? canon.sesionVencida : sesionVencida;
        boolean disponible_ = (mask1 & 0x40) != 0 ? canon.disponible : disponible;
        String pausaMotivo_ = (mask1 & 0x80) != 0 ? canon.pausaMotivo : pausaMotivo;
        long pausaMotivoTs_ = (mask1 & 0x100) != 0 ? canon.pausaMotivoTs : pausaMotivoTs;
        // ofertas is field 9, so its bit is 1 << 9 = 0x200. To change only ofertas, pass mask1 =
        // 0xFFFFFDFF, which also keeps enServicio through bit 0x2, plus mask2 = mask3 = -1 and
        // mask4 = 0x1FF. The values passed for every other argument are then ignored.
        List ofertas_ = (mask1 & 0x200) != 0 ? canon.ofertas : ofertas;
        Map aceptando_ = (mask1 & 0x400) != 0 ? canon.aceptando : aceptando;
        RideOffer confirmada_ = (mask1 & 0x800) != 0 ? canon.confirmada : confirmada;
        Seal sello_ = (mask1 & 0x1000) != 0 ? canon.sello : sello;
        long confirmadaMono_ = (mask1 & 0x2000) != 0 ? canon.confirmadaMono : confirmadaMono;
        // A kept viaje is canon's own object, not a copy of it.
        ActiveTrip viaje_ = (mask1 & 0x4000) != 0 ? canon.viaje : viaje;
        SharedOffer ofertaCompartir_ = (mask1 & 0x8000) != 0 ? canon.ofertaCompartir : ofertaCompartir;
        ActiveTrip viajeExtra_ = (mask1 & 0x10000) != 0 ? canon.viajeExtra : viajeExtra;
        ActiveTrip proximoViaje_ = (mask1 & 0x20000) != 0 ? canon.proximoViaje : proximoViaje;
        long reservasTs_ = (mask1 & 0x40000) != 0 ? canon.reservasTs : reservasTs;
        Double paxLat_ = (mask1 & 0x80000) != 0 ? canon.paxLat : paxLat;
        Double paxLng_ = (mask1 & 0x100000) != 0 ? canon.paxLng : paxLng;
        // alertaId is field 21, so its bit is 1 << 21 = 0x200000.
        int alertaId_ = (mask1 & 0x200000) != 0 ? canon.alertaId : alertaId;
        boolean alertaMia_ = (mask1 & 0x400000) != 0 ? canon.alertaMia : alertaMia;
        String alertaQuien_ = (mask1 & 0x800000) != 0 ? canon.alertaQuien : alertaQuien;
        String alertaTel_ = (mask1 & 0x1000000) != 0 ? canon.alertaTel : alertaTel;
        int alertaQuienId_ = (mask1 & 0x2000000) != 0 ? canon.alertaQuienId : alertaQuienId;
        List chat_ = (mask1 & 0x4000000) != 0 ? canon.chat : chat;
        int chatSinLeer_ = (mask1 & 0x8000000) != 0 ? canon.chatSinLeer : chatSinLeer;
        RatingRequest calificar_ = (mask1 & 0x10000000) != 0 ? canon.calificar : calificar;
        CierreCuentas cierre_ = (mask1 & 0x20000000) != 0 ? canon.cierre : cierre;
        // Field 30, the last mask1 bit that is positive as an int literal.
        int cuentasPendientes_ = (mask1 & 0x40000000) != 0 ? canon.cuentasPendientes : cuentasPendientes;
        // 0x80000000 is the sign bit, so this int literal is negative. The test still works
        // because it checks for a nonzero result, not a positive one.
        PriceOpinion opinionPrecio_ = (mask1 & 0x80000000) != 0 ? canon.opinionPrecio : opinionPrecio;
        // mask1 is full after 32 fields, so mask2 starts at field 32.
        String transferNumero_ = (mask2 & 0x1) != 0 ? canon.transferNumero : transferNumero;
        boolean transferAcepta_ = (mask2 & 0x2) != 0 ? canon.transferAcepta : transferAcepta;
        boolean transferSabido_ = (mask2 & 0x4) != 0 ? canon.transferSabido : transferSabido;
        DriverSummary resumen_ = (mask2 & 0x8) != 0 ? canon.resumen : resumen;
        ChatMessage2 mensaje_ = (mask2 & 0x10) != 0 ? canon.mensaje : mensaje;
        String aviso_ = (mask2 & 0x20) != 0 ? canon.aviso : aviso;
        List cancelaciones_ = (mask2 & 0x40) != 0 ? canon.cancelaciones : cancelaciones;
        Rejection llegueNo_ = (mask2 & 0x80) != 0 ? canon.llegueNo : llegueNo;
        boolean llegueEsperando_ = (mask2 & 0x100) != 0 ? canon.llegueEsperando : llegueEsperando;
        boolean llegueReintento_ = (mask2 & 0x200) != 0 ? canon.llegueReintento : llegueReintento;
        int fotosPendientes_ = (mask2 & 0x400) != 0 ? canon.fotosPendientes : fotosPendientes;
        Set fotosPerfilPendientes_ = (mask2 & 0x800) != 0 ? canon.fotosPerfilPendientes : fotosPerfilPendientes;
        Set fotosPerfilConflicto_ = (mask2 & 0x1000) != 0 ? canon.fotosPerfilConflicto : fotosPerfilConflicto;
        CallRequest llamado_ = (mask2 & 0x2000) != 0 ? canon.llamado : llamado;
        List olvidos_ = (mask2 & 0x4000) != 0 ? canon.olvidos : olvidos;
        Hecho olvidoOk_ = (mask2 & 0x8000) != 0 ? canon.olvidoOk : olvidoOk;
        // faltaFoto is field 48: 48 / 32 = 1 selects mask2, and 48 % 32 = 16 gives 1 << 16 =
        // 0x10000.
        String faltaFoto_ = (mask2 & 0x10000) != 0 ? canon.faltaFoto : faltaFoto;
        boolean esperaActiva_ = (mask2 & 0x20000) != 0 ? canon.esperaActiva : esperaActiva;
        boolean enEspera_ = (mask2 & 0x40000) != 0 ? canon.enEspera : enEspera;
        boolean pasajeroOffline_ = (mask2 & 0x80000) != 0 ? canon.pasajeroOffline : pasajeroOffline;
        boolean cobroPendiente_ = (mask2 & 0x100000) != 0 ? canon.cobroPendiente : cobroPendiente;
        // noShowMin is field 53, so 53 - 32 = 21 gives 0x200000 of mask2. With that bit clear and
        // 0 passed, the copy gets 0, not the default 5.
        int noShowMin_ = (mask2 & 0x200000) != 0 ? canon.noShowMin : noShowMin;
        Integer precioCierre_ = (mask2 & 0x400000) != 0 ? canon.precioCierre : precioCierre;
        boolean aCuentaCierre_ = (mask2 & 0x800000) != 0 ? canon.aCuentaCierre : aCuentaCierre;
        int tarifaCierre_ = (mask2 & 0x1000000) != 0 ? canon.tarifaCierre : tarifaCierre;
        int descuentoCierre_ = (mask2 & 0x2000000) != 0 ? canon.descuentoCierre : descuentoCierre;
        int subidaCierre_ = (mask2 & 0x4000000) != 0 ? canon.subidaCierre : subidaCierre;
        int saldoCierre_ = (mask2 & 0x8000000) != 0 ? canon.saldoCierre : saldoCierre;
        int comisionCierre_ = (mask2 & 0x10000000) != 0 ? canon.comisionCierre : comisionCierre;
        int netoCierre_ = (mask2 & 0x20000000) != 0 ? canon.netoCierre : netoCierre;
        String promoCierre_ = (mask2 & 0x40000000) != 0 ? canon.promoCierre : promoCierre;
        // Field 63 sits on bit 31 of mask2, the sign bit, so mask2 = -1 keeps every mask2 field
        // from canon.
        int recargoCierre_ = (mask2 & 0x80000000) != 0 ? canon.recargoCierre : recargoCierre;
        // mask3 starts at field 64.
        int transferPctCierre_ = (mask3 & 0x1) != 0 ? canon.transferPctCierre : transferPctCierre;
        // esTransferCierre is field 65, so 65 - 64 = 1 gives bit 0x2 of mask3.
        boolean esTransferCierre_ = (mask3 & 0x2) != 0 ? canon.esTransferCierre : esTransferCierre;
        boolean esperaVivaCierre_ = (mask3 & 0x4) != 0 ? canon.esperaVivaCierre : esperaVivaCierre;
        int esperaBloqueMinCierre_ = (mask3 & 0x8) != 0 ? canon.esperaBloqueMinCierre : esperaBloqueMinCierre;
        int esperaBloqueCupCierre_ = (mask3 & 0x10) != 0 ? canon.esperaBloqueCupCierre : esperaBloqueCupCierre;
        long esperaHastaCierre_ = (mask3 & 0x20) != 0 ? canon.esperaHastaCierre : esperaHastaCierre;
        int esperaCupCierre_ = (mask3 & 0x40) != 0 ? canon.esperaCupCierre : esperaCupCierre;
        int entregaCierre_ = (mask3 & 0x80) != 0 ? canon.entregaCierre : entregaCierre;
        int pagaCierre_ = (mask3 & 0x100) != 0 ? canon.pagaCierre : pagaCierre;
        ExtensionPreview extenderPrevia_ = (mask3 & 0x200) != 0 ? canon.extenderPrevia : extenderPrevia;
        long novedadesTs_ = (mask3 & 0x400) != 0 ? canon.novedadesTs : novedadesTs;
        String novedadesTexto_ = (mask3 & 0x800) != 0 ? canon.novedadesTexto : novedadesTexto;
        List zonas_ = (mask3 & 0x1000) != 0 ? canon.zonas : zonas;
        String rumboZona_ = (mask3 & 0x2000) != 0 ? canon.rumboZona : rumboZona;
        long rumboHasta_ = (mask3 & 0x4000) != 0 ? canon.rumboHasta : rumboHasta;
        List rumboSugeridos_ = (mask3 & 0x8000) != 0 ? canon.rumboSugeridos : rumboSugeridos;
        boolean rumboPendiente_ = (mask3 & 0x10000) != 0 ? canon.rumboPendiente : rumboPendiente;
        String grupoWa_ = (mask3 & 0x20000) != 0 ? canon.grupoWa : grupoWa;
        boolean terminosOk_ = (mask3 & 0x40000) != 0 ? canon.terminosOk : terminosOk;
        // ultimaLat is field 83, so 83 - 64 = 19 gives 0x80000 of mask3. Keeping it while clearing
        // ultimaLng's 0x100000 mixes canon's latitude with the argument's longitude, and the
        // aliases built from them follow both.
        Double ultimaLat_ = (mask3 & 0x80000) != 0 ? canon.ultimaLat : ultimaLat;
        Double ultimaLng_ = (mask3 & 0x100000) != 0 ? canon.ultimaLng : ultimaLng;
        long fijoMapaNanos_ = (mask3 & 0x200000) != 0 ? canon.fijoMapaNanos : fijoMapaNanos;
        Double flechaLat_ = (mask3 & 0x400000) != 0 ? canon.flechaLat : flechaLat;
        Double flechaLng_ = (mask3 & 0x800000) != 0 ? canon.flechaLng : flechaLng;
        long flechaNanos_ = (mask3 & 0x1000000) != 0 ? canon.flechaNanos : flechaNanos;
        Float flechaPrecision_ = (mask3 & 0x2000000) != 0 ? canon.flechaPrecision : flechaPrecision;
        boolean flechaGps_ = (mask3 & 0x4000000) != 0 ? canon.flechaGps : flechaGps;
        boolean guiaLibre_ = (mask3 & 0x8000000) != 0 ? canon.guiaLibre : guiaLibre;
        Float velocidadMs_ = (mask3 & 0x10000000) != 0 ? canon.velocidadMs : velocidadMs;
        long velocidadNanos_ = (mask3 & 0x20000000) != 0 ? canon.velocidadNanos : velocidadNanos;
        String gpsTexto_ = (mask3 & 0x40000000) != 0 ? canon.gpsTexto : gpsTexto;
        // gpsBueno is field 95, bit 31 of mask3. Like the sign bits of mask1 and mask2, it only
        // works because the test is for nonzero.
        boolean gpsBueno_ = (mask3 & 0x80000000) != 0 ? canon.gpsBueno : gpsBueno;
        // mask4 holds only the last nine fields, so only bits 0x1 to 0x100 are read and higher
        // bits have no effect.
        boolean turnoPorConfirmar_ = (mask4 & 0x1) != 0 ? canon.turnoPorConfirmar : turnoPorConfirmar;
        // ultimaActividad is field 97, so 97 - 96 = 1 gives bit 0x2 of mask4.
        long ultimaActividad_ = (mask4 & 0x2) != 0 ? canon.ultimaActividad : ultimaActividad;
        long tick_ = (mask4 & 0x4) != 0 ? canon.tick : tick;
        List marcas_ = (mask4 & 0x8) != 0 ? canon.marcas : marcas;
        StreetMark marcaPregunta_ = (mask4 & 0x10) != 0 ? canon.marcaPregunta : marcaPregunta;
        // marcaAviso is field 101, so 101 - 96 = 5 gives 0x20 of mask4. newOffer in the result
        // follows whichever value is chosen here.
        StreetMark marcaAviso_ = (mask4 & 0x20) != 0 ? canon.marcaAviso : marcaAviso;
        boolean marcaAvisoAdelante_ = (mask4 & 0x40) != 0 ? canon.marcaAvisoAdelante : marcaAvisoAdelante;
        RainQuestion lluviaPregunta_ = (mask4 & 0x80) != 0 ? canon.lluviaPregunta : lluviaPregunta;
        Assignment cuenta_ = (mask4 & 0x100) != 0 ? canon.cuenta : cuenta;
        // Kept values are the same references as in canon, so a kept list, map or set is shared by
        // both instances.
        return new TripState(nombre_, enServicio_, conectado_, inventarioSinVerificar_, cuentaDesactivada_, sesionVencida_, disponible_, pausaMotivo_, pausaMotivoTs_, ofertas_, aceptando_, confirmada_, sello_, confirmadaMono_, viaje_, ofertaCompartir_, viajeExtra_, proximoViaje_, reservasTs_, paxLat_, paxLng_, alertaId_, alertaMia_, alertaQuien_, alertaTel_, alertaQuienId_, chat_, chatSinLeer_, calificar_, cierre_, cuentasPendientes_, opinionPrecio_, transferNumero_, transferAcepta_, transferSabido_, resumen_, mensaje_, aviso_, cancelaciones_, llegueNo_, llegueEsperando_, llegueReintento_, fotosPendientes_, fotosPerfilPendientes_, fotosPerfilConflicto_, llamado_, olvidos_, olvidoOk_, faltaFoto_, esperaActiva_, enEspera_, pasajeroOffline_, cobroPendiente_, noShowMin_, precioCierre_, aCuentaCierre_, tarifaCierre_, descuentoCierre_, subidaCierre_, saldoCierre_, comisionCierre_, netoCierre_, promoCierre_, recargoCierre_, transferPctCierre_, esTransferCierre_, esperaVivaCierre_, esperaBloqueMinCierre_, esperaBloqueCupCierre_, esperaHastaCierre_, esperaCupCierre_, entregaCierre_, pagaCierre_, extenderPrevia_, novedadesTs_, novedadesTexto_, zonas_, rumboZona_, rumboHasta_, rumboSugeridos_, rumboPendiente_, grupoWa_, terminosOk_, ultimaLat_, ultimaLng_, fijoMapaNanos_, flechaLat_, flechaLng_, flechaNanos_, flechaPrecision_, flechaGps_, guiaLibre_, velocidadMs_, velocidadNanos_, gpsTexto_, gpsBueno_, turnoPorConfirmar_, ultimaActividad_, tick_, marcas_, marcaPregunta_, marcaAviso_, marcaAvisoAdelante_, lluviaPregunta_, cuenta_);
    }

    // The form the decompiled callers use: the same arguments, masks included.
    public static TripState copy$default(TripState canon, String nombre, boolean conectado, boolean inventarioSinVerificar, boolean cuentaDesactivada, boolean sesionVencida, boolean disponible, String pausaMotivo, long pausaMotivoTs, List ofertas, Map aceptando, RideOffer confirmada, Seal sello, long confirmadaMono, ActiveTrip viaje, SharedOffer ofertaCompartir, ActiveTrip viajeExtra, ActiveTrip proximoViaje, long reservasTs, Double paxLat, Double paxLng, int alertaId, boolean alertaMia, String alertaQuien, String alertaTel, int alertaQuienId, List chat, int chatSinLeer, RatingRequest calificar, CierreCuentas cierre, int cuentasPendientes, PriceOpinion opinionPrecio, String transferNumero, boolean transferAcepta, boolean transferSabido, DriverSummary resumen, ChatMessage2 mensaje, String aviso, List cancelaciones, Rejection llegueNo, boolean llegueEsperando, boolean llegueReintento, int fotosPendientes, Set fotosPerfilPendientes, Set fotosPerfilConflicto, CallRequest llamado, List olvidos, Hecho olvidoOk, String faltaFoto, boolean esperaActiva, boolean enEspera, boolean pasajeroOffline, boolean cobroPendiente, int noShowMin, Integer precioCierre, boolean aCuentaCierre, int tarifaCierre, int descuentoCierre, int subidaCierre, int saldoCierre, int comisionCierre, int netoCierre, String promoCierre, int recargoCierre, int transferPctCierre, boolean esTransferCierre, boolean esperaVivaCierre, int esperaBloqueMinCierre, int esperaBloqueCupCierre, long esperaHastaCierre, int esperaCupCierre, int entregaCierre, int pagaCierre, ExtensionPreview extenderPrevia, long novedadesTs, String novedadesTexto, List zonas, String rumboZona, long rumboHasta, List rumboSugeridos, boolean rumboPendiente, String grupoWa, boolean terminosOk, Double ultimaLat, Double ultimaLng, long fijoMapaNanos, Double flechaLat, Double flechaLng, long flechaNanos, Float flechaPrecision, boolean flechaGps, boolean guiaLibre, Float velocidadMs, long velocidadNanos, String gpsTexto, boolean gpsBueno, boolean turnoPorConfirmar, long ultimaActividad, long tick, List marcas, StreetMark marcaPregunta, StreetMark marcaAviso, boolean marcaAvisoAdelante, RainQuestion lluviaPregunta, Assignment cuenta, int mask1, int mask2, int mask3, int mask4) {
        // Passes every argument and mask on to copy unchanged, so both names return the same state
        // for the same input.
        return copy(canon, nombre, conectado, inventarioSinVerificar, cuentaDesactivada, sesionVencida, disponible, pausaMotivo, pausaMotivoTs, ofertas, aceptando, confirmada, sello, confirmadaMono, viaje, ofertaCompartir, viajeExtra, proximoViaje, reservasTs, paxLat, paxLng, alertaId, alertaMia, alertaQuien, alertaTel, alertaQuienId, chat, chatSinLeer, calificar, cierre, cuentasPendientes, opinionPrecio, transferNumero, transferAcepta, transferSabido, resumen, mensaje, aviso, cancelaciones, llegueNo, llegueEsperando, llegueReintento, fotosPendientes, fotosPerfilPendientes, fotosPerfilConflicto, llamado, olvidos, olvidoOk, faltaFoto, esperaActiva, enEspera, pasajeroOffline, cobroPendiente, noShowMin, precioCierre, aCuentaCierre, tarifaCierre, descuentoCierre, subidaCierre, saldoCierre, comisionCierre, netoCierre, promoCierre, recargoCierre, transferPctCierre, esTransferCierre, esperaVivaCierre, esperaBloqueMinCierre, esperaBloqueCupCierre, esperaHastaCierre, esperaCupCierre, entregaCierre, pagaCierre, extenderPrevia, novedadesTs, novedadesTexto, zonas, rumboZona, rumboHasta, rumboSugeridos, rumboPendiente, grupoWa, terminosOk, ultimaLat, ultimaLng, fijoMapaNanos, flechaLat, flechaLng, flechaNanos, flechaPrecision, flechaGps, guiaLibre, velocidadMs, velocidadNanos, gpsTexto, gpsBueno, turnoPorConfirmar, ultimaActividad, tick, marcas, marcaPregunta, marcaAviso, marcaAvisoAdelante, lluviaPregunta, cuenta, mask1, mask2, mask3, mask4);
    }

    /**
     * Folds the fields in the same order as equals compares them. A field added to or removed from
     * equals must change here too, so that equal instances keep equal hash codes. int overflow
     * wraps silently, which is harmless for a hash.
     */
    @Override
    public final int hashCode() {
        // nombre, aceptando, fotosPerfilPendientes and fotosPerfilConflicto are hashed without a
        // null check. They must be non-null, or hashCode throws NullPointerException. Every other
        // object field adds 0 when null.
        int result = nombre.hashCode() * 31;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so every boolean changes the
        // hash either way.
        result = (result + Boolean.hashCode(enServicio)) * 31;
        result = (result + Boolean.hashCode(conectado)) * 31;
        result = (result + Boolean.hashCode(inventarioSinVerificar)) * 31;
        result = (result + Boolean.hashCode(cuentaDesactivada)) * 31;
        result = (result + Boolean.hashCode(sesionVencida)) * 31;
        result = (result + Boolean.hashCode(disponible)) * 31;
        // Long.hashCode(v) is (int)(v ^ (v >>> 32)), so pausaMotivoTs = 0 adds 0 and pausaMotivoTs
        // = 1 adds 1.
        result = (((result + (pausaMotivo == null ? 0 : pausaMotivo.hashCode())) * 31) + Long.hashCode(pausaMotivoTs)) * 31;
        // ofertas is hashed with no null check, so a null list makes this line throw
        // NullPointerException.
        result = (result + ofertas.hashCode()) * 31;
        // Fields hashed inline add their own hash to result first and then multiply by 31.
        result = (aceptando.hashCode() + result) * 31;
        // Nullable object fields follow one pattern: they add 0 when null and their own hashCode
        // otherwise.
        result = (result + (confirmada == null ? 0 : confirmada.hashCode())) * 31;
        result = (((result + (sello == null ? 0 : sello.hashCode())) * 31) + Long.hashCode(confirmadaMono)) * 31;
        result = (result + (viaje == null ? 0 : viaje.hashCode())) * 31;
        result = (result + (ofertaCompartir == null ? 0 : ofertaCompartir.hashCode())) * 31;
        result = (result + (viajeExtra == null ? 0 : viajeExtra.hashCode())) * 31;
        result = (((result + (proximoViaje == null ? 0 : proximoViaje.hashCode())) * 31) + Long.hashCode(reservasTs)) * 31;
        result = (result + (paxLat == null ? 0 : paxLat.hashCode())) * 31;
        result = (result + (paxLng == null ? 0 : paxLng.hashCode())) * 31;
        // Integer.hashCode(x) is x itself, so an int adds its raw value; alertaId = 7 adds 7.
        result = (result + Integer.hashCode(alertaId)) * 31;
        result = (result + Boolean.hashCode(alertaMia)) * 31;
        // alertaQuien and alertaTel on the next line are hashed with no null check, so either one
        // being null makes hashCode throw.
        result = (result + alertaQuien.hashCode()) * 31;
        result = (result + alertaTel.hashCode()) * 31;
        result = (result + Integer.hashCode(alertaQuienId)) * 31;
        // chat is hashed with no null check.
        result = (result + chat.hashCode()) * 31;
        result = (result + Integer.hashCode(chatSinLeer)) * 31;
        result = (result + (calificar == null ? 0 : calificar.hashCode())) * 31;
        result = (result + (cierre == null ? 0 : cierre.hashCode())) * 31;
        result = (result + Integer.hashCode(cuentasPendientes)) * 31;
        result = (result + (opinionPrecio == null ? 0 : opinionPrecio.hashCode())) * 31;
        // transferNumero is hashed with no null check.
        result = (result + transferNumero.hashCode()) * 31;
        result = (result + Boolean.hashCode(transferAcepta)) * 31;
        result = (result + Boolean.hashCode(transferSabido)) * 31;
        result = (result + (resumen == null ? 0 : resumen.hashCode())) * 31;
        result = (result + (mensaje == null ? 0 : mensaje.hashCode())) * 31;
        result = (result + (aviso == null ? 0 : aviso.hashCode())) * 31;
        // cancelaciones is hashed with no null check.
        result = (result + cancelaciones.hashCode()) * 31;
        result = (result + (llegueNo == null ? 0 : llegueNo.hashCode())) * 31;
        result = (result + Boolean.hashCode(llegueEsperando)) * 31;
        result = (result + Boolean.hashCode(llegueReintento)) * 31;
        result = (result + Integer.hashCode(fotosPendientes)) * 31;
        result = (fotosPerfilPendientes.hashCode() + result) * 31;
        result = (fotosPerfilConflicto.hashCode() + result) * 31;
        result = (result + (llamado == null ? 0 : llamado.hashCode())) * 31;
        // olvidos is hashed with no null check.
        result = (result + olvidos.hashCode()) * 31;
        result = (result + (olvidoOk == null ? 0 : olvidoOk.hashCode())) * 31;
        result = (result + (faltaFoto == null ? 0 : faltaFoto.hashCode())) * 31;
        result = (result + Boolean.hashCode(esperaActiva)) * 31;
        result = (result + Boolean.hashCode(enEspera)) * 31;
        result = (result + Boolean.hashCode(pasajeroOffline)) * 31;
        result = (result + Boolean.hashCode(cobroPendiente)) * 31;
        result = (result + Integer.hashCode(noShowMin)) * 31;
        // The boxed precioCierre adds its int value, or 0 when null, so null and a price of 0 hash
        // alike, though equals still tells them apart.
        result = (result + (precioCierre == null ? 0 : precioCierre.hashCode())) * 31;
        result = (result + Boolean.hashCode(aCuentaCierre)) * 31;
        result = (result + Integer.hashCode(tarifaCierre)) * 31;
        result = (result + Integer.hashCode(descuentoCierre)) * 31;
        result = (result + Integer.hashCode(subidaCierre)) * 31;
        result = (result + Integer.hashCode(saldoCierre)) * 31;
        result = (result + Integer.hashCode(comisionCierre)) * 31;
        result = (result + Integer.hashCode(netoCierre)) * 31;
        // promoCierre is hashed with no null check.
        result = (result + promoCierre.hashCode()) * 31;
        result = (result + Integer.hashCode(recargoCierre)) * 31;
        result = (result + Integer.hashCode(transferPctCierre)) * 31;
        result = (result + Boolean.hashCode(esTransferCierre)) * 31;
        result = (result + Boolean.hashCode(esperaVivaCierre)) * 31;
        result = (result + Integer.hashCode(esperaBloqueMinCierre)) * 31;
        // Two fields are folded in one statement, esperaBloqueCupCierre first and then
        // esperaHastaCierre. Swapping them changes the hash.
        result = ((result + Integer.hashCode(esperaBloqueCupCierre)) * 31 + Long.hashCode(esperaHastaCierre)) * 31;
        result = (result + Integer.hashCode(esperaCupCierre)) * 31;
        result = (result + Integer.hashCode(entregaCierre)) * 31;
        result = (result + Integer.hashCode(pagaCierre)) * 31;
        result = (((result + (extenderPrevia == null ? 0 : extenderPrevia.hashCode())) * 31) + Long.hashCode(novedadesTs)) * 31;
        // novedadesTexto, zonas, rumboSugeridos and grupoWa are each hashed with no null check, so
        // all four must be non-null.
        result = (result + novedadesTexto.hashCode()) * 31;
        result = (result + zonas.hashCode()) * 31;
        result = (((result + (rumboZona == null ? 0 : rumboZona.hashCode())) * 31) + Long.hashCode(rumboHasta)) * 31;
        result = (result + rumboSugeridos.hashCode()) * 31;
        result = (result + Boolean.hashCode(rumboPendiente)) * 31;
        result = (result + grupoWa.hashCode()) * 31;
        result = (result + Boolean.hashCode(terminosOk)) * 31;
        // Double.hashCode works on the bit pattern, so 0.0 and -0.0 hash differently, which
        // matches how equals separates them.
        result = (result + (ultimaLat == null ? 0 : ultimaLat.hashCode())) * 31;
        result = (((result + (ultimaLng == null ? 0 : ultimaLng.hashCode())) * 31) + Long.hashCode(fijoMapaNanos)) * 31;
        result = (result + (flechaLat == null ? 0 : flechaLat.hashCode())) * 31;
        result = (((result + (flechaLng == null ? 0 : flechaLng.hashCode())) * 31) + Long.hashCode(flechaNanos)) * 31;
        result = (result + (flechaPrecision == null ? 0 : flechaPrecision.hashCode())) * 31;
        result = (result + Boolean.hashCode(flechaGps)) * 31;
        result = (result + Boolean.hashCode(guiaLibre)) * 31;
        result = (((result + (velocidadMs == null ? 0 : velocidadMs.hashCode())) * 31) + Long.hashCode(velocidadNanos)) * 31;
        // gpsTexto is checked for null here, unlike the Strings that start as "".
        result = (result + (gpsTexto == null ? 0 : gpsTexto.hashCode())) * 31;
        result = (result + Boolean.hashCode(gpsBueno)) * 31;
        // Three fields are folded in one statement, innermost first: turnoPorConfirmar, then
        // ultimaActividad, then tick.
        result = (((result + Boolean.hashCode(turnoPorConfirmar)) * 31 + Long.hashCode(ultimaActividad)) * 31 + Long.hashCode(tick)) * 31;
        // marcas is hashed with no null check.
        result = (result + marcas.hashCode()) * 31;
        result = (result + (marcaPregunta == null ? 0 : marcaPregunta.hashCode())) * 31;
        result = (result + (marcaAviso == null ? 0 : marcaAviso.hashCode())) * 31;
        result = (result + Boolean.hashCode(marcaAvisoAdelante)) * 31;
        result = (result + (lluviaPregunta == null ? 0 : lluviaPregunta.hashCode())) * 31;
        // The last field is added with no trailing multiply by 31.
        return result + (cuenta != null ? cuenta.hashCode() : 0);
    }

    /**
     * Compares field by field in declaration order and returns false at the first difference.
     * Primitive fields are compared with != and object fields go through Intrinsics.areEqual.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false. The class is final, so no
        // subclass can make this check asymmetric.
        if (!(obj instanceof TripState)) {
            return false;
        }
        TripState canon = (TripState) obj;
        // areEqual accepts null on both sides, so equals works with a null nombre even though
        // hashCode would throw on it.
        if (!Intrinsics.areEqual(nombre, canon.nombre)) {
            return false;
        }
        // Booleans, ints and longs are compared with !=. The order of the checks only decides
        // which difference is found first, not the result.
        if (enServicio != canon.enServicio) {
            return false;
        }
        if (conectado != canon.conectado) {
            return false;
        }
        if (inventarioSinVerificar != canon.inventarioSinVerificar) {
            return false;
        }
        if (cuentaDesactivada != canon.cuentaDesactivada) {
            return false;
        }
        if (sesionVencida != canon.sesionVencida) {
            return false;
        }
        if (disponible != canon.disponible) {
            return false;
        }
        if (!Intrinsics.areEqual(pausaMotivo, canon.pausaMotivo)) {
            return false;
        }
        if (pausaMotivoTs != canon.pausaMotivoTs) {
            return false;
        }
        // List equality is element by element in order, so two distinct lists with equal elements
        // in the same order match.
        if (!Intrinsics.areEqual(ofertas, canon.ofertas)) {
            return false;
        }
        // Map equality compares entries regardless of insertion order.
        if (!Intrinsics.areEqual(aceptando, canon.aceptando)) {
            return false;
        }
        if (!Intrinsics.areEqual(confirmada, canon.confirmada)) {
            return false;
        }
        if (!Intrinsics.areEqual(sello, canon.sello)) {
            return false;
        }
        if (confirmadaMono != canon.confirmadaMono) {
            return false;
        }
        if (!Intrinsics.areEqual(viaje, canon.viaje)) {
            return false;
        }
        if (!Intrinsics.areEqual(ofertaCompartir, canon.ofertaCompartir)) {
            return false;
        }
        if (!Intrinsics.areEqual(viajeExtra, canon.viajeExtra)) {
            return false;
        }
        if (!Intrinsics.areEqual(proximoViaje, canon.proximoViaje)) {
            return false;
        }
        if (reservasTs != canon.reservasTs) {
            return false;
        }
        // Double.equals makes NaN equal to NaN and 0.0 differ from -0.0; ultimaLat, ultimaLng,
        // flechaLat and flechaLng follow the same rules.
        if (!Intrinsics.areEqual(paxLat, canon.paxLat)) {
            return false;
        }
        if (!Intrinsics.areEqual(paxLng, canon.paxLng)) {
            return false;
        }
        if (alertaId != canon.alertaId) {
            return false;
        }
        if (alertaMia != canon.alertaMia) {
            return false;
        }
        if (!Intrinsics.areEqual(alertaQuien, canon.alertaQuien)) {
            return false;
        }
        if (!Intrinsics.areEqual(alertaTel, canon.alertaTel)) {
            return false;
        }
        if (alertaQuienId != canon.alertaQuienId) {
            return false;
        }
        if (!Intrinsics.areEqual(chat, canon.chat)) {
            return false;
        }
        if (chatSinLeer != canon.chatSinLeer) {
            return false;
        }
        if (!Intrinsics.areEqual(calificar, canon.calificar)) {
            return false;
        }
        if (!Intrinsics.areEqual(cierre, canon.cierre)) {
            return false;
        }
        if (cuentasPendientes != canon.cuentasPendientes) {
            return false;
        }
        if (!Intrinsics.areEqual(opinionPrecio, canon.opinionPrecio)) {
            return false;
        }
        if (!Intrinsics.areEqual(transferNumero, canon.transferNumero)) {
            return false;
        }
        if (transferAcepta != canon.transferAcepta) {
            return false;
        }
        if (transferSabido != canon.transferSabido) {
            return false;
        }
        if (!Intrinsics.areEqual(resumen, canon.resumen)) {
            return false;
        }
        if (!Intrinsics.areEqual(mensaje, canon.mensaje)) {
            return false;
        }
        if (!Intrinsics.areEqual(aviso, canon.aviso)) {
            return false;
        }
        if (!Intrinsics.areEqual(cancelaciones, canon.cancelaciones)) {
            return false;
        }
        if (!Intrinsics.areEqual(llegueNo, canon.llegueNo)) {
            return false;
        }
        if (llegueEsperando != canon.llegueEsperando) {
            return false;
        }
        if (llegueReintento != canon.llegueReintento) {
            return false;
        }
        if (fotosPendientes != canon.fotosPendientes) {
            return false;
        }
        // Set equality compares members regardless of order.
        if (!Intrinsics.areEqual(fotosPerfilPendientes, canon.fotosPerfilPendientes)) {
            return false;
        }
        if (!Intrinsics.areEqual(fotosPerfilConflicto, canon.fotosPerfilConflicto)) {
            return false;
        }
        if (!Intrinsics.areEqual(llamado, canon.llamado)) {
            return false;
        }
        if (!Intrinsics.areEqual(olvidos, canon.olvidos)) {
            return false;
        }
        if (!Intrinsics.areEqual(olvidoOk, canon.olvidoOk)) {
            return false;
        }
        if (!Intrinsics.areEqual(faltaFoto, canon.faltaFoto)) {
            return false;
        }
        if (esperaActiva != canon.esperaActiva) {
            return false;
        }
        if (enEspera != canon.enEspera) {
            return false;
        }
        if (pasajeroOffline != canon.pasajeroOffline) {
            return false;
        }
        if (cobroPendiente != canon.cobroPendiente) {
            return false;
        }
        if (noShowMin != canon.noShowMin) {
            return false;
        }
        // Integer.equals compares values, so two distinct Integer objects both holding 1200 match.
        if (!Intrinsics.areEqual(precioCierre, canon.precioCierre)) {
            return false;
        }
        if (aCuentaCierre != canon.aCuentaCierre) {
            return false;
        }
        if (tarifaCierre != canon.tarifaCierre) {
            return false;
        }
        if (descuentoCierre != canon.descuentoCierre) {
            return false;
        }
        if (subidaCierre != canon.subidaCierre) {
            return false;
        }
        if (saldoCierre != canon.saldoCierre) {
            return false;
        }
        if (comisionCierre != canon.comisionCierre) {
            return false;
        }
        if (netoCierre != canon.netoCierre) {
            return false;
        }
        if (!Intrinsics.areEqual(promoCierre, canon.promoCierre)) {
            return false;
        }
        if (recargoCierre != canon.recargoCierre) {
            return false;
        }
        if (transferPctCierre != canon.transferPctCierre) {
            return false;
        }
        if (esTransferCierre != canon.esTransferCierre) {
            return false;
        }
        if (esperaVivaCierre != canon.esperaVivaCierre) {
            return false;
        }
        if (esperaBloqueMinCierre != canon.esperaBloqueMinCierre) {
            return false;
        }
        if (esperaBloqueCupCierre != canon.esperaBloqueCupCierre) {
            return false;
        }
        if (esperaHastaCierre != canon.esperaHastaCierre) {
            return false;
        }
        if (esperaCupCierre != canon.esperaCupCierre) {
            return false;
        }
        if (entregaCierre != canon.entregaCierre) {
            return false;
        }
        if (pagaCierre != canon.pagaCierre) {
            return false;
        }
        if (!Intrinsics.areEqual(extenderPrevia, canon.extenderPrevia)) {
            return false;
        }
        if (novedadesTs != canon.novedadesTs) {
            return false;
        }
        if (!Intrinsics.areEqual(novedadesTexto, canon.novedadesTexto)) {
            return false;
        }
        if (!Intrinsics.areEqual(zonas, canon.zonas)) {
            return false;
        }
        if (!Intrinsics.areEqual(rumboZona, canon.rumboZona)) {
            return false;
        }
        if (rumboHasta != canon.rumboHasta) {
            return false;
        }
        if (!Intrinsics.areEqual(rumboSugeridos, canon.rumboSugeridos)) {
            return false;
        }
        if (rumboPendiente != canon.rumboPendiente) {
            return false;
        }
        if (!Intrinsics.areEqual(grupoWa, canon.grupoWa)) {
            return false;
        }
        if (terminosOk != canon.terminosOk) {
            return false;
        }
        if (!Intrinsics.areEqual(ultimaLat, canon.ultimaLat)) {
            return false;
        }
        if (!Intrinsics.areEqual(ultimaLng, canon.ultimaLng)) {
            return false;
        }
        if (fijoMapaNanos != canon.fijoMapaNanos) {
            return false;
        }
        if (!Intrinsics.areEqual(flechaLat, canon.flechaLat)) {
            return false;
        }
        if (!Intrinsics.areEqual(flechaLng, canon.flechaLng)) {
            return false;
        }
        if (flechaNanos != canon.flechaNanos) {
            return false;
        }
        // Float.equals is used, so two NaN accuracies are equal and 0.0f differs from -0.0f.
        if (!Intrinsics.areEqual(flechaPrecision, canon.flechaPrecision)) {
            return false;
        }
        if (flechaGps != canon.flechaGps) {
            return false;
        }
        if (guiaLibre != canon.guiaLibre) {
            return false;
        }
        if (!Intrinsics.areEqual(velocidadMs, canon.velocidadMs)) {
            return false;
        }
        if (velocidadNanos != canon.velocidadNanos) {
            return false;
        }
        if (!Intrinsics.areEqual(gpsTexto, canon.gpsTexto)) {
            return false;
        }
        if (gpsBueno != canon.gpsBueno) {
            return false;
        }
        if (turnoPorConfirmar != canon.turnoPorConfirmar) {
            return false;
        }
        if (ultimaActividad != canon.ultimaActividad) {
            return false;
        }
        // tick, ultimaActividad and the nanosecond timestamps count toward equality. Two states
        // that differ only in these values are not equal and hash differently.
        if (tick != canon.tick) {
            return false;
        }
        if (!Intrinsics.areEqual(marcas, canon.marcas)) {
            return false;
        }
        if (!Intrinsics.areEqual(marcaPregunta, canon.marcaPregunta)) {
            return false;
        }
        if (!Intrinsics.areEqual(marcaAviso, canon.marcaAviso)) {
            return false;
        }
        if (marcaAvisoAdelante != canon.marcaAvisoAdelante) {
            return false;
        }
        if (!Intrinsics.areEqual(lluviaPregunta, canon.lluviaPregunta)) {
            return false;
        }
        if (!Intrinsics.areEqual(cuenta, canon.cuenta)) {
            return false;
        }
        // Reached only when all 105 primary fields match. The aliases are not checked because the
        // constructor derives them from these fields.
        return true;
    }
}
