/*
 * Immutable value holding an alert's id, a delivered int and a creation time, compared field by
 * field so that equal records match in hash-based collections.
 */
package app.driver2;

public final class AlertRecord {
    public final int alertId;
    public final int delivered;
    public final long createdAt;

    public AlertRecord(int alertId, int delivered, long createdAt) {
        this.alertId = alertId;
        this.delivered = delivered;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AlertRecord)) {
            return false;
        }
        AlertRecord alertRecord = (AlertRecord) other;
        if (this.alertId != alertRecord.alertId) {
            return false;
        }
        return this.delivered == alertRecord.delivered && this.createdAt == alertRecord.createdAt;
    }

    @Override
    public final int hashCode() {
        // Mixes the three fields with multiplier 31 in int arithmetic, where overflow wraps; for
        // id 1, delivered 0 and createdAt 5 it gives (1*31+0)*31+5 = 966.
        return Long.hashCode(this.createdAt) + (Integer.hashCode(this.alertId) * 31 + Integer.hashCode(this.delivered)) * 31;
    }

    @Override
    public final String toString() {
        return "AlertaMia(id=" + this.alertId + ", entregada=" + this.delivered + ", creado=" + this.createdAt + ")";
    }
}
