package app.driver2;

/**
 * Account totals as plain ints; only since is optional.
 */
public final class Account {
    public final int trips;
    public final int billed;
    public final int commission;
    public final int commissionPct;
    public final int withheld;
    public final int absorbed;
    public final int toBalance;
    public final int balanceUsed;
    public final int promoAbsorbed;
    public final int surchargeAbsorbed;
    public final int feeCarried;
    public final int ownFee;
    public final int incentive;
    public final Long since;

    public Account(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11, int i12, int i13, Long l) {
        this.trips = i;
        this.billed = i2;
        this.commission = i3;
        this.commissionPct = i4;
        this.withheld = i5;
        this.absorbed = i6;
        this.toBalance = i7;
        this.balanceUsed = i8;
        this.promoAbsorbed = i9;
        this.surchargeAbsorbed = i10;
        this.feeCarried = i11;
        this.ownFee = i12;
        this.incentive = i13;
        this.since = l;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Account)) {
            return false;
        }
        Account account = (Account) other;
        // Every amount must match exactly; since compares equal when both are null.
        if (this.trips != account.trips || this.billed != account.billed || this.commission != account.commission || this.commissionPct != account.commissionPct || this.withheld != account.withheld || this.absorbed != account.absorbed || this.toBalance != account.toBalance || this.balanceUsed != account.balanceUsed || this.promoAbsorbed != account.promoAbsorbed || this.surchargeAbsorbed != account.surchargeAbsorbed || this.feeCarried != account.feeCarried || this.ownFee != account.ownFee || this.incentive != account.incentive || !f1.h_2.a(this.since, account.since)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int iB = D1.b_2.b(this.incentive, D1.b_2.b(this.ownFee, D1.b_2.b(this.feeCarried, D1.b_2.b(this.surchargeAbsorbed, D1.b_2.b(this.promoAbsorbed, D1.b_2.b(this.balanceUsed, D1.b_2.b(this.toBalance, D1.b_2.b(this.absorbed, D1.b_2.b(this.withheld, D1.b_2.b(this.commissionPct, D1.b_2.b(this.commission, D1.b_2.b(this.billed, Integer.hashCode(this.trips) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
        Long l = this.since;
        // A null since contributes 0 to the hash.
        return iB + (l == null ? 0 : l.hashCode());
    }

    @Override
    public final String toString() {
        // Labels are kept in Spanish and in field declaration order.
        StringBuilder sbM = D1.b_2.m("Cuenta(viajes=", this.trips, ", facturado=", this.billed, ", comision=");
        D1.b_2.t(sbM, this.commission, ", comisionPct=", this.commissionPct, ", retenido=");
        D1.b_2.t(sbM, this.withheld, ", absorbido=", this.absorbed, ", aCuadrar=");
        D1.b_2.t(sbM, this.toBalance, ", saldoUsado=", this.balanceUsed, ", promoAbsorbida=");
        D1.b_2.t(sbM, this.promoAbsorbed, ", subidaAbsorbida=", this.surchargeAbsorbed, ", cargoLlevado=");
        D1.b_2.t(sbM, this.feeCarried, ", cargoPropio=", this.ownFee, ", estimulo=");
        sbM.append(this.incentive);
        sbM.append(", desde=");
        sbM.append(this.since);
        sbM.append(")");
        return sbM.toString();
    }
}
