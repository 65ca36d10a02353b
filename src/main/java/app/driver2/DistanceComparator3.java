package app.driver2;

import java.util.Comparator;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.comparisons.ComparisonsKt;

/**
 * Ordena por distancia desde la posición del chofer; sin posición o sin
 * coordenadas, el elemento va al final.
 */
public final class DistanceComparator3 implements Comparator {

    public final Double driverLat;
    public final Double driverLng;

    /**
     * If either driver coordinate is null, every distance is Double.MAX_VALUE.
     */
    public DistanceComparator3(Double driverLat, Double driverLng) {
        this.driverLat = driverLat;
        this.driverLng = driverLng;
    }

    @Override
    public final int compare(Object a, Object b) {
        StreetDriver first = (StreetDriver) a;
        Double lng = this.driverLng;
        Double lat = this.driverLat;
        double firstKm;
        // A latitude of exactly 0.0 counts as having no coordinates, even when lng is set.
        if (lat != null && lng != null && first.lat != 0.0) {
            ConcurrentHashMap cache = RideStore.cache;
            firstKm = RideStore.haversineKm(lat, lng, first.lat, first.lng);
        } else {
            firstKm = Double.MAX_VALUE;
        }
        Double firstDistance = firstKm;
        StreetDriver second = (StreetDriver) b;
        double secondKm;
        if (lat != null && lng != null && second.lat != 0.0) {
            ConcurrentHashMap cache = RideStore.cache;
            secondKm = RideStore.haversineKm(lat, lng, second.lat, second.lng);
        } else {
            secondKm = Double.MAX_VALUE;
        }
        return ComparisonsKt.compareValues(firstDistance, secondKm);
    }
}
