/*
 * Immutable record of one marked street point: an int id, a type string, latitude and longitude, a
 * zone string, two long timestamps and an int count. Value equality, hashing and text output cover
 * the eight primary fields only. The alias fields just repeat tipo, hasta and confirman, so two
 * marks with equal primary fields always have equal aliases.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class StreetMark {
    public final int id;
    public final String tipo;
    public final double lat;
    public final double lng;
    public final String zona;
    public final long ts;
    public final long hasta;
    public final int confirman;
    /** tipo and hasta under the names MapBridge reads, tipo and confirman under the names TextMapper reads. */
    public final String type;
    public final long until;
    public final String name;
    public final int count;

    public StreetMark(int i, String str, double d, double d2, String str2, long j, long j2, int i2) {
        this.id = i;
        this.tipo = str;
        this.lat = d;
        this.lng = d2;
        this.zona = str2;
        this.ts = j;
        this.hasta = j2;
        this.confirman = i2;
        this.type = str;
        this.until = j2;
        this.name = str;
        this.count = i2;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StreetMark)) {
            return false;
        }
        StreetMark streetMark = (StreetMark) o;
        // lat and lng are compared with Double.compare, so NaN equals NaN and 0.0 differs from
        // -0.0. This matches the Double.hashCode used in hashCode.
        return this.id == streetMark.id && Intrinsics.areEqual(this.tipo, streetMark.tipo) && Double.compare(this.lat, streetMark.lat) == 0 && Double.compare(this.lng, streetMark.lng) == 0 && Intrinsics.areEqual(this.zona, streetMark.zona) && this.ts == streetMark.ts && this.hasta == streetMark.hasta && this.confirman == streetMark.confirman;
    }

    public final int hashCode() {
        // Folds id, tipo, lat, lng, zona, ts, hasta and then confirman, multiplying by 31 at each
        // step. tipo and zona are dereferenced directly, so they must be non-null when the object
        // is hashed.
        return Integer.hashCode(this.confirman) + ((((((Integer.hashCode(this.id) * 31 + this.tipo.hashCode()) * 31 + Double.hashCode(this.lat)) * 31 + Double.hashCode(this.lng)) * 31 + this.zona.hashCode()) * 31 + Long.hashCode(this.ts)) * 31 + Long.hashCode(this.hasta)) * 31;
    }

    public final String toString() {
        // Printed under the label "MarcaCalle", listing the eight primary fields and none of the
        // aliases.
        StringBuilder sb = new StringBuilder("MarcaCalle(id=");
        sb.append(this.id);
        sb.append(", tipo=");
        sb.append(this.tipo);
        sb.append(", lat=");
        sb.append(this.lat);
        sb.append(", lng=").append(this.lng).append(", zona=");
        return sb.append(this.zona).append(", ts=").append(this.ts).append(", hasta=").append(this.hasta).append(", confirman=").append(this.confirman).append(")").toString();
    }
}
