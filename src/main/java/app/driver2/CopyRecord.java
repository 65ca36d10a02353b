/*
 * Holds an immutable pair of a long timestamp and an Earnings payload. Two records are equal only
 * when both fields match.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class CopyRecord {
    public final long timestamp;
    public final Earnings payload;

    public CopyRecord(long timestamp, Earnings payload) {
        this.timestamp = timestamp;
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof CopyRecord))
            return false;
        CopyRecord that = (CopyRecord) other;
        // The timestamp is compared first because it is a cheap primitive check, so the payload's
        // equals runs only when the timestamps agree.
        if (timestamp != that.timestamp)
            return false;

        return Intrinsics.areEqual(payload, that.payload);
    }

    @Override
    public final int hashCode() {
        // The payload hash is added to the timestamp hash times 31. For example, timestamp 2 and a
        // payload hash of 5 give 5 + 2 * 31 = 67.
        return payload.hashCode() + Long.hashCode(timestamp) * 31;
    }

    @Override
    public final String toString() {
        return "Copia(ts=" + timestamp + ", g=" + payload + ")";
    }
}
