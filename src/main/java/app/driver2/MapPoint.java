package app.driver2;

import java.util.Set;

/** One contributed place as the map page draws it: id, position, services, label and whether it sits at a gas station. */
public final class MapPoint {
    public final int id;
    public final double lat;
    public final double lng;
    public final Set services;
    public final String label;
    public final boolean isGasStation;

    public MapPoint(int id, double lat, double lng, Set services, String label, boolean isGasStation) {
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.services = services;
        this.label = label;
        this.isGasStation = isGasStation;
    }
}
