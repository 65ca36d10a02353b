/*
 * Immutable comparison record holding lunes0, the pair actual and actualViajes, the pair pasada
 * and pasadaViajes, and an optional pct; timestamp repeats lunes0.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class WeekComparison {

    public final long lunes0;
    public final int actual;
    public final int actualViajes;
    public final int pasada;
    public final int pasadaViajes;
    /**
     * pct may be null. equals compares it through Intrinsics.areEqual, and hashCode hashes null as 0.
     */
    public final Integer pct;
    /** lunes0 under the name EarningsPage reads. */
    public final long timestamp;

    public WeekComparison(long lunes0, int actual, int actualViajes, int pasada, int pasadaViajes, Integer pct) {
        this.lunes0 = lunes0;
        this.actual = actual;
        this.actualViajes = actualViajes;
        this.pasada = pasada;
        this.pasadaViajes = pasadaViajes;
        this.pct = pct;
        this.timestamp = lunes0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof WeekComparison))
            return false;
        WeekComparison other = (WeekComparison) o;
        // Fields are checked in declaration order and the first difference returns false.
        // timestamp needs no check because it always equals lunes0.
        if (lunes0 != other.lunes0)
            return false;
        if (actual != other.actual)
            return false;
        if (actualViajes != other.actualViajes)
            return false;
        if (pasada != other.pasada)
            return false;
        if (pasadaViajes != other.pasadaViajes)
            return false;
        if (!Intrinsics.areEqual(pct, other.pct))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with multiplier 31, wrapping on int overflow. For example,
        // lunes0 0, values 1, 2, 3 and 4, and a null pct give 1, 33, 1026, 31810 and then 986110.
        int result = Long.hashCode(lunes0);
        result = 31 * result + actual;
        result = 31 * result + actualViajes;
        result = 31 * result + pasada;
        result = 31 * result + pasadaViajes;
        result = 31 * result + (pct == null ? 0 : pct.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // Lists every field except timestamp.
        return "Comparacion(lunes0=" + lunes0 + ", actual=" + actual + ", actualViajes=" + actualViajes + ", pasada=" + pasada + ", pasadaViajes=" + pasadaViajes + ", pct=" + pct + ")";
    }
}
