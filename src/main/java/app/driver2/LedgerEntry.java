/*
 * Immutable entry of ts, monto, motivo and pago, with the same four values copied into four more
 * fields; equals and hashCode use only the first four.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class LedgerEntry {

    public final long ts;
    public final int monto;
    public final String motivo;
    public final boolean pago;
    /** ts, monto, motivo and pago under the names TextMapper reads. */
    public final long timestamp;
    public final int amount;
    public final String reason;
    public final boolean paid;

    public LedgerEntry(long ts, int monto, String motivo, boolean pago) {
        this.ts = ts;
        this.monto = monto;
        this.motivo = motivo;
        this.pago = pago;
        this.timestamp = ts;
        this.amount = monto;
        this.reason = motivo;
        this.paid = pago;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof LedgerEntry))
            return false;
        LedgerEntry other = (LedgerEntry) o;
        // Fields are compared in declaration order and the first difference returns false; motivo
        // may be null on either side here.
        if (ts != other.ts)
            return false;
        if (monto != other.monto)
            return false;
        if (!Intrinsics.areEqual(motivo, other.motivo))
            return false;
        return pago == other.pago;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with multiplier 31, and the last step adds 1231 when pago is
        // true and 1237 when it is false. motivo must be non-null here or this throws.
        int result = Long.hashCode(ts);
        result = 31 * result + monto;
        result = 31 * result + motivo.hashCode();
        result = 31 * result + Boolean.hashCode(pago);
        return result;
    }

    @Override
    public final String toString() {
        return "Apunte(ts=" + ts + ", monto=" + monto + ", motivo=" + motivo + ", pago=" + pago + ")";
    }
}
