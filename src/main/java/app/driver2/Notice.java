/*
 * Immutable pair of a trip id and a text with value equality, so two notices built from equal
 * strings act as the same map key or set entry.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/** Aviso ligado a un viaje. */
public final class Notice {
    public final String tripId;
    public final String text;

    public Notice(String tripId, String text) {
        this.tripId = tripId;
        this.text = text;
    }

    /**
     * Intrinsics.areEqual accepts nulls, but hashCode calls hashCode on both fields, so a notice
     * is expected to hold non-null strings.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Notice)) {
            return false;
        } else {
            Notice notice = (Notice) other;
            if (!Intrinsics.areEqual(this.tripId, notice.tripId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.text, notice.text);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes with the usual multiplier of 31, and int overflow simply wraps.
        return this.tripId.hashCode() * 31 + this.text.hashCode();
    }

    @Override
    public final String toString() {
        String tripId = this.tripId;
        String text = this.text;
        return "Aviso(viajeId=" + tripId + ", texto=" + text + ")";
    }
}
