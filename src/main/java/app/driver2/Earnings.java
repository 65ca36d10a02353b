/*
 * Immutable value that holds one driver's earnings: amounts and trip counts for today, the week
 * and the month, a per-day list, an optional account and an optional week comparison. The
 * constructor stores dias, cuenta and comparacion a second time under English aliases, so both
 * names refer to the same objects. equals, hashCode and toString are built over the ten
 * constructor values only. The aliases are left out, but they can never differ from their sources.
 */
package app.driver2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class Earnings {
    public final String nombre;
    public final int hoy;
    public final int hoyViajes;
    public final int semana;
    public final int semanaViajes;
    public final int mes;
    public final int mesViajes;
    /**
     * Raw ArrayList with no declared element type. equals and hashCode use the list's own equals
     * and hashCode, so rows compare by content.
     */
    public final ArrayList dias;
    /**
     * May be null. equals compares it with Intrinsics.areEqual and hashCode counts null as 0.
     */
    public final Account cuenta;
    public final WeekComparison comparacion;
    /** dias, cuenta and comparacion under the names EarningsPage reads. */
    public final ArrayList days;
    public final Account account;
    public final WeekComparison comparison;

    public Earnings(String nombre, int hoy, int hoyViajes, int semana, int semanaViajes, int mes, int mesViajes, ArrayList dias, Account cuenta, WeekComparison comparacion) {
        this.nombre = nombre;
        this.hoy = hoy;
        this.hoyViajes = hoyViajes;
        this.semana = semana;
        this.semanaViajes = semanaViajes;
        this.mes = mes;
        this.mesViajes = mesViajes;
        this.dias = dias;
        this.cuenta = cuenta;
        this.comparacion = comparacion;
        // The aliases are plain reference assignments. Changing the list through days also changes
        // dias.
        this.days = dias;
        this.account = cuenta;
        this.comparison = comparacion;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Earnings)) {
            return false;
        }
        Earnings earnings = (Earnings) obj;
        // nombre and dias are dereferenced directly here, so they must be non-null. cuenta and
        // comparacion go through null-tolerant areEqual.
        if (!this.nombre.equals(earnings.nombre) || this.hoy != earnings.hoy || this.hoyViajes != earnings.hoyViajes || this.semana != earnings.semana || this.semanaViajes != earnings.semanaViajes || this.mes != earnings.mes || this.mesViajes != earnings.mesViajes || !this.dias.equals(earnings.dias) || !Intrinsics.areEqual(this.cuenta, earnings.cuenta) || !Intrinsics.areEqual(this.comparacion, earnings.comparacion)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold in declaration order, starting from nombre. Fields that are
        // equal under equals give equal hashes.
        int i5 = (this.dias.hashCode() + (Integer.hashCode(this.mesViajes) + (Integer.hashCode(this.mes) + (Integer.hashCode(this.semanaViajes) + (Integer.hashCode(this.semana) + (Integer.hashCode(this.hoyViajes) + (Integer.hashCode(this.hoy) + this.nombre.hashCode() * 31) * 31) * 31) * 31) * 31) * 31) * 31) * 31;
        Account account = this.cuenta;
        int iHashCode = (i5 + (account == null ? 0 : account.hashCode())) * 31;
        WeekComparison weekComparison = this.comparacion;
        return iHashCode + (weekComparison != null ? weekComparison.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The label is "Ganancias", and only the ten original fields are printed.
        StringBuilder sb = new StringBuilder("Ganancias(nombre=");
        sb.append(this.nombre);
        sb.append(", hoy=");
        sb.append(this.hoy);
        sb.append(", hoyViajes=");
        sb.append(this.hoyViajes).append(", semana=").append(this.semana).append(", semanaViajes=");
        sb.append(this.semanaViajes).append(", mes=").append(this.mes).append(", mesViajes=");
        return sb.append(this.mesViajes).append(", dias=").append(this.dias).append(", cuenta=").append(this.cuenta).append(", comparacion=")
                .append(this.comparacion).append(")").toString();
    }
}
