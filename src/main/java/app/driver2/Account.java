/*
 * Holds a driver's earnings summary as immutable integer totals plus an optional Long start mark,
 * with value equality, hashing and a Spanish-labelled text form. The constructor stores ten of its
 * int arguments twice: once under the short names and again under the alias fields. Because of
 * that, both sets always agree. equals, hashCode and toString read only the short names and since.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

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
    /**
     * Nullable; equals compares it with a null-safe check and hashCode counts null as 0.
     */
    public final Long since;
    /** The fields above under the names EarningsPage reads. */
    public final int commissionPercent;
    public final int customerChange;
    public final int underchargedTotal;
    public final int settlement;
    public final int paidWithBalance;
    public final int promotion;
    public final int surcharge;
    public final int unpaidDriverRides;
    public final int ownTrips;
    public final int incentiveOwed;

    /**
     * Argument order matters: i through i13 map in turn to trips, billed, commission,
     * commissionPct, withheld, absorbed, toBalance, balanceUsed, promoAbsorbed, surchargeAbsorbed,
     * feeCarried, ownFee and incentive, and l maps to since. Swapping two ints compiles without
     * complaint and corrupts both field sets.
     */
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
        // Each alias takes the same argument as its short-named field, e.g. i4 fills both
        // commissionPct and commissionPercent, so changing which argument feeds a field means
        // changing both lines.
        this.commissionPercent = i4;
        this.customerChange = i5;
        this.underchargedTotal = i6;
        this.settlement = i7;
        this.paidWithBalance = i8;
        this.promotion = i9;
        this.surcharge = i10;
        this.unpaidDriverRides = i11;
        this.ownTrips = i12;
        this.incentiveOwed = i13;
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
        // The alias fields are left out because they always equal their short-named twins; a new
        // short-named field must be added here and in hashCode to keep the two consistent.
        if (this.trips != account.trips || this.billed != account.billed || this.commission != account.commission || this.commissionPct != account.commissionPct || this.withheld != account.withheld || this.absorbed != account.absorbed || this.toBalance != account.toBalance || this.balanceUsed != account.balanceUsed || this.promoAbsorbed != account.promoAbsorbed || this.surchargeAbsorbed != account.surchargeAbsorbed || this.feeCarried != account.feeCarried || this.ownFee != account.ownFee || this.incentive != account.incentive || !Intrinsics.areEqual(this.since, account.since)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold over the thirteen ints in declaration order, ending with one more
        // multiply so since can be added last; int overflow simply wraps.
        int iB = ((((((((((((Integer.hashCode(this.trips) * 31 + Integer.hashCode(this.billed)) * 31 + Integer.hashCode(this.commission)) * 31 + Integer.hashCode(this.commissionPct)) * 31 + Integer.hashCode(this.withheld)) * 31 + Integer.hashCode(this.absorbed)) * 31 + Integer.hashCode(this.toBalance)) * 31 + Integer.hashCode(this.balanceUsed)) * 31 + Integer.hashCode(this.promoAbsorbed)) * 31 + Integer.hashCode(this.surchargeAbsorbed)) * 31 + Integer.hashCode(this.feeCarried)) * 31 + Integer.hashCode(this.ownFee)) * 31 + Integer.hashCode(this.incentive)) * 31;
        Long l = this.since;
        return iB + (l == null ? 0 : l.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sbM = new StringBuilder("Cuenta(viajes=").append(this.trips).append(", facturado=").append(this.billed).append(", comision=");
        sbM.append(this.commission).append(", comisionPct=").append(this.commissionPct).append(", retenido=");
        sbM.append(this.withheld).append(", absorbido=").append(this.absorbed).append(", aCuadrar=");
        sbM.append(this.toBalance).append(", saldoUsado=").append(this.balanceUsed).append(", promoAbsorbida=");
        sbM.append(this.promoAbsorbed).append(", subidaAbsorbida=").append(this.surchargeAbsorbed).append(", cargoLlevado=");
        sbM.append(this.feeCarried).append(", cargoPropio=").append(this.ownFee).append(", estimulo=");
        sbM.append(this.incentive);
        sbM.append(", desde=");
        sbM.append(this.since);
        sbM.append(")");
        return sbM.toString();
    }
}
