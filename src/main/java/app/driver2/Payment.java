/*
 * Immutable value holding a payout's title, amount, footer and approximation text, with
 * field-by-field equals, hashCode and toString.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Una paga: título, cifra, pie y aproximación.
 */
public final class Payment {

    public final String title;
    public final String amount;
    public final String footer;
    public final String approximate;

    public Payment(String title, String amount,
                   String footer, String approximate) {
        // amount, footer and approximate must be non-null. A null fails here, reported under the
        // names cifra, pie and aprox.
        Intrinsics.checkNotNullParameter(amount, "cifra");
        Intrinsics.checkNotNullParameter(footer, "pie");
        Intrinsics.checkNotNullParameter(approximate, "aprox");
        this.title = title;
        this.amount = amount;
        this.footer = footer;
        this.approximate = approximate;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity short-circuits; otherwise two payments are equal only when all four fields
        // match by value.
        if (this == other) return true;
        if (!(other instanceof Payment)) return false;
        Payment o = (Payment) other;
        if (!Intrinsics.areEqual(this.title, o.title)) return false;
        if (!Intrinsics.areEqual(this.amount, o.amount)) return false;
        if (!Intrinsics.areEqual(this.footer, o.footer)) return false;
        if (!Intrinsics.areEqual(this.approximate, o.approximate)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the four fields in declaration order, multiplying by 31 at each step, so equal
        // payments hash alike.
        int h = this.title.hashCode();
        h = h * 31 + this.amount.hashCode();
        h = h * 31 + this.footer.hashCode();
        return h * 31 + this.approximate.hashCode();
    }

    @Override
    public final String toString() {
        // Labels use the Spanish field names rather than the Java ones.
        return "Paga(titulo=" + this.title + ", cifra=" + this.amount
                + ", pie=" + this.footer + ", aprox=" + this.approximate + ")";
    }
}
