/*
 * Immutable value for one location fix: its coordinates, time, batch number, accuracy and whether
 * it came from GPS. It is compared and hashed field by field, so equal fixes match in sets and map
 * keys.
 */
package app.driver2;

public final class GpsAnchor {
    public final int batch;
    public final double latitude;
    public final double longitude;
    public final boolean fromGps;
    public final long timestamp;
    public final float accuracy;

    public GpsAnchor(double latitude, double longitude, long timestamp, int batch, float accuracy, boolean fromGps) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
        this.batch = batch;
        this.accuracy = accuracy;
        this.fromGps = fromGps;
    }

    @Override
    public final String toString() {
        StringBuilder e2 = new StringBuilder("Ancla(lat=").append(this.latitude).append(", lng=");
        e2.append(this.longitude);
        e2.append(", e=");
        e2.append(this.timestamp);
        e2.append(", b=");
        e2.append(this.batch);
        e2.append(", acc=");
        e2.append(this.accuracy);
        e2.append(", gps=");
        e2.append(this.fromGps);
        e2.append(")");
        return e2.toString();
    }

    @Override
    public final int hashCode() {
        // Chains the six fields with the multiplier 31 in the order latitude, longitude,
        // timestamp, batch, accuracy, fromGps. It must cover the same fields that equals compares,
        // or equal anchors could hash differently.
        int i = Double.hashCode(this.latitude) * 31;
        int c = (((i + Double.hashCode(this.longitude)) * 31) + Long.hashCode(this.timestamp)) * 31;
        int b = (c + Integer.hashCode(this.batch)) * 31;
        int i1 = (Float.hashCode(this.accuracy) + b) * 31;
        return Boolean.hashCode(this.fromGps) + i1;
    }

    @Override
    public final boolean equals(Object other) {
        GpsAnchor otro;
        if (this == other) {
            return true;
        }
        if (!(other instanceof GpsAnchor)) {
            return false;
        }
        otro = (GpsAnchor) other;
        // Double.compare and Float.compare are used instead of ==, so NaN equals NaN and 0.0
        // differs from -0.0. This matches how Double.hashCode and Float.hashCode treat those
        // values.
        return Double.compare(this.latitude, otro.latitude) == 0 && Double.compare(this.longitude, otro.longitude) == 0 && this.timestamp == otro.timestamp && this.batch == otro.batch && Float.compare(this.accuracy, otro.accuracy) == 0 && this.fromGps == otro.fromGps;
    }
}
