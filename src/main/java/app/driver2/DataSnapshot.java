/*
 * Immutable snapshot of a page of rows: when it was taken, its rows, the cursor for the next page
 * and the start of its time window. copy derives a changed snapshot from an existing one using a
 * bit mask. equals, hashCode and toString cover all four fields.
 */
package app.driver2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

// Copia con instante, filas, siguiente elemento y comienzo de la ventana.
public final class DataSnapshot {
    public final long timestamp;
    public final List rows;
    public final PageCursor next;
    public final long windowStart;

    public DataSnapshot(long timestamp, List rows, PageCursor next, long windowStart) {
        this.timestamp = timestamp;
        this.rows = rows;
        this.next = next;
        this.windowStart = windowStart;
    }

    // Copia cambiando solo los campos cuyo bit no está en la máscara.
    public static DataSnapshot copy(DataSnapshot dataSnapshot, List list, PageCursor nextTrip, long windowStart, int maskInt) {
        // The timestamp is always kept, and bit 1 has no effect. Example: mask 6 keeps rows and
        // next from the source and takes windowStart from the argument. Mask 0 takes list,
        // nextTrip and windowStart as passed.
        long timestamp = dataSnapshot.timestamp;
        List list2 = (maskInt & 2) != 0 ? dataSnapshot.rows : list;
        PageCursor nextTrip2 = (maskInt & 4) != 0 ? dataSnapshot.next : nextTrip;
        long windowStart2 = (maskInt & 8) != 0 ? dataSnapshot.windowStart : windowStart;
        return new DataSnapshot(timestamp, list2, nextTrip2, windowStart2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DataSnapshot)) return false;

        DataSnapshot watermark = (DataSnapshot) obj;
        if (this.timestamp != watermark.timestamp) return false;
        // areEqual treats two nulls as equal, so two snapshots without a next cursor can still
        // match.
        if (!Intrinsics.areEqual(this.rows, watermark.rows)) return false;
        if (!Intrinsics.areEqual(this.next, watermark.next)) return false;
        return this.windowStart == watermark.windowStart;
    }

    @Override
    public final int hashCode() {
        long timestamp = this.timestamp;
        int hashCode = Long.hashCode(timestamp) * 31;

        // rows is hashed directly, so it must not be null. A null next contributes 0.
        int rowsHash = (hashCode + this.rows.hashCode()) * 31;
        int nextHash = (this.next == null ? 0 : this.next.hashCode());
        long windowStart = this.windowStart;
        int hashCode2 = (Long.hashCode(windowStart) + ((rowsHash + nextHash) * 31));
        return hashCode2;
    }

    @Override
    public final String toString() {
        long timestamp = this.timestamp;
        List rows = this.rows;
        PageCursor siguiente = this.next;
        long windowStart = this.windowStart;

        StringBuilder sb = new StringBuilder();
        sb.append("Copia(ts=");
        sb.append(timestamp);
        sb.append(", filas=");
        sb.append(rows);
        sb.append(", siguiente=");
        sb.append(siguiente);
        sb.append(", ventanaDesde=");
        sb.append(windowStart);
        sb.append(")");
        return sb.toString();
    }
}
