/*
 * Immutable page value: a trips list, a nullable cursor for the next page, and two long values
 * since and now. equals checks identity first, then compares trips by content, the cursor
 * null-safely and both longs by value. hashCode mixes the same four fields with factor 31, so
 * equal pages hash alike.
 */
package app.driver2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/** Una página de viajes y el cursor de la siguiente. */
public final class TripPage {
    public final ArrayList trips;
    public final PageCursor next;
    public final long since;
    public final long now;

    public TripPage(ArrayList trips, PageCursor next, long since, long now) {
        this.trips = trips;
        this.next = next;
        this.since = since;
        this.now = now;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TripPage) {
                TripPage pagina = (TripPage) obj;
                // trips.equals is called directly, so trips must be non-null. next may be null on
                // both sides.
                if (this.trips.equals(pagina.trips) && Intrinsics.areEqual(this.next, pagina.next) && this.since == pagina.since && this.now == pagina.now) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = this.trips.hashCode() * 31;
        PageCursor cursor = this.next;
        int hash = (((hashCode + (cursor == null ? 0 : cursor.hashCode())) * 31) + Long.hashCode(this.since)) * 31;
        // Long.hashCode folds the 64-bit value into an int as value ^ (value >>> 32).
        return Long.hashCode(this.now) + hash;
    }

    @Override
    public String toString() {
        return "Pagina(viajes=" + this.trips + ", siguiente=" + this.next + ", desde=" + this.since + ", ahora=" + this.now + ")";
    }
}
