package app.driver2;

/** Coordinate checks shared by the map code. */
public final class GeoUtils {
    private GeoUtils() {
    }

    /** True for finite coordinates inside the lat/lng ranges, except the 0,0 placeholder. */
    public static boolean isValidCoordinate(double lat, double lng) {
        return !Double.isNaN(lat) && !Double.isNaN(lng) && -90.0 <= lat && lat <= 90.0 && -180.0 <= lng && lng <= 180.0
                && (lat != 0.0 || lng != 0.0);
    }
}
