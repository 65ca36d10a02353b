/*
 * Value object holding one reason string; equality, hashing and the printed form depend on that
 * string alone.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class ExplainReason extends RideHelpers {
    public final String reason;

    public ExplainReason(String porque) {
        super();
        // Null is rejected here so that hashCode can call reason.hashCode() without a check.
        Intrinsics.checkNotNullParameter(porque, "porque");
        this.reason = porque;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExplainReason)) return false;
        ExplainReason other = (ExplainReason) o;
        // Anything inherited from RideHelpers plays no part in equality; only the reason is
        // compared.
        if (!Intrinsics.areEqual(this.reason, other.reason)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Explicar(porque=" + this.reason + ")";
    }
}
