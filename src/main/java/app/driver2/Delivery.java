/*
 * Immutable delivery details: a required line of text, an optional notice, a pin flag, optional
 * coordinates as boxed Double values and an optional name. equals and hashCode use all six fields
 * in the same order, so equal deliveries share a hash.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class Delivery {
    public final String linea;
    public final String aviso;
    public final boolean hayPin;
    /**
     * Boxed so that a missing coordinate can be null; hayPin is stored separately and is not
     * derived from these.
     */
    public final Double lat;
    public final Double lng;
    public final String nombre;

    /**
     * Only linea is checked, and a null for it fails here; every other reference argument may be
     * null.
     */
    public Delivery(String linea, String aviso, boolean hayPin, Double lat, Double lng, String nombre) {
        Intrinsics.checkNotNullParameter(linea, "linea");
        this.linea = linea;
        this.aviso = aviso;
        this.hayPin = hayPin;
        this.lat = lat;
        this.lng = lng;
        this.nombre = nombre;
    }

    public final boolean hasPin() {
        return this.hayPin;
    }

    public final String getLinea() {
        return this.linea;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Delivery)) {
            return false;
        }
        Delivery x = (Delivery) other;
        if (!Intrinsics.areEqual(this.linea, x.linea)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.aviso, x.aviso)) {
            return false;
        }
        if (this.hayPin != x.hayPin) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses Double.equals, so 0.0
        // and -0.0 differ and NaN equals NaN.
        if (!Intrinsics.areEqual(this.lat, x.lat)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lng, x.lng)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nombre, x.nombre)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is added to a running total that is multiplied by 31, with null parts
        // counting as 0. Example: with only linea set and hayPin false, the hash is
        // (linea.hashCode() * 961 + 1237) * 29791, wrapping on int overflow.
        int result = this.linea.hashCode() * 31;
        int withAviso = (result + (this.aviso == null ? 0 : this.aviso.hashCode())) * 31;
        int withPin = (withAviso + Boolean.hashCode(this.hayPin)) * 31;
        Double lat = this.lat;
        int withLat = (withPin + (lat == null ? 0 : lat.hashCode())) * 31;
        Double lng = this.lng;
        int withLng = (withLat + (lng != null ? lng.hashCode() : 0)) * 31;
        // nombre is not null-checked in the constructor, so a null nombre counts as 0 in the
        // hash.
        return (this.nombre == null ? 0 : this.nombre.hashCode()) + withLng;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Entrega(linea=").append(this.linea).append(", aviso=").append(this.aviso).append(", hayPin=");
        sb.append(this.hayPin);
        sb.append(", lat=");
        sb.append(this.lat);
        sb.append(", lng=");
        sb.append(this.lng);
        sb.append(", nombre=");
        sb.append(this.nombre);
        sb.append(")");
        return sb.toString();
    }
}
