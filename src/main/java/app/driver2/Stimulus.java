/*
 * Immutable value holding pending, list, spendable, tripsAllowed and debt, each also exposed under
 * a second field name. Equality, hashing and the text form use only those first five fields.
 */
package app.driver2;

import java.util.ArrayList;


public final class Stimulus {
    public final int pending;
    public final int tripsAllowed;
    public final ArrayList list;
    public final boolean spendable;
    public final int debt;
    /** The same values under the names BalanceDialogTask reads. */
    public final int owed;
    public final int available;
    public final boolean canSpend;
    public final int total;

    /**
     * The parameter order is pending, list, spendable, tripsAllowed, debt, which is not the field
     * order.
     */
    public Stimulus(int pending, ArrayList list, boolean spendable, int tripsAllowed, int debt) {
        this.pending = pending;
        this.list = list;
        this.spendable = spendable;
        this.tripsAllowed = tripsAllowed;
        this.debt = debt;
        // owed mirrors pending, available mirrors tripsAllowed, canSpend mirrors spendable and
        // total mirrors debt. All are final and set once here, so each pair cannot drift apart.
        this.owed = pending;
        this.available = tripsAllowed;
        this.canSpend = spendable;
        this.total = debt;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Stimulus)) {
            return false;
        }
        Stimulus stimulus = (Stimulus)object;
        if (this.pending != stimulus.pending) {
            return false;
        }
        // list.equals is called on this instance's list, so it must be non-null; ArrayList
        // equality compares the elements in order.
        if (!this.list.equals(stimulus.list)) {
            return false;
        }
        if (this.spendable != stimulus.spendable) {
            return false;
        }
        if (this.tripsAllowed != stimulus.tripsAllowed) {
            return false;
        }
        return this.debt == stimulus.debt;
    }

    @Override
    public int hashCode() {
        // Worked example: pending 1, an empty list (hash 1), spendable false (1237), tripsAllowed
        // 0 and debt 0 give 1, then 992, then 69099, then 2142069, plus 0, so the result is
        // 2142069.
        int n = Integer.hashCode(this.pending);
        n = (n * 31 + this.list.hashCode()) * 31;
        n = (n + Boolean.hashCode(this.spendable)) * 31;
        n = (n + Integer.hashCode(this.tripsAllowed)) * 31;
        return Integer.hashCode(this.debt) + n;
    }

    @Override
    public String toString() {
        return "Estimulo(pendiente=" + this.pending + ", lista=" + this.list + ", gastable=" + this.spendable + ", paraViajes=" + this.tripsAllowed + ", deuda=" + this.debt + ")";
    }
}
