/*
 * Orders GasStation objects by haversine distance from the fixed reference point. Both distances
 * are recomputed with DriverHelpers.haversineKm on every comparison.
 */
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
        double latitude = gasStation.latitude;
        double longitude = gasStation.longitude;
        Double firstDistance = DriverHelpers.haversineKm(this.lat, this.lng, latitude, longitude);
        GasStation other = (GasStation) second;
        double otherLatitude = other.latitude;
        double otherLongitude = other.longitude;
        // compareValues also accepts null distances and ranks null before any number. A station 1
        // km away sorts before one 3 km away.
        return ComparisonsKt.compareValues(firstDistance, DriverHelpers.haversineKm(this.lat, this.lng, otherLatitude, otherLongitude));
    }
}
