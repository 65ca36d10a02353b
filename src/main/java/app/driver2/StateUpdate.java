/*
 * Function1 over TripState whose mode, fixed at construction, selects one of four updates that
 * each return a new state built with copy$default, or in one case the input itself. Each carries
 * one string value and one millisecond timestamp: mode 0 adds value with that time while pruning
 * old entries, mode 1 passes the timestamp into a copy of the current trip when its id matches,
 * mode 2 passes value with its time and filters the pending call, and mode 3 creates a new
 * CallRequest. The two-argument constructor yields mode 3, the same branch any unknown mode takes.
 */
package app.driver2;

import com.melsalix.chofer.ServicioChofer;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.MapsKt;

// Apunta los cambios en el viaje.
public final class StateUpdate implements Function1 {
    /**
     * Modes 0, 1 and 2 have their own cases; every other value runs the default branch.
     */
    public final int mode;
    public final String value;
    public final long timestamp;

    public StateUpdate(int i, long j, String str) {
        this.mode = i;
        this.value = str;
        this.timestamp = j;
    }

    /**
     * Shortcut that always builds mode 3.
     */
    public StateUpdate(long j, String str) {
        this.mode = 3;
        this.timestamp = j;
        this.value = str;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                String str = this.value;
                long j = this.timestamp;
                TripState tripState = (TripState) obj;
                ServicioChofer servicioChofer = ServicioChofer.instance;
                Intrinsics.checkNotNullParameter(tripState, "e");
                Map aceptando = tripState.aceptando;
                // A fresh LinkedHashMap keeps surviving entries in their original order.
                Map map = new LinkedHashMap();
                // Because the new pair is added after pruning, a key equal to value ends up
                // holding this update's timestamp even if an older one survived.
                Iterator it = aceptando.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    // Keeps entries younger than 15 minutes (900,000 ms) measured from this
                    // update's timestamp, not the clock: with timestamp 1,000,000 an entry at
                    // 50,000 (age 950,000) is dropped and one at 200,000 (age 800,000) kept;
                    // entries later than the timestamp give a negative age and stay.
                    if (j - ((Number) entry.getValue()).longValue() < 900000L) {
                        map.put(entry.getKey(), entry.getValue());
                    }
                }
                // The pruned map and a (value, timestamp) pair are passed to MapsKt.plus; the loop
                // above does not modify aceptando itself.
                return TripState.copy$default(tripState, null, false, false, false, false, false, null, 0L, null,
                        MapsKt.plus(map, new Pair(str, Long.valueOf(j))), null, null, 0L, null, null, null, null, 0L, null, null, 0,
                        false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null,
                        null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false,
                        0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L,
                        null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false,
                        false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null, -1025, -1,
                        -1, 511);
            case 1:
                String str2 = this.value;
                long j2 = this.timestamp;
                TripState tripState2 = (TripState) obj;
                ServicioChofer servicioChofer2 = ServicioChofer.instance;
                Intrinsics.checkNotNullParameter(tripState2, "e");
                ActiveTrip activeTrip = tripState2.viaje;
                // When the current trip's tripId equals value and its arrivedTs is null, the
                // timestamp goes into a copy of that trip inside a copy of the state; when the id
                // differs or arrivedTs is already set, the input object itself is returned.
                return Intrinsics.areEqual(activeTrip != null ? activeTrip.tripId : null, str2) && activeTrip.arrivedTs == null
                        ? TripState.copy$default(tripState2, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                        ActiveTrip.copy$default(activeTrip, 0.0, 0, false, 0, Long.valueOf(j2), null, null, null, null, null, null, -8388609,
                        32767), null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0,
                        null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null,
                        null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0,
                        false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false,
                        null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L,
                        null, null, null, false, null, null, -16385, -1, -1, 511) : tripState2;
            case 2:
                String str3 = this.value;
                long j3 = this.timestamp;
                TripState tripState3 = (TripState) obj;
                ServicioChofer servicioChofer3 = ServicioChofer.instance;
                Intrinsics.checkNotNullParameter(tripState3, "it");
                // A null value also zeroes its time: value "x" at 5000 stores 5000, while null
                // stores 0.
                long since = str3 != null ? j3 : 0L;
                // The pending call is carried over only when present and its following flag is
                // false; otherwise null is passed in its place.
                CallRequest llamado = tripState3.llamado;
                return TripState.copy$default(tripState3, null, false, false, false, false, false, str3, since, null, null, null, null, 0L, null,
                        null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                        null, false, false, null, null, null, null, null, false, false, 0, null, null,
                        llamado != null && !llamado.following ? llamado : null, null, null, null, false, false, false, false, 0, null, false,
                        0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null,
                        0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L,
                        null, false, false, 0L, 0L, null, null, null, false, null, null, -449, -8193, -1, 511);
            default:
                long j4 = this.timestamp;
                String str4 = this.value;
                TripState tripState4 = (TripState) obj;
                ServicioChofer servicioChofer4 = ServicioChofer.instance;
                Intrinsics.checkNotNullParameter(tripState4, "it");
                // The id comes from the timestamp, e.g. 1700 gives "sigues-1700", so two requests
                // made in the same millisecond share an id.
                String callId = "sigues-" + j4;
                // value must be non-null here; a null makes checkNotNull throw a
                // NullPointerException before any copy is built.
                Intrinsics.checkNotNull(str4);
                return TripState.copy$default(tripState4, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null,
                        null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                        null, false, false, null, null, null, null, null, false, false, 0, null, null,
                        new CallRequest(callId, str4, true), null, null, null, false, false, false, false, 0, null, false, 0, 0, 0,
                        0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null,
                        false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null,
                        false, false, 0L, 0L, null, null, null, false, null, null, -1, -8193, -1, 511);
        }
    }
}
