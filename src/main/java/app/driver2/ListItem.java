/*
 * Immutable id and title pair with value equality on both fields. hashCode is id hash times 31
 * plus title hash, so a null in either field makes hashCode throw, while equals still handles
 * null.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class ListItem {
    public final String id;
    public final String title;

    public ListItem(String str, String str2) {
        this.id = str;
        this.title = str2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListItem)) {
            return false;
        }
        ListItem listItem = (ListItem) other;
        if (!Intrinsics.areEqual(this.id, listItem.id) || !Intrinsics.areEqual(this.title, listItem.title)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.title.hashCode() + (this.id.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Item(id=" + this.id + ", titulo=" + this.title + ")";
    }
}
