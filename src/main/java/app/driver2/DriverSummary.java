/*
 * Holds an immutable snapshot of the driver dashboard: trip counts and totals, commission,
 * absences, level progress, bonus, grace days, acceptance and rating, enabled services, photo
 * flags and a timestamp. copy derives a new snapshot in which only absences and the two photo
 * flags can change, each governed by one bit of a mask. equals and hashCode cover all 24 fields in
 * constructor order, and toString prints them under Spanish labels. Two snapshots that differ in
 * any field, the timestamp included, are therefore unequal.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/** Resumen del tablero del chofer: viajes, totales, comisión, nivel, servicios y fotos. */
public final class DriverSummary {
    public final int todayTrips;
    public final int todayTotal;
    public final int trips;
    public final int total;
    public final int commission;
    public final int commissionPct;
    public final int absences;
    /**
     * Must be non-null because hashCode calls hashCode on it directly, even though equals would
     * tolerate null.
     */
    public final String levelName;
    public final int levelRank;
    /**
     * May be null; both equals and hashCode handle a missing next level.
     */
    public final String nextLevel;
    public final int levelRemaining;
    public final boolean levelActive;
    public final double levelMinRating;
    public final int bonus;
    public final int graceDays;
    /**
     * Acceptance and rating are nullable boxed values. A null one contributes 0 to hashCode and is
     * equal only to another null.
     */
    public final Double acceptance;
    public final Double rating;
    public final boolean accountAcceptance;
    public final boolean servicePassenger;
    public final boolean serviceCargo;
    public final boolean serviceDelivery;
    public final boolean driverPhoto;
    public final boolean carPhoto;
    public final long timestamp;

    public DriverSummary(int todayTrips, int todayTotal, int trips, int total, int commission, int commissionPct, int absences, String levelName, int levelRank, String nextLevel, int levelRemaining, boolean levelActive, double levelMinRating, int bonus, int graceDays, Double acceptance, Double rating, boolean accountAcceptance, boolean servicePassenger, boolean serviceCargo, boolean serviceDelivery, boolean driverPhoto, boolean carPhoto, long timestamp) {
        this.todayTrips = todayTrips;
        this.todayTotal = todayTotal;
        this.trips = trips;
        this.total = total;
        this.commission = commission;
        this.commissionPct = commissionPct;
        this.absences = absences;
        this.levelName = levelName;
        this.levelRank = levelRank;
        this.nextLevel = nextLevel;
        this.levelRemaining = levelRemaining;
        this.levelActive = levelActive;
        this.levelMinRating = levelMinRating;
        this.bonus = bonus;
        this.graceDays = graceDays;
        this.acceptance = acceptance;
        this.rating = rating;
        this.accountAcceptance = accountAcceptance;
        this.servicePassenger = servicePassenger;
        this.serviceCargo = serviceCargo;
        this.serviceDelivery = serviceDelivery;
        this.driverPhoto = driverPhoto;
        this.carPhoto = carPhoto;
        this.timestamp = timestamp;
    }

    /**
     * Copies every field from the source except three, and each of those replacement arguments is
     * used only when its bit in i is clear; a set bit keeps the source value. The bits follow
     * field positions: absences is the seventh field (bit 6, 64), driverPhoto the twenty-second
     * (bit 21, 0x200000) and carPhoto the twenty-third (bit 22, 0x400000). For example, copy(s, 2,
     * true, false, 0x400000) yields absences 2, driverPhoto true and the carPhoto of s. With i = 0
     * all three arguments apply, and other bits of i have no effect.
     */
    public static DriverSummary copy(DriverSummary resumenTablero, int faltas, boolean fotoChofer, boolean fotoCarro, int i) {
        int hoyViajes = resumenTablero.todayTrips;
        int hoyTotal = resumenTablero.todayTotal;
        int viajes = resumenTablero.trips;
        int total = resumenTablero.total;
        int comision = resumenTablero.commission;
        int comisionPct = resumenTablero.commissionPct;
        int faltas2 = (i & 64) != 0 ? resumenTablero.absences : faltas;
        String nivelNombre = resumenTablero.levelName;
        int nivelRango = resumenTablero.levelRank;
        String nivelSiguiente = resumenTablero.nextLevel;
        int nivelFaltan = resumenTablero.levelRemaining;
        boolean nivelActivo = resumenTablero.levelActive;
        double nivelCalifMin = resumenTablero.levelMinRating;
        int estimulo = resumenTablero.bonus;
        int graciaDias = resumenTablero.graceDays;
        Double aceptacion = resumenTablero.acceptance;
        Double rating = resumenTablero.rating;
        boolean aceptacionCuenta = resumenTablero.accountAcceptance;
        boolean srvPasaje = resumenTablero.servicePassenger;
        boolean srvCarga = resumenTablero.serviceCargo;
        boolean srvEnvios = resumenTablero.serviceDelivery;
        boolean fotoChofer2 = (i & 0x200000) != 0 ? resumenTablero.driverPhoto : fotoChofer;
        boolean fotoCarro2 = (i & 0x400000) != 0 ? resumenTablero.carPhoto : fotoCarro;
        long ts = resumenTablero.timestamp;
        resumenTablero.getClass();
        return new DriverSummary(hoyViajes, hoyTotal, viajes, total, comision, comisionPct, faltas2, nivelNombre, nivelRango, nivelSiguiente, nivelFaltan, nivelActivo, nivelCalifMin, estimulo, graciaDias, aceptacion, rating, aceptacionCuenta, srvPasaje, srvCarga, srvEnvios, fotoChofer2, fotoCarro2, ts);
    }

    public final boolean isAccountAcceptance() {
        return this.accountAcceptance;
    }

    public final int getBonus() {
        return this.bonus;
    }

    public final int getTodayTrips() {
        return this.todayTrips;
    }

    public final boolean isLevelActive() {
        return this.levelActive;
    }

    /**
     * Compares fields one at a time in declaration order and returns false at the first
     * difference. Object fields go through Intrinsics.areEqual, which treats two nulls as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DriverSummary)) {
            return false;
        }
        DriverSummary resumenTablero = (DriverSummary) obj;
        if (this.todayTrips != resumenTablero.todayTrips) {
            return false;
        }
        if (this.todayTotal != resumenTablero.todayTotal) {
            return false;
        }
        if (this.trips != resumenTablero.trips) {
            return false;
        }
        if (this.total != resumenTablero.total) {
            return false;
        }
        if (this.commission != resumenTablero.commission) {
            return false;
        }
        if (this.commissionPct != resumenTablero.commissionPct) {
            return false;
        }
        if (this.absences != resumenTablero.absences) {
            return false;
        }
        if (!Intrinsics.areEqual(this.levelName, resumenTablero.levelName)) {
            return false;
        }
        if (this.levelRank != resumenTablero.levelRank) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nextLevel, resumenTablero.nextLevel)) {
            return false;
        }
        if (this.levelRemaining != resumenTablero.levelRemaining) {
            return false;
        }
        if (this.levelActive != resumenTablero.levelActive) {
            return false;
        }
        // Double.compare rather than == makes NaN equal to NaN and tells 0.0 apart from -0.0,
        // which matches what Double.hashCode produces.
        if (Double.compare(this.levelMinRating, resumenTablero.levelMinRating) != 0) {
            return false;
        }
        if (this.bonus != resumenTablero.bonus) {
            return false;
        }
        if (this.graceDays != resumenTablero.graceDays) {
            return false;
        }
        if (!Intrinsics.areEqual(this.acceptance, resumenTablero.acceptance)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rating, resumenTablero.rating)) {
            return false;
        }
        if (this.accountAcceptance != resumenTablero.accountAcceptance) {
            return false;
        }
        if (this.servicePassenger != resumenTablero.servicePassenger) {
            return false;
        }
        if (this.serviceCargo != resumenTablero.serviceCargo) {
            return false;
        }
        if (this.serviceDelivery != resumenTablero.serviceDelivery) {
            return false;
        }
        if (this.driverPhoto != resumenTablero.driverPhoto) {
            return false;
        }
        if (this.carPhoto != resumenTablero.carPhoto) {
            return false;
        }
        if (this.timestamp != resumenTablero.timestamp) {
            return false;
        }
        return true;
    }

    public final double getLevelMinRating() {
        return this.levelMinRating;
    }

    public final int getLevelRemaining() {
        return this.levelRemaining;
    }

    public final String getNextLevel() {
        return this.nextLevel;
    }

    /**
     * Folds each field into the result by adding its hash and multiplying by 31, in the same order
     * as equals, so equal snapshots always get equal hashes. Integer overflow simply wraps around.
     */
    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.todayTrips) * 31;
        result = (result + Integer.hashCode(this.todayTotal)) * 31;
        result = (result + Integer.hashCode(this.trips)) * 31;
        result = (result + Integer.hashCode(this.total)) * 31;
        result = (result + Integer.hashCode(this.commission)) * 31;
        result = (result + Integer.hashCode(this.commissionPct)) * 31;
        result = (result + Integer.hashCode(this.absences)) * 31;
        result = (result + this.levelName.hashCode()) * 31;
        result = (result + Integer.hashCode(this.levelRank)) * 31;
        String next = this.nextLevel;
        result = (result + (next == null ? 0 : next.hashCode())) * 31;
        result = (result + Integer.hashCode(this.levelRemaining)) * 31;
        result = (result + Boolean.hashCode(this.levelActive)) * 31;
        result = (result + Double.hashCode(this.levelMinRating)) * 31;
        result = (result + Integer.hashCode(this.bonus)) * 31;
        result = (result + Integer.hashCode(this.graceDays)) * 31;
        Double aceptacion = this.acceptance;
        result = (result + (aceptacion == null ? 0 : aceptacion.hashCode())) * 31;
        Double rating = this.rating;
        result = (result + (rating != null ? rating.hashCode() : 0)) * 31;
        // The six service and photo flags are folded in one expression using the same
        // add-then-multiply step. The timestamp hash is added last, with no further
        // multiplication.
        result = ((((((result + Boolean.hashCode(this.accountAcceptance)) * 31 + Boolean.hashCode(this.servicePassenger)) * 31 + Boolean.hashCode(this.serviceCargo)) * 31 + Boolean.hashCode(this.serviceDelivery)) * 31 + Boolean.hashCode(this.driverPhoto)) * 31 + Boolean.hashCode(this.carPhoto)) * 31;
        return Long.hashCode(this.timestamp) + result;
    }

    /**
     * Labels use the Spanish names (hoyViajes, faltas, nivelNombre and so on) in constructor
     * order, and null values print as null.
     */
    @Override
    public String toString() {
        StringBuilder o = new StringBuilder("Resumen(hoyViajes=").append(this.todayTrips).append(", hoyTotal=").append(this.todayTotal).append(", viajes=");
        o.append(this.trips).append(", total=").append(this.total).append(", comision=");
        o.append(this.commission).append(", comisionPct=").append(this.commissionPct).append(", faltas=");
        o.append(this.absences);
        o.append(", nivelNombre=");
        o.append(this.levelName);
        o.append(", nivelRango=");
        o.append(this.levelRank);
        o.append(", nivelSiguiente=");
        o.append(this.nextLevel);
        o.append(", nivelFaltan=");
        o.append(this.levelRemaining);
        o.append(", nivelActivo=");
        o.append(this.levelActive);
        o.append(", nivelCalifMin=");
        o.append(this.levelMinRating);
        o.append(", estimulo=");
        o.append(this.bonus);
        o.append(", graciaDias=");
        o.append(this.graceDays);
        o.append(", aceptacion=");
        o.append(this.acceptance);
        o.append(", rating=");
        o.append(this.rating);
        o.append(", aceptacionCuenta=");
        o.append(this.accountAcceptance);
        o.append(", srvPasaje=");
        o.append(this.servicePassenger);
        o.append(", srvCarga=");
        o.append(this.serviceCargo);
        o.append(", srvEnvios=");
        o.append(this.serviceDelivery);
        o.append(", fotoChofer=");
        o.append(this.driverPhoto);
        o.append(", fotoCarro=");
        o.append(this.carPhoto);
        o.append(", ts=");
        return o.append(this.timestamp).append(")").toString();
    }
}
