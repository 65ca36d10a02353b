/*
 * Value triple of an id and two counts, cup and before, with equality, hashing and printing over
 * all three.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class SealPending {
    public final String id;
    public final int cup;
    public final int before;

    public SealPending(String id, int cup, int before) {
        this.id = id;
        this.cup = cup;
        this.before = before;
    }

    /**
     * getBefore and getCup expose the two counts. The id has no getter and is read through its
     * public field.
     */
    public final int getBefore() {
        return this.before;
    }

    public final int getCup() {
        return this.cup;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SealPending)) return false;
        SealPending other = (SealPending) o;
        if (!Intrinsics.areEqual(this.id, other.id)) return false;
        if (this.cup != other.cup) return false;
        if (this.before != other.before) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds id, cup and before with the 31 multiplier in the order equals compares them, so
        // equal triples hash alike.
        int h = this.id.hashCode() * 31;
        int cupHash = (h + Integer.hashCode(this.cup)) * 31;
        return Integer.hashCode(this.before) + cupHash;
    }

    @Override
    public final String toString() {
        // Prints as SelloPend(id=..., cup=..., antes=...), with before shown under the label
        // antes.
        String id = this.id;
        int cup = this.cup;
        int before = this.before;

        StringBuilder sb = new StringBuilder();
        sb.append("SelloPend(id=");
        sb.append(id);
        sb.append(", cup=");
        sb.append(cup);
        sb.append(", antes=");
        sb.append(before);
        sb.append(")");
        return sb.toString();
    }
}
