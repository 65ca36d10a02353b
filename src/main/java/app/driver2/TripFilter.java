/*
 * Immutable trip-list filter: an optional start and end bound, a status mode and a payment filter.
 * It has field-wise equals, hashCode and toString. copy builds a changed instance, and each set
 * bit of the mask keeps the source's value for that field instead of the argument.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class TripFilter {
    public final Long since;
    public final Long until;
    public final FilterMode state;
    public final PaymentFilter payment;

    public TripFilter(Long since, Long until, int i) {
        this((i & 1) != 0 ? null : since, (i & 2) != 0 ? null : until, (i & 4) != 0 ? FilterMode.TODOS : FilterMode.COMPLETADOS, PaymentFilter.TODAS);
    }

    /**
     * Bit 1 keeps since, bit 2 keeps until, bit 4 keeps the state, and bit 8 keeps the payment.
     * With mask 3 the bounds come from tripFilter, while the mode and payment come from the
     * arguments.
     */
    public static TripFilter copy(TripFilter tripFilter, Long since, Long until, FilterMode modoEstado, PaymentFilter tipoPago, int mask) {
        if ((mask & 1) != 0) {
            since = tripFilter.since;
        }
        if ((mask & 2) != 0) {
            until = tripFilter.until;
        }
        if ((mask & 4) != 0) {
            modoEstado = tripFilter.state;
        }
        if ((mask & 8) != 0) {
            tipoPago = tripFilter.payment;
        }
        tripFilter.getClass();
        // Throws if either value is still null after the mask has been applied.
        Intrinsics.checkNotNullParameter(modoEstado, "estado");
        Intrinsics.checkNotNullParameter(tipoPago, "pago");
        return new TripFilter(since, until, modoEstado, tipoPago);
    }

    /** Same as copy: the name the Kotlin-style callers use. */
    public static TripFilter copy$default(TripFilter tripFilter, Long since, Long until, FilterMode modoEstado, PaymentFilter tipoPago, int mask) {
        return copy(tripFilter, since, until, modoEstado, tipoPago, mask);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TripFilter)) {
            return false;
        }
        TripFilter filtro = (TripFilter) obj;
        if (!Intrinsics.areEqual(this.since, filtro.since)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.until, filtro.until)) {
            return false;
        }
        if (this.state != filtro.state) {
            return false;
        }
        return this.payment == filtro.payment;
    }

    @Override
    public final int hashCode() {
        Long since = this.since;
        int untilHash = 0;
        // A null bound hashes as 0. The fields are chained in declaration order, multiplying by 31
        // at each step.
        int hashCode = (since == null ? 0 : since.hashCode()) * 31;
        Long until = this.until;
        if (until != null) {
            untilHash = until.hashCode();
        }
        return this.payment.hashCode() + ((this.state.hashCode() + ((hashCode + untilHash) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Filtro(desde=" + this.since + ", hasta=" + this.until + ", estado=" + this.state + ", pago=" + this.payment + ")";
    }

    public TripFilter(Long since, Long until, FilterMode modoEstado, PaymentFilter tipoPago) {
        // Only the mode is null-checked in this constructor; copy checks both the mode and the
        // payment.
        Intrinsics.checkNotNullParameter(modoEstado, "estado");
        this.since = since;
        this.until = until;
        this.state = modoEstado;
        this.payment = tipoPago;
    }
}
