package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value key equal by zone and timestamp. equals tolerates a null zone, but hashCode calls
 * zone.hashCode(), so zone must be non-null.
 */
public final class RainQuestion {
    public final long timestamp;
    public final String zone;

    public RainQuestion(long timestamp, String zone) {
        this.zone = zone;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RainQuestion)) {
            return false;
        }
        RainQuestion rainQuestion = (RainQuestion) obj;
        if (!Intrinsics.areEqual(this.zone, rainQuestion.zone)) {
            return false;
        }
        return this.timestamp == rainQuestion.timestamp;
    }

    @Override
    public final int hashCode() {
        int hashCode = (this.zone.hashCode() * 31) + Long.hashCode(this.timestamp);
        return hashCode;
    }

    @Override
    public final String toString() {
        return "LluviaPregunta(zona=" + this.zone + ", ts=" + this.timestamp + ")";
    }
}
