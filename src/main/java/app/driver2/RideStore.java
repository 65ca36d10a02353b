/*
 * Process-wide holder for trip state. It has a MutableStateFlow of TripState for observers, a
 * concurrent cache, a bounded set of trip ids already seen, and two volatile timestamps. Writes go
 * through update, which applies a transform to the current value. Before publishing, update drops
 * the cuenta assignment when it does not belong to the active trip. It also computes haversine
 * distances in kilometres and formats them in metres or in kilometres with a decimal comma.
 */
package app.driver2;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class RideStore {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    /**
     * Starts from a default TripState, so readers get a value before any update runs.
     */
    public static final MutableStateFlow<TripState> store = StateFlowKt.MutableStateFlow(new TripState());
    public static final Set seenIds;
    public static volatile long lastCheck;
    public static volatile long lastFetch;

    /** The store as one object, for the callers that read it through INSTANCE. */
    public static final RideStore INSTANCE = new RideStore() {
    };

    /** The current TripState. */
    public final TripState snapshot() {
        return getStore().getValue();
    }

    public static MutableStateFlow<TripState> getStore() {
        return store;
    }

    public static Set getSeenIds() {
        return seenIds;
    }

    static {
        // LinkedHashSet keeps ids in insertion order, and synchronizedSet makes each single call
        // on the set thread-safe.
        Set synced = Collections.synchronizedSet(new LinkedHashSet());
        seenIds = synced;
    }

    public static ConcurrentHashMap getCache() {
        return cache;
    }

    public static void setLastFetch(long l) {
        RideStore.lastFetch = l;
    }

    public static void update(Function1 transform) {
        // The transform receives the current value and must return a non-null TripState, since its
        // cuenta field is read right away.
        TripState updated = (TripState) transform.invoke(getStore().getValue());
        Assignment cta = updated.cuenta;
        if (cta != null) {
            // The assignment is dropped unless it belongs to the current trip
            String id;
            ActiveTrip viajeActual = updated.viaje;
            if (viajeActual != null) {
                id = viajeActual.tripId;
            } else {
                id = null;
            }
            if (id == null || !cta.item.tripId.equals(id)) {
                cta = null;
            }
            if (cta == null) {
                // When the assignment is dropped, a copy made by TripState.copy is published in
                // place of the transform's result.
                updated = TripState.copy(updated, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1, -1, -1, 255);
            }
        }
        getStore().setValue(updated);
    }

    /** The name several callers use for update. */
    public static void applyUpdate(Function1 transform) {
        update(transform);
    }

    public static void markSeen(int tripId) {
        // Ids of zero or below are never recorded.
        if (tripId <= 0) return;
        Set set = getSeenIds();
        // When the set holds more than 200 ids it is emptied before the new id is added, so it
        // never exceeds 201 entries. Ids seen before the clear count as unseen again.
        if (set.size() > 200) {
            set.clear();
        }
        set.add(tripId);
    }

    public static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        // 0.017453292519943295 converts degrees to radians; 12742 km is the Earth's diameter
        double halfDLat = (lat2 - lat1) * 0.017453292519943295 / 2;
        double sinLat = Math.sin(halfDLat);
        double latTerm = Math.sin(halfDLat) * sinLat;
        double cosProduct = Math.cos(lat2 * 0.017453292519943295) * Math.cos(lat1 * 0.017453292519943295);
        double halfDLng = (lng2 - lng1) * 0.017453292519943295 / 2;
        double lngTerm = Math.sin(halfDLng) * (Math.sin(halfDLng) * cosProduct);
        // Haversine formula: a = sin²(Δlat/2) + cos·cos·sin²(Δlng/2), and the distance is diameter
        // × asin(√a). For example, points one degree of latitude apart on the same meridian give
        // 12742 × 0.0087266 ≈ 111.2 km.
        return Math.asin(Math.sqrt(lngTerm + latTerm)) * 12742;
    }

    public static String formatDistance(double km) {
        // Below 1 km the value is rounded to whole metres, so 0.4567 gives "457 m". A value just
        // under 1, such as 0.9996, prints as "1000 m".
        if (km < 1.0d) {
            return Math.round(km * 1000.0d) + " m";
        }
        // Locale.US guarantees a dot as the decimal separator, which is then swapped for a comma,
        // so 2.345 gives "2,3 km".
        String s = String.format(Locale.US, "%.1f km", new Object[]{Double.valueOf(km)});
        return s.replace('.', ',');
    }
}
