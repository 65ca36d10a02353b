package app.driver2;

/**
 * A place the driver contributed, tapped on the map page. lat and lng are null when the page sent
 * no valid point inside Cuba.
 */
public final class MapPin extends Action2 {
    public final int id;
    public final Double lat;
    public final Double lng;

    public MapPin(int id, Double lat, Double lng) {
        this.id = id;
        this.lat = lat;
        this.lng = lng;
    }
}
