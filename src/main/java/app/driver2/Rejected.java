/*
 * Save outcome that carries a reason code string. Equality and hashing depend only on that string.
 * `SaveResultHandler` maps known codes to user messages and falls back to a generic text for any
 * other code.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class Rejected extends SaveOutcome2 {
    public final String reason;

    public Rejected(String reason) {
        this.reason = reason;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Rejected)) {
            return false;
        }
        Rejected rejected = (Rejected) obj;
        // Null-safe comparison, so two instances holding null reasons count as equal here.
        if (!Intrinsics.areEqual(this.reason, rejected.reason)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.reason.hashCode();
    }

    public final String toString() {
        return "Rechazado(motivo=" + this.reason + ")";
    }
}
