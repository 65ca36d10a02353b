/*
 * Immutable value for one day's earnings, with equality over all three fields. The constructor
 * takes total, trips, then timestamp, which is not the field order, so callers must pass the
 * arguments in that order.
 */
package app.driver2;


// Ganancia de un día: instante, total y cantidad de viajes.
public final class DailyEarnings {
    public final long timestamp;
    public final int total;
    public final int trips;

    public DailyEarnings(int total, int trips, long timestamp) {
        this.timestamp = timestamp;
        this.total = total;
        this.trips = trips;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DailyEarnings)) return false;
        DailyEarnings that = (DailyEarnings) obj;
        if (this.timestamp != that.timestamp) return false;
        if (this.total != that.total) return false;
        return this.trips == that.trips;
    }

    @Override
    public final int hashCode() {
        // This expands to (hash(timestamp) * 31 + total) * 31 + trips, the usual 31-based
        // combination of timestamp, total and trips.
        return Integer.hashCode(this.trips) + (Long.hashCode(this.timestamp) * 31 + Integer.hashCode(this.total)) * 31;
    }

    @Override
    public final String toString() {
        return "DiaGanancia(ts=" + this.timestamp + ", total=" + this.total + ", viajes=" + this.trips + ")";

    }
}
