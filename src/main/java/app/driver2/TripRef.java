/*
 * Immutable value holding an optional trip string, a numeric id and an ownership flag, with
 * equality, hashing and a labelled string form over all three.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

// Globo ligado a un viaje: id y si es propio.
public final class TripRef {
    public final String trip;
    public final long id;
    public final boolean mine;

    public TripRef(String str, long j, boolean z) {
        this.trip = str;
        this.id = j;
        this.mine = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TripRef)) {
            return false;
        }
        TripRef tripRef = (TripRef) obj;
        // Two refs with null trips are equal when id and flag also match.
        if (!Intrinsics.areEqual(this.trip, tripRef.trip)) {
            return false;
        }
        if (this.id != tripRef.id) {
            return false;
        }
        return this.mine == tripRef.mine;
    }

    @Override
    public final int hashCode() {
        String str = this.trip;
        // A null trip contributes 0; then id and flag are mixed in with multiplier 31.
        return Boolean.hashCode(this.mine) + ((str == null ? 0 : str.hashCode()) * 31 + Long.hashCode(this.id)) * 31;
    }

    @Override
    public final String toString() {
        return "Globo(viaje=" + this.trip + ", id=" + this.id + ", mio=" + this.mine + ")";
    }
}
