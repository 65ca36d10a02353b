/*
 * Builds new immutable values from an old one, choosing the change by kind and parameterizing it
 * with one long. Kind 0 rewrites a ScheduledRide using the long as a timestamp. Kind 1 treats the
 * long as the current time and checks the TripState's message against its expiry. Any other kind
 * writes the long into the active trip and rebuilds the TripState around the result. Each branch
 * returns a new object through copy calls and leaves its input unmodified.
 */
package app.driver2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StateTransform3 implements Function1 {
    public final int kind;
    public final long value;

    public StateTransform3(int kind, long value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object o) {
        ActiveTrip updatedTrip = null;
        Object o1 = null;
        switch (kind) {
            case 0: {
                final long value = this.value;
                final ScheduledRide scheduledRide = (ScheduledRide)o;
                Intrinsics.checkNotNullParameter(scheduledRide, "it");
                long timestamp = 0L;
                // A non-positive value is stored as 0; for example -5 becomes 0 and 1700 stays
                // 1700.
                if (value > 0L) timestamp = value;
                return ScheduledRide.copy(scheduledRide, timestamp, -1073741825, 2047);
            }
            case 1: {
                final long value2 = this.value;
                TripState s = (TripState)o;
                Intrinsics.checkNotNullParameter(s, "s");
                final ChatMessage2 mensaje = s.mensaje;
                if (mensaje != null) {
                    final long expiresAt = mensaje.expiresAt;
                    // The message is dropped once its expiry has passed
                    if ((expiresAt <= 0L || value2 < expiresAt ? mensaje : o1) == null) {
                        s = TripState.copy(s, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L,
                                null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null,
                                null, 0, null, null, false, false, null, null, null, null, null, false, false, 0,
                                null, null, null, null, null, null, false, false, false, false, 0, null, false, 0,
                                0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null,
                                null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false,
                                false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, null,
                                -1, -17, -1, 511);
                    }
                }
                return s;
            }
            default: {
                final long value3 = this.value;
                final TripState s2 = (TripState)o;
                Intrinsics.checkNotNullParameter(s2, "it");
                final ActiveTrip viaje = s2.viaje;
                // With no active trip, updatedTrip stays null and the state is still copied with
                // that null trip argument.
                if (viaje != null) {
                    // The new trip is a copy of the old one carrying value3; the old ActiveTrip
                    // object is not changed.
                    updatedTrip = ActiveTrip.copy$default(viaje, 0.0, 0, false, 0, value3, null, null, null, null, null, null, -8388609, 32767);
                    o1 = updatedTrip;
                }
                return TripState.copy(s2, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, updatedTrip,
                        null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null,
                        null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null,
                        null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false,
                        false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null,
                        null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null,
                        null, null, false, null, null, -16385, -1, -1, 511);
            }
        }
    }
}
