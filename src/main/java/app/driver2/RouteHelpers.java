package app.driver2;

import kotlin.Pair;

/**
 * Picks the points the trip's map buttons open.
 */
public final class RouteHelpers {
    private RouteHelpers() {
    }

    /** The first point with both coordinates known, else the second. */
    public static Pair firstPresent(Double lat, Double lng, Double otherLat, Double otherLng) {
        if (lat != null && lng != null) {
            return new Pair(lat, lng);
        }
        return new Pair(otherLat, otherLng);
    }

    /**
     * The delivery of a shipment, once the package is picked up; null for other trips and before
     * pickup.
     */
    public static Delivery nextDelivery(boolean esEnvio, boolean recogido, String destino, Double lat, Double lng) {
        return RideHelpers.deliveryLabel(esEnvio, !recogido, destino, lat, lng);
    }
}
