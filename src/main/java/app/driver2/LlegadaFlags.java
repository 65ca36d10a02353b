/*
 * Value holder for the two flags callarAnterior and sonar, with equality, hash and text all based
 * on both.
 */
package app.driver2;

public final class LlegadaFlags {
    public final boolean callarAnterior;
    public final boolean sonar;

    public LlegadaFlags(boolean z, boolean z2) {
        this.callarAnterior = z;
        this.sonar = z2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LlegadaFlags)) {
            return false;
        }
        LlegadaFlags llegadaFlags = (LlegadaFlags) obj;
        return this.callarAnterior == llegadaFlags.callarAnterior && this.sonar == llegadaFlags.sonar;
    }

    @Override
    public final int hashCode() {
        // This is 31 times the hash of callarAnterior plus the hash of sonar. Boolean.hashCode
        // gives 1231 for true and 1237 for false, so (true, false) hashes to 38161 + 1237 = 39398.
        return Boolean.hashCode(this.sonar) + (Boolean.hashCode(this.callarAnterior) * 31);
    }

    @Override
    public final String toString() {
        // The printed prefix is Llegada, not the class name.
        return "Llegada(callarAnterior=" + this.callarAnterior + ", sonar=" + this.sonar + ")";
    }
}
