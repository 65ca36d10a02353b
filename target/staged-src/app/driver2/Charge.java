package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value type. Equality and hash use both total and pie, and a null pie is rejected in the
 * constructor.
 */
public final class Charge {
    public final int total;
    public final String pie;

    public Charge(int total, String pie) {
        Intrinsics.checkNotNullParameter(pie, "pie");
        this.total = total;
        this.pie = pie;
    }

    public final int getTotal() {
        return total;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Charge)) {
            return false;
        }
        Charge x = (Charge) other;
        if (this.total != x.total) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pie, x.pie)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: total 2 and pie "x" give 120 + 2 * 31 = 182.
        return this.pie.hashCode() + (Integer.hashCode(this.total) * 31);
    }

    @Override
    public final String toString() {
        return "Cobro(total=" + this.total + ", pie=" + this.pie + ")";
    }
}
