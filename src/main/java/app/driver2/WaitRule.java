/*
 * An immutable value holding four integer settings, with value-based equality, hashing and a
 * "Regla(...)" text form.
 */
package app.driver2;

public final class WaitRule {
    public final int bloqueCup;
    public final int bloqueMin;
    public final int graciaMin;
    public final int paradaCup;

    /**
     * Arguments are taken as paradaCup, graciaMin, bloqueMin, bloqueCup, which differs from the
     * order in which the fields are declared.
     */
    public WaitRule(int i, int i2, int i3, int i4) {
        this.paradaCup = i;
        this.graciaMin = i2;
        this.bloqueMin = i3;
        this.bloqueCup = i4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WaitRule)) {
            return false;
        }
        WaitRule waitRule = (WaitRule) obj;
        // Two rules are equal only when all four fields match.
        return this.paradaCup == waitRule.paradaCup && this.graciaMin == waitRule.graciaMin && this.bloqueMin == waitRule.bloqueMin && this.bloqueCup == waitRule.bloqueCup;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier hash over paradaCup, graciaMin, bloqueMin and bloqueCup in that order;
        // for (1, 2, 3, 4) it gives ((1·31+2)·31+3)·31+4 = 31810.
        return Integer.hashCode(this.bloqueCup) + ((Integer.hashCode(this.paradaCup) * 31 + Integer.hashCode(this.graciaMin)) * 31 + Integer.hashCode(this.bloqueMin)) * 31;
    }

    @Override
    public final String toString() {
        int i = this.paradaCup;
        int i2 = this.graciaMin;
        int i3 = this.bloqueMin;
        int i4 = this.bloqueCup;
        StringBuilder sb = new StringBuilder("Regla(paradaCup=");
        sb.append(i);
        sb.append(", graciaMin=");
        sb.append(i2);
        sb.append(", bloqueMin=");
        sb.append(i3);
        sb.append(", bloqueCup=");
        sb.append(i4);
        sb.append(")");
        return sb.toString();
    }
}
