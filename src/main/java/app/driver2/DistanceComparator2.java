package app.driver2;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/** Ordena gasolineras por distancia al punto dado. **/
public final class DistanceComparator2 implements Comparator {
    public final double lat;
    public final double lng;

    public DistanceComparator2(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public final int compare(Object first, Object second) {
        GasStation gasStation = (GasStation) first;
        double latitude = gasStation.lat;
        double longitude = gasStation.lng;
        Double firstDistance = DriverHelpers.haversineKm(this.lat, this.lng, latitude, longitude);
        GasStation other = (GasStation) second;
        double otherLatitude = other.lat;
        double otherLongitude = other.lng;
        return ComparisonsKt.compareValues(firstDistance, DriverHelpers.haversineKm(this.lat, this.lng, otherLatitude, otherLongitude));
    }
}
