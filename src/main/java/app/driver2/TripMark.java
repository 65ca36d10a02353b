/*
 * Immutable value holding a timestamp, a set of facts, a last-update value and an own amount. copy
 * keeps the timestamp, always takes the new fact set and uses mask bits to choose between new and
 * original values for the other two fields. equals and hashCode cover all four fields, and
 * toString labels them with Spanish names.
 */
package app.driver2;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;


public final class TripMark {
    public final long ownAmount;

    public final long lastUpdate;
    public final long timestamp;
    public final Set facts;

    public TripMark(long timestamp, Set facts, long lastUpdate, long ownAmount) {
        this.timestamp = timestamp;
        // The set is stored as given, and equality compares its contents.
        this.facts = facts;
        this.lastUpdate = lastUpdate;
        this.ownAmount = ownAmount;
    }

    // Los bits 4 y 8 de la máscara conservan `ultimo` y `propio` de la marca original.
    public static TripMark copy(TripMark tripMark, LinkedHashSet newFacts, long lastUpdate, long ownAmount, int mask) {
        // The timestamp always comes from the original, and the facts are always replaced. With
        // mask 12 only the facts change.
        long timestamp = tripMark.timestamp;
        Set set = newFacts;
        if ((mask & 4) != 0) {
            lastUpdate = tripMark.lastUpdate;
        }
        if ((mask & 8) != 0) {
            ownAmount = tripMark.ownAmount;
        }
        return new TripMark(timestamp, set, lastUpdate, ownAmount);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TripMark)) {
            return false;
        }
        TripMark tripMark = (TripMark) obj;
        if (this.timestamp != tripMark.timestamp) {
            return false;
        }
        if (!Intrinsics.areEqual(this.facts, tripMark.facts)) {
            return false;
        }
        if (this.lastUpdate != tripMark.lastUpdate) {
            return false;
        }
        return this.ownAmount == tripMark.ownAmount;
    }

    @Override
    public final int hashCode() {
        // Combines timestamp, facts, lastUpdate and ownAmount with multiplier 31, over the same
        // fields equals compares.
        return Long.hashCode(this.ownAmount) + ((this.facts.hashCode() + (Long.hashCode(this.timestamp) * 31)) * 31 + Long.hashCode(this.lastUpdate)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Marca(cuando=");
        sb.append(this.timestamp);
        sb.append(", hechos=");
        sb.append(this.facts);
        sb.append(", ultimo=");
        sb.append(this.lastUpdate);
        sb.append(", propio=");
        return sb.append(this.ownAmount).append(")").toString();
    }
}
