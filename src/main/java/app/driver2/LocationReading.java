/*
 * An immutable position reading with coordinates, an optional precision, a gps flag and a nanos
 * value, compared and hashed field by field.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class LocationReading {
    public final boolean gps;
    public final double latitude;
    public final double longitude;
    public final long nanos;
    public final Float precisionM;

    public LocationReading(double d, double d2, Float f, boolean z, long j) {
        this.latitude = d;
        this.longitude = d2;
        this.precisionM = f;
        this.gps = z;
        this.nanos = j;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationReading)) {
            return false;
        }
        LocationReading locationReading = (LocationReading) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        // This keeps equals consistent with Double.hashCode.
        if (Double.compare(this.latitude, locationReading.latitude) != 0 || Double.compare(this.longitude, locationReading.longitude) != 0 || !Intrinsics.areEqual(this.precisionM, locationReading.precisionM) || this.gps != locationReading.gps || this.nanos != locationReading.nanos) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Each field is folded in as h*31 + next, with a null precision counting as 0, so equal
        // readings always hash alike.
        int a = (Double.hashCode(this.latitude) * 31 + Double.hashCode(this.longitude)) * 31;
        Float f = this.precisionM;
        int e = ((a + (f == null ? 0 : f.hashCode())) * 31 + Boolean.hashCode(this.gps)) * 31;
        return Long.hashCode(this.nanos) + e;
    }

    public final String toString() {
        // Produces text like Lectura(lat=1.5, lng=2.0, precisionM=null, gps=true, nanos=7).
        StringBuilder l = new StringBuilder("Lectura(lat=").append(this.latitude).append(", lng=");
        l.append(this.longitude);
        l.append(", precisionM=");
        l.append(this.precisionM);
        l.append(", gps=");
        l.append(this.gps);
        l.append(", nanos=");
        l.append(this.nanos);
        l.append(")");
        return l.toString();

    }
}
