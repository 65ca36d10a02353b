/*
 * Latitude/longitude pair carried as an Action2, compared and hashed by value.
 */
package app.driver2;


public final class MapPin2 extends Action2 {
    public final double lat;

    public final double lng;

    public MapPin2(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapPin2)) {
            return false;
        }
        MapPin2 mapPin2 = (MapPin2) obj;
        // Double.compare is used instead of == so that NaN equals NaN and 0.0 differs from -0.0,
        // which keeps equals consistent with Double.hashCode.
        if (Double.compare(this.lat, mapPin2.lat) != 0) {
            return false;
        }
        return Double.compare(this.lng, mapPin2.lng) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.lng) + (Double.hashCode(this.lat) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Pin(lat=").append(this.lat).append(", lng=");

        sb.append(this.lng);
        sb.append(")");
        return sb.toString();
    }
}
