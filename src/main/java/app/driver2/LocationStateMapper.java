/*
 * A function that builds a new TripState from the given one through TripState.copy, with position
 * data taken from one Location. Kind 0 passes latitude, longitude, the fix's elapsed-realtime
 * nanos in two separate arguments, and the speed when the fix has one. Any other kind passes only
 * latitude and longitude from the fix. The Location is captured once at construction, so every
 * call uses that same fix.
 */
package app.driver2;

import android.location.Location;

import com.melsalix.chofer.ServicioChofer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LocationStateMapper implements Function1 {
    /**
     * 0 selects the fuller position update; any other value selects coordinates only.
     */
    public final int kind;
    public final Location loc;

    public LocationStateMapper(Location location, int i) {
        this.kind = i;
        this.loc = location;
    }

    @Override
    public final Object invoke(Object obj) {
        TripState copy;
        switch (this.kind) {
            case 0:
                Location location = this.loc;
                TripState tripState = (TripState) obj;
                ServicioChofer servicioChofer = ServicioChofer.instance;
                Intrinsics.checkNotNullParameter(tripState, "it");
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                long elapsedRealtimeNanos = location.getElapsedRealtimeNanos();
                // A fix without speed gives null rather than 0.0, so a missing reading is not
                // passed as standing still.
                Float valueOf = location.hasSpeed() ? Float.valueOf(location.getSpeed()) : null;
                // This reads the same timestamp as above; the copy takes it in two different
                // argument positions.
                long elapsedRealtimeNanos2 = location.getElapsedRealtimeNanos();
                // the trailing ints are the default-argument masks of the copy
                copy = TripState.copy(tripState, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                        null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                        null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null,
                        null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                        false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false,
                        latitude, longitude, elapsedRealtimeNanos, null, null, 0L, null, false,
                        false, valueOf, elapsedRealtimeNanos2, null,
                        false, false, 0L, 0L, null, null, null, false, null, null, -1, -1, -808976385, 511);
                return copy;
            default:
                Location location2 = this.loc;
                TripState tripState2 = (TripState) obj;
                ServicioChofer servicioChofer2 = ServicioChofer.instance;
                Intrinsics.checkNotNullParameter(tripState2, "it");
                // Only the two coordinates come from the fix here. The timestamp and speed
                // positions get 0L and null, and the final masks differ from those in kind 0.
                copy = TripState.copy(tripState2, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                        null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                        null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null,
                        null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                        false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false,
                        location2.getLatitude(), location2.getLongitude(), 0L, null, null, 0L, null, false, false, null, 0L, null,
                        false, false, 0L, 0L, null, null, null, false, null, null, -1, -1, -1572865, 511);
                return copy;
        }
    }
}
