/*
 * Immutable named map point with value equality: two instances are equal when both coordinates and
 * the name match.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class Destination {

    public final double lat;

    public final double lng;

    public final String nombre;

    public Destination(double lat, double lng, String nombre) {
        this.lat = lat;
        this.lng = lng;
        this.nombre = nombre;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Destination)) {
            return false;
        }
        Destination other = (Destination) obj;
        // Double.compare rather than == makes NaN equal to itself and 0.0 differ from -0.0,
        // matching Double.hashCode so equal objects hash alike.
        if (Double.compare(this.lat, other.lat) != 0 || Double.compare(this.lng, other.lng) != 0 || !Intrinsics.areEqual(this.nombre, other.nombre)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the parts as (hash(lat) * 31 + hash(lng)) * 31 + hash(nombre).
        return this.nombre.hashCode() + (Double.hashCode(this.lat) * 31 + Double.hashCode(this.lng)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Destino(lat=").append(this.lat).append(", lng=");
        sb.append(this.lng);
        sb.append(", nombre=");
        sb.append(this.nombre);
        sb.append(")");
        return sb.toString();
    }
}
