/*
 * Holds one position fix: latitude, longitude and a nanosecond timestamp. It has value equality
 * over all three fields and a toString labelled "Fijo".
 */
package app.driver2;

/** Punto fijo: latitud, longitud y marca de tiempo en nanosegundos. */
public final class FixedPoint {
    public final double lat;
    public final double lng;
    public final long nanos;

    public FixedPoint(double lat, double lng, long nanos) {
        this.lat = lat;
        this.lng = lng;
        this.nanos = nanos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FixedPoint)) {
            return false;
        }
        FixedPoint fijo = (FixedPoint) o;
        // Double.compare treats two NaN coordinates as equal and 0.0 as different from -0.0, which
        // keeps equals consistent with Double.hashCode.
        if (Double.compare(this.lat, fijo.lat) != 0) {
            return false;
        }
        if (Double.compare(this.lng, fijo.lng) != 0) {
            return false;
        }
        if (this.nanos != fijo.nanos) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        double lat = this.lat;
        // Combines lat and lng with the multiply-by-31 step, then adds the nanos hash last, in the
        // same field order as equals.
        int hashCode = (Double.hashCode(lat) * 31 + Double.hashCode(this.lng)) * 31;
        return Long.hashCode(this.nanos) + hashCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Fijo(lat=");
        sb.append(this.lat);
        sb.append(", lng=");
        sb.append(this.lng);
        sb.append(", nanos=");
        sb.append(this.nanos);
        sb.append(")");
        return sb.toString();
    }
}
