/*
 * Transforms a TripState by attaching the captured TripAccount as a new Assignment, but only when
 * that account belongs to the active trip and is newer than the one already attached. When it
 * does, it sets the shared BooleanRef to true, so the caller can tell afterwards whether this
 * update changed anything. Otherwise it returns the same state object untouched and leaves the
 * flag alone.
 */
package app.driver2;

import com.melsalix.chofer.ServicioChofer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class TripMatchUpdater implements Function1 {
    public final TripAccount account;
    public final Ref.BooleanRef changed;
    public final long timestamp;

    public TripMatchUpdater(TripAccount tripAccount, Ref.BooleanRef ref, long j) {
        this.account = tripAccount;
        this.changed = ref;
        this.timestamp = j;
    }

    @Override
    public final Object invoke(Object obj) {
        TripAccount tripAccount = this.account;
        Ref.BooleanRef ref = this.changed;
        long j = this.timestamp;
        ServicioChofer companion = ServicioChofer.INSTANCE;
        TripState tripState = (TripState) obj;
        Assignment assignment = tripState.cuenta;
        TripAccount tripAccount2 = assignment != null ? assignment.account : null;
        ActiveTrip trip = tripState.viaje;
        String str = trip != null ? trip.tripId : null;
        String str2 = tripAccount.tripId;
        // The state is kept when there is no active trip, when the account's trip differs, or when
        // the attached account is for the same trip and has both a revision and a calculatedAt no
        // older. For example, attached revision 3 at 100 against incoming revision 3 at 120 fails
        // the calculatedAt test, so the incoming account replaces it. No attached account at all
        // also leads to replacement.
        if (str == null || !str2.equals(str) || (tripAccount2 != null && tripAccount2.tripId.equals(str2) && tripAccount.revision <= tripAccount2.revision && tripAccount.calculatedAt <= tripAccount2.calculatedAt)) {
            return tripState;
        }
        ref.element = true;
        // The new Assignment pairs the incoming account with the timestamp captured at
        // construction.
        return TripState.copy$default(tripState, null, false, false, false, false, false, null, 0L, null, null, null, null, 0L, null, null, null, null, 0L, null, null, 0, false, null, null, 0, null, 0, null, null, 0, null, null, false, false, null, null, null, null, null, false, false, 0, null, null, null, null, null, null, false, false, false, false, 0, null, false, 0, 0, 0, 0, 0, 0, null, 0, 0, false, false, 0, 0, 0L, 0, 0, 0, null, 0L, null, null, null, 0L, null, false, null, false, null, null, 0L, null, null, 0L, null, false, false, null, 0L, null, false, false, 0L, 0L, null, null, null, false, null, new Assignment(tripAccount, j), -1, -1, -1, 255);
    }
}
