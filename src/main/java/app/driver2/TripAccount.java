/*
 * An immutable record of a trip's charge state: identity and revision, timing, the final flag,
 * payment and amounts, lines, driver balance, run state, wait rule, currency and a mark. Equality
 * and hashing cover all fourteen fields.
 */
package app.driver2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TripAccount {
    public final long calculatedAt;
    public final DriverBalance driver;
    public final RunState course;
    public final ArrayList lines;
    public final String mark;
    public final WaitRule rule;
    public final long revision;
    public final String tripId;
    public final String payment;
    public final int price;
    public final int charged;
    public final String last;
    public final boolean isFinal;
    public final String currency;

    public TripAccount(String str, long j, long j2, boolean z, String str2, int i, int i2, String str3, ArrayList arrayList, DriverBalance driverBalance, RunState runState, WaitRule waitRule, String cobraMoneda, String str4) {
        // Only the currency is checked for null at construction. tripId, payment, lines and mark
        // are dereferenced directly by equals and hashCode, so they must be non-null too.
        Intrinsics.checkNotNullParameter(cobraMoneda, "cobraMoneda");
        this.tripId = str;
        this.revision = j;
        this.calculatedAt = j2;
        this.isFinal = z;
        this.payment = str2;
        this.price = i;
        this.charged = i2;
        this.last = str3;
        this.lines = arrayList;
        this.driver = driverBalance;
        this.course = runState;
        this.rule = waitRule;
        this.currency = cobraMoneda;
        this.mark = str4;
    }

    public final String getTripId() {
        return this.tripId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TripAccount)) {
            return false;
        }
        TripAccount tripAccount = (TripAccount) obj;
        // last, driver, course, rule and currency are compared with areEqual, so null values match
        // each other. Two accounts that differ in any one field, even only revision, are not
        // equal.
        if (this.tripId.equals(tripAccount.tripId) && this.revision == tripAccount.revision && this.calculatedAt == tripAccount.calculatedAt && this.isFinal == tripAccount.isFinal && this.payment.equals(tripAccount.payment) && this.price == tripAccount.price && this.charged == tripAccount.charged && Intrinsics.areEqual(this.last, tripAccount.last) && this.lines.equals(tripAccount.lines) && Intrinsics.areEqual(this.driver, tripAccount.driver) && Intrinsics.areEqual(this.course, tripAccount.course) && Intrinsics.areEqual(this.rule, tripAccount.rule) && Intrinsics.areEqual(this.currency, tripAccount.currency) && this.mark.equals(tripAccount.mark)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Fields are folded in constructor order as h*31 + next. A null last, driver, course or
        // rule adds 0.
        int c = ((this.tripId.hashCode() * 31 + Long.hashCode(this.revision)) * 31 + Long.hashCode(this.calculatedAt)) * 31;
        int e = (c + Boolean.hashCode(this.isFinal)) * 31;
        int b = (e + this.payment.hashCode()) * 31;
        int b1 = (b + Integer.hashCode(this.price)) * 31;
        int b2 = (b1 + Integer.hashCode(this.charged)) * 31;
        String str = this.last;
        int hashCode = (b2 + (str == null ? 0 : str.hashCode())) * 31;
        int hashCode2 = (this.lines.hashCode() + hashCode) * 31;
        DriverBalance driverBalance = this.driver;
        int hashCode3 = (hashCode2 + (driverBalance == null ? 0 : driverBalance.hashCode())) * 31;
        RunState runState = this.course;
        int hashCode4 = (hashCode3 + (runState == null ? 0 : runState.hashCode())) * 31;
        WaitRule waitRule = this.rule;
        int hashCode5 = (hashCode4 + (waitRule != null ? waitRule.hashCode() : 0)) * 31;
        return this.mark.hashCode() + (hashCode5 + this.currency.hashCode()) * 31;
    }

    public final String toString() {
        // The output keeps the Spanish field labels, as in Cuenta(viajeId=..., rev=3, ...). lines
        // and the nested objects print through their own toString.
        StringBuilder sb = new StringBuilder("Cuenta(viajeId=");
        sb.append(this.tripId);
        sb.append(", rev=");
        sb.append(this.revision);
        sb.append(", calculadoTs=");
        sb.append(this.calculatedAt);
        sb.append(", final=");
        sb.append(this.isFinal);
        sb.append(", pago=");
        sb.append(this.payment);
        sb.append(", precio=");
        sb.append(this.price);
        sb.append(", cobrar=");
        sb.append(this.charged);
        sb.append(", ultimo=");
        sb.append(this.last);
        sb.append(", lineas=");
        sb.append(this.lines);
        sb.append(", chofer=");
        sb.append(this.driver);
        sb.append(", corre=");
        sb.append(this.course);
        sb.append(", regla=");
        sb.append(this.rule);
        sb.append(", cobraMoneda=");
        sb.append(this.currency);
        sb.append(", marca=");
        return sb.append(this.mark).append(")").toString();
    }
}
