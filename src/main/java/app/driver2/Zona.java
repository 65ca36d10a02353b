/*
 * Value object holding a zone name, the count pedidos, centre coordinates and radioM. Equality,
 * hash and text are all computed over those five fields.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class Zona {
    public final String zona;
    public final int pedidos;
    public final double lat;
    public final double lng;
    public final int radioM;
    /** pedidos under the name MapBridge reads, zona under the name DemandRefreshLoop reads. */
    public final int orders;
    public final String name;

    /**
     * orders and name take the same arguments as pedidos and zona, and they play no part in
     * equality, hash or text.
     */
    public Zona(String str, int i, double d, double d2, int i2) {
        this.zona = str;
        this.pedidos = i;
        this.lat = d;
        this.lng = d2;
        this.radioM = i2;
        this.orders = i;
        this.name = str;
    }

    public final double getLat() {
        return this.lat;
    }

    public final double getLng() {
        return this.lng;
    }

    public final String getZona() {
        return this.zona;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Zona)) {
            return false;
        }
        Zona zona = (Zona) obj;
        // areEqual tolerates a null zona, but hashCode calls zona.hashCode() directly, so hashing
        // needs a non-null zona.
        if (!Intrinsics.areEqual(this.zona, zona.zona)) {
            return false;
        }
        if (this.pedidos != zona.pedidos) {
            return false;
        }
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches
        // Double.hashCode.
        if (Double.compare(this.lat, zona.lat) != 0) {
            return false;
        }
        if (Double.compare(this.lng, zona.lng) != 0) {
            return false;
        }
        return this.radioM == zona.radioM;
    }

    @Override
    public final int hashCode() {
        // Folds in the order zona, pedidos, lat, lng, radioM, multiplying by 31 before each
        // addition.
        int hashCode = this.zona.hashCode() * 31;
        int iB = (hashCode + Integer.hashCode(this.pedidos)) * 31;
        int aA = (iB + Double.hashCode(this.lat)) * 31;
        return Integer.hashCode(this.radioM) + (aA + Double.hashCode(this.lng)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Zona(zona=");
        sb.append(this.zona);
        sb.append(", pedidos=");
        sb.append(this.pedidos);
        sb.append(", lat=");
        sb.append(this.lat);
        sb.append(", lng=").append(this.lng).append(", radioM=");
        sb.append(this.radioM);
        sb.append(")");
        return sb.toString();
    }
}
