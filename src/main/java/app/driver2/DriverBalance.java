/*
 * Immutable value holding a driver's commission, its percentage, two flags and two further
 * amounts. It is compared field by field, and hashed and printed in declaration order.
 */
package app.driver2;


public final class DriverBalance {
    public final int comision;
    public final int comisionPct;
    public final boolean comisionSellada;
    public final boolean mesGratis;
    public final int teDebe;
    public final int neto;

    /**
     * The argument order is comision, comisionPct, teDebe, neto and then the two booleans,
     * comisionSellada and mesGratis. Because the booleans come last here but sit in the middle of
     * the field list, the constructor order must be followed, not the declaration order.
     */
    public DriverBalance(int i, int i2, int i3, int i4, boolean z, boolean z2) {
        this.comision = i;
        this.comisionPct = i2;
        this.comisionSellada = z;
        this.mesGratis = z2;
        this.teDebe = i3;
        this.neto = i4;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DriverBalance)) {
            return false;
        }
        DriverBalance driverBalance = (DriverBalance) o;
        if (this.comision != driverBalance.comision || this.comisionPct != driverBalance.comisionPct || this.comisionSellada != driverBalance.comisionSellada || this.mesGratis != driverBalance.mesGratis || this.teDebe != driverBalance.teDebe || this.neto != driverBalance.neto) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain over all six fields, starting from comision and ending with
        // neto.
        return Integer.hashCode(this.neto) + ((((Integer.hashCode(this.comision) * 31 + Integer.hashCode(this.comisionPct)) * 31 + Boolean.hashCode(this.comisionSellada)) * 31 + Boolean.hashCode(this.mesGratis)) * 31 + Integer.hashCode(this.teDebe)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Chofer(comision=").append(this.comision).append(", comisionPct=").append(this.comisionPct).append(", comisionSellada=");
        sb.append(this.comisionSellada);
        sb.append(", mesGratis=");
        sb.append(this.mesGratis);
        sb.append(", teDebe=");
        sb.append(this.teDebe);
        sb.append(", neto=");
        sb.append(this.neto);
        sb.append(")");
        return sb.toString();
    }
}
