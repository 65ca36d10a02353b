/*
 * Pagination position that pairs an end value with an optional id. Equality needs both to match,
 * and toString shows them as fin and id.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class PageCursor {
    public final long end;
    public final String id;

    public PageCursor(long fin, String id) {
        this.end = fin;
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageCursor)) {
            return false;
        }
        PageCursor other = (PageCursor) obj;
        // end is a primitive long and is compared numerically, before the null-tolerant id check.
        if (this.end != other.end) {
            return false;
        }
        return Intrinsics.areEqual(this.id, other.id);
    }

    @Override
    public final int hashCode() {
        // A null id hashes to 0, consistent with equals accepting null ids.
        return (this.id == null ? 0 : this.id.hashCode()) + (Long.hashCode(this.end) * 31);
    }

    @Override
    public final String toString() {
        return "Cursor(fin=" + this.end + ", id=" + this.id + ")";
    }
}
