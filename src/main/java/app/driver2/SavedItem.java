/*
 * Pairs a TripAccount with the time it was received in milliseconds, giving value equality, a hash
 * and a debug string over both fields.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class SavedItem {
    public final TripAccount item;
    public final long receivedMs;

    public SavedItem(TripAccount item, long receivedMs) {
        this.item = item;
        this.receivedMs = receivedMs;
    }

    public final TripAccount getItem() {
        return this.item;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SavedItem)) {
            return false;
        }
        SavedItem other = (SavedItem) obj;
        // The same account saved at two different times gives two unequal entries.
        if (!Intrinsics.areEqual(this.item, other.item) || this.receivedMs != other.receivedMs) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long j2 = this.receivedMs;
        // item.hashCode() throws on a null item, even though equals tolerates null through
        // areEqual.
        return Long.hashCode(j2) + (this.item.hashCode() * 31);
    }

    public final String toString() {
        return "Guardada(c=" + this.item + ", recibidaMs=" + this.receivedMs + ")";
    }
}
