/*
 * Immutable snapshot of scheduled rides in two lists, mine and dropped, with a timestamp and a
 * local flag. uniqueItems merges both lists and keeps one ride per id. equals, hashCode and
 * toString cover all four fields.
 */
package app.driver2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Copia de los viajes: los propios y los arrancados, con su sello de tiempo
 * y si la copia es local.
 */
public final class TripSnapshot {

    public final long timestamp;

    public final List<ScheduledRide> mine;

    public final List<ScheduledRide> dropped;

    public final boolean local;

    public TripSnapshot(long timestamp, List<ScheduledRide> mine,
                        List<ScheduledRide> dropped, boolean local) {
        this.timestamp = timestamp;
        this.mine = mine;
        this.dropped = dropped;
        this.local = local;
    }

    /** Une ambas listas y deja solo la primera entrada de cada id. */
    public final ArrayList<ScheduledRide> uniqueItems() {
        // mine comes first, so when an id appears in both lists, the entry from mine wins. For
        // example, mine [A] and dropped [A', B], where A' shares A's id, give [A, B].
        List all = CollectionsKt.plus((Collection) mine, (Iterable) dropped);
        HashSet<Object> ids = new HashSet<>();
        ArrayList<ScheduledRide> unique = new ArrayList<>();
        for (Object element : all) {
            // HashSet.add returns false for an id already seen, which skips later duplicates,
            // including ones within a single list. Ids compare by equals, and a null id is kept
            // once.
            if (ids.add(((ScheduledRide) element).id)) {
                unique.add((ScheduledRide) element);
            }
        }
        // Each call builds a new list and leaves both fields unchanged.
        return unique;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TripSnapshot)) return false;
        TripSnapshot o = (TripSnapshot) other;
        if (this.timestamp != o.timestamp) return false;
        // The lists compare element by element and in order, so the same rides in a different
        // order are unequal.
        if (!Intrinsics.areEqual(this.mine, o.mine)) return false;
        if (!Intrinsics.areEqual(this.dropped, o.dropped)) return false;
        return this.local == o.local;
    }

    @Override
    public final int hashCode() {
        // Folds the timestamp, both lists and the flag with a 31 multiplier, matching the fields
        // equals checks.
        int h = Long.hashCode(this.timestamp);
        h = h * 31 + this.mine.hashCode();
        h = h * 31 + this.dropped.hashCode();
        return h * 31 + Boolean.hashCode(this.local);
    }

    @Override
    public final String toString() {
        return "Copia(ts=" + this.timestamp + ", mios=" + this.mine + ", arrancados=" + this.dropped + ", local=" + this.local + ")";
    }
}
