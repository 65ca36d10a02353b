package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/**
 * The trip account saved in the state, with the moment it was stored. Compared on both fields.
 */
public final class Assignment {
    public final TripAccount account;
    public final long calculatedAt;
    /** account under the names RideStore and DispatchRunnable read. */
    public final TripAccount item;
    /** account under the name MainThreadTask reads. */
    public final TripAccount trip;

    public Assignment(TripAccount account, long calculatedAt) {
        Intrinsics.checkNotNullParameter(account, "cuenta");
        this.account = account;
        this.calculatedAt = calculatedAt;
        this.item = account;
        this.trip = account;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Assignment)) {
            return false;
        }
        Assignment x = (Assignment) other;
        return Intrinsics.areEqual(this.account, x.account) && this.calculatedAt == x.calculatedAt;
    }

    @Override
    public final int hashCode() {
        return this.account.hashCode() * 31 + Long.hashCode(this.calculatedAt);
    }

    @Override
    public final String toString() {
        return "Asignada(cuenta=" + this.account + ", cuando=" + this.calculatedAt + ")";
    }
}
