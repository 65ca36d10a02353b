/*
 * Immutable titled group of items with value equality over title and list; hashCode is title hash
 * times 31 plus the list hash, so both must be non-null to hash.
 */
package app.driver2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Group {
    public final String title;
    public final List items;

    public Group(String str, List list) {
        this.title = str;
        this.items = list;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Group)) {
            return false;
        }
        Group group = (Group) other;
        if (!Intrinsics.areEqual(this.title, group.title) || !Intrinsics.areEqual(this.items, group.items)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Relies on the list's own hashCode, so changing the list's contents after the group is
        // placed in a hashed collection leaves it under a stale hash.
        return this.items.hashCode() + (this.title.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Grupo(titulo=" + this.title + ", items=" + this.items + ")";
    }
}
