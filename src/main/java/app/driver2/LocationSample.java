/*
 * Immutable position fix made of latitude, longitude, an optional accuracy in meters and a time in
 * milliseconds. Equality, hashing and the text form use all four fields.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class LocationSample {
    public final double lat;
    public final double lng;
    public final Float accuracyM;
    public final long timeMs;

    public LocationSample(double la, double ln, Float precisionM, long tiempoMs) {
        this.lat = la;
        this.lng = ln;
        this.accuracyM = precisionM;
        this.timeMs = tiempoMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationSample l)) {
            return false;
        }
        // Double.compare makes NaN coordinates equal to each other and keeps 0.0 and -0.0 apart.
        // The accuracy values are compared with Intrinsics.areEqual.
        return Double.compare(this.lat, l.lat) == 0
                && Double.compare(this.lng, l.lng) == 0
                && Intrinsics.areEqual(this.accuracyM, l.accuracyM)
                && this.timeMs == l.timeMs;
    }

    @Override
    public final int hashCode() {
        int latHash;
        int withLng;
        int base;
        latHash = Double.hashCode(this.lat);
        base = latHash * 31;
        withLng = (base + Double.hashCode(this.lng)) * 31;
        Float f = this.accuracyM;
        // The hash folds lat, lng, accuracy and time in that order with factor 31. A null accuracy
        // contributes 0. Double.hashCode follows the same NaN and signed-zero rules as the
        // Double.compare used in equals.
        return Long.hashCode(this.timeMs) + ((withLng + (f == null ? 0 : f.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "Muestra(lat=" + this.lat + ", lng=" + this.lng + ", precisionM=" + this.accuracyM + ", tMs=" + this.timeMs + ")";
    }
}
