/*
 * An immutable map centre and zoom level with value equality.
 */
package app.driver2;

public final class MapViewport {
    public final double latitude;
    public final double longitude;
    public final int zoom;

    public MapViewport(double d, double d2, int i) {
        this.latitude = d;
        this.longitude = d2;
        this.zoom = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapViewport)) {
            return false;
        }
        MapViewport mapViewport = (MapViewport) obj;
        // Coordinates are compared with Double.compare, so NaN matches NaN and 0.0 differs from
        // -0.0.
        if (Double.compare(this.latitude, mapViewport.latitude) != 0 || Double.compare(this.longitude, mapViewport.longitude) != 0 || this.zoom != mapViewport.zoom) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The result equals (h(lat)*31 + h(lng))*31 + zoom, because Integer.hashCode of an int is
        // the int itself.
        return Integer.hashCode(this.zoom) + (Double.hashCode(this.latitude) * 31 + Double.hashCode(this.longitude)) * 31;
    }

    public final String toString() {
        // Example output: Vista(lat=1.5, lng=2.0, z=12).
        StringBuilder l = new StringBuilder("Vista(lat=").append(this.latitude).append(", lng=");

        l.append(this.longitude);
        l.append(", z=");
        l.append(this.zoom);
        l.append(")");
        return l.toString();
    }
}
