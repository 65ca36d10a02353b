/*
 * Immutable value that pairs a list of pending items with a set of read ones, and compares, hashes
 * and prints itself by both parts. The no-argument form starts with both empty.
 */
package app.driver2;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PendingReadState {
    public final List pending;
    public final Set read;

    public PendingReadState() {
        this(CollectionsKt.emptyList(), SetsKt.emptySet());
    }

    public PendingReadState(List pendientes, Set leidos) {
        // Only the read set is null-checked; the pending list is stored exactly as given.
        Intrinsics.checkNotNullParameter(leidos, "leidos");
        this.pending = pendientes;
        this.read = leidos;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PendingReadState)) return false;
        PendingReadState other2 = (PendingReadState) other;
        if (Intrinsics.areEqual(this.pending, other2.pending) && Intrinsics.areEqual(this.read, other2.read)) return true;
        return false;
    }

    public final int hashCode() {
        // Equal states hash equally because the hash combines the same two parts that equals
        // compares: the read hash plus 31 times the pending hash.
        return this.read.hashCode() + (this.pending.hashCode() * 31);
    }

    public final String toString() {
        return "Estado(pendientes=" + this.pending + ", leidos=" + this.read + ")";
    }
}
