/*
 * Immutable value that links a server time to an elapsed-time reading, a boot count and an offset,
 * with equality and hashing field by field.
 */
package app.driver2;

public final class TimeAnchor {
    public final long offset;
    public final long elapsedTime;
    public final int bootCount;
    public final long serverTime;

    /**
     * The arguments come in the order server time, elapsed time, boot count, offset, which differs
     * from the order the fields are declared in.
     */
    public TimeAnchor(long srv, long elapsed, int arranque, long desfase) {
        serverTime = srv;
        elapsedTime = elapsed;
        bootCount = arranque;
        offset = desfase;
    }

    @Override
    public final String toString() {
        return "Ancla(srv=" + serverTime + ", elapsed=" + elapsedTime + ", arranque=" + bootCount + ", desfase=" + offset + ")";
    }

    @Override
    public final int hashCode() {
        int c = (Long.hashCode(this.serverTime) * 31 + Long.hashCode(this.elapsedTime)) * 31;
        int b = (c + Integer.hashCode(this.bootCount)) * 31;
        return Long.hashCode(this.offset) + b;
    }

    @Override
    public final boolean equals(Object o) {
        TimeAnchor ts;
        if (this == o) {
            return true;
        }
        if (!(o instanceof TimeAnchor)) {
            return false;
        }
        ts = (TimeAnchor) o;
        // Equality needs all four fields to match. This is consistent with hashCode, which
        // combines the same four fields with the multiplier 31.
        return serverTime == ts.serverTime && elapsedTime == ts.elapsedTime && bootCount == ts.bootCount && offset == ts.offset;
    }
}
