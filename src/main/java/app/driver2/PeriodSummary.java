/*
 * Immutable value for one period, compared and hashed over all five fields, where the two counts
 * may be absent.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Resumen de un periodo: su etiqueta, el rango desde/hasta y los totales.
 */
public final class PeriodSummary {
    public final String label;
    public final long startTime;
    public final long endTime;
    /**
     * total and trips are nullable Integer values: equals treats two nulls as equal, and hashCode
     * counts a null as 0.
     */
    public final Integer total;
    public final Integer trips;

    public PeriodSummary(String etiqueta, long j, long j2, Integer num, Integer num2) {
        this.label = etiqueta;
        this.startTime = j;
        this.endTime = j2;
        this.total = num;
        this.trips = num2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PeriodSummary)) {
            return false;
        }
        PeriodSummary periodSummary = (PeriodSummary) other;
        return Intrinsics.areEqual(label, periodSummary.label) && startTime == periodSummary.startTime && endTime == periodSummary.endTime && Intrinsics.areEqual(total, periodSummary.total) && Intrinsics.areEqual(trips, periodSummary.trips);
    }

    @Override
    public final int hashCode() {
        // label is dereferenced directly, so it must be non-null; fields are folded in declaration
        // order with multiplier 31.
        int iC = (((this.label.hashCode() * 31 + Long.hashCode(this.startTime)) * 31) + Long.hashCode(this.endTime)) * 31;
        Integer num = this.total;
        int iHashCode = (iC + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.trips;
        // Example: with total null and trips 5, the tail is (iC + 0) * 31 + 5, since an Integer
        // hashes to its own value.
        return iHashCode + (num2 != null ? num2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Periodo(etiqueta=" + this.label + ", desde=" + this.startTime + ", hasta=" + this.endTime + ", total=" + this.total + ", viajes=" + this.trips + ")";
    }
}
