/*
 * Immutable catalog snapshot holding a version string, a list of entries and a count of discarded
 * entries. The same list object is exposed as list, items and entries, so all three always refer
 * to one value. Equality and hashing look only at version, list and discardedCount.
 */
package app.driver2;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Catalog {
    /**
     * Shared empty catalog with an empty version, an empty list, and nothing
     * discarded.
     */
    public static final Catalog EMPTY = new Catalog("", CollectionsKt.emptyList(), 0);
    public final String version;
    public final Object list;
    public final int discardedCount;
    /** list under the name StateReducer reads. */
    public final Object items;
    /** list under the name StopDetailsAction reads. */
    public final Object entries;

    /**
     * The list argument is assigned to all three list fields without copying it, so later changes
     * to the caller's list show through each of them.
     */
    public Catalog(String str, List x, int i) {
        this.version = str;
        this.list = x;
        this.discardedCount = i;
        this.items = x;
        this.entries = x;
    }

    @Override
    public boolean equals(Object obj) {
        boolean c;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Catalog)) {
            return false;
        }
        Catalog other = (Catalog) obj;
        c = this.version.equals(other.version);
        if (!c) {
            return false;
        }
        if (!this.list.equals(other.list)) {
            return false;
        }
        if (this.discardedCount != other.discardedCount) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int iHashCode = this.version.hashCode() * 31;
        // The hash is ((version hash times 31) plus list hash) times 31 plus discardedCount. For
        // hashes 1 and 2 and a count of 3 that gives (31+2)*31+3 = 1026.
        int iHashCode2 = (this.list.hashCode() + iHashCode) * 31;
        return Integer.hashCode(this.discardedCount) + iHashCode2;
    }

    @Override
    public String toString() {
        return "Catalogo(version=" + this.version + ", lista=" + this.list + ", descartadas=" + this.discardedCount + ")";
    }
}
