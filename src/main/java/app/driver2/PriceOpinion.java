/*
 * Immutable price opinion tying a fare to a trip id, exposing each value under several field names
 * for different readers. Equality and hashing use only tripId and fare.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class PriceOpinion {
    public final String tripId;
    public final int fare;
    // The same values under the names of the stored JSON keys.
    public final String viajeId;
    public final int cup;
    /** fare under the name DriverActionClickListener reads. */
    public final int tarifa;

    /**
     * A null id throws before any field is set. The id fills tripId and viajeId, and the fare
     * fills fare, cup and tarifa.
     */
    public PriceOpinion(int fare, String id) {
        Intrinsics.checkNotNullParameter(id, "viajeId");
        this.tripId = id;
        this.fare = fare;
        this.viajeId = id;
        this.cup = fare;
        this.tarifa = fare;
    }

    @Override
    public String toString() {
        return "OpinionPrecio(viajeId=" + this.tripId + ", cup=" + this.fare + ")";
    }

    @Override
    public boolean equals(Object obj) {
        boolean c;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PriceOpinion)) {
            return false;
        }
        PriceOpinion other = (PriceOpinion) obj;
        c = Intrinsics.areEqual(this.tripId, other.tripId);
        if (!c) {
            return false;
        }
        if (this.fare != other.fare) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is the tripId hash times 31 plus fare. For example, a hash of 10 with a fare of
        // 250 gives 560.
        int iHashCode = this.tripId.hashCode() * 31;
        return Integer.hashCode(this.fare) + iHashCode;
    }
}
