/*
 * Immutable five-field value: ok flag, reason, zone, count and repeated flag. equals compares all
 * five, and a null reason or zone equals only null. hashCode mixes the same five fields in the
 * same order with factor 31, so equal instances hash alike. toString prints them under Spanish
 * labels.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class RainAlert {
    public final boolean ok;
    public final String reason;
    public final String zone;
    public final int count;
    public final boolean repeated;

    public RainAlert(boolean ok, String reason, String zone, int count, boolean repeated) {
        this.ok = ok;
        this.reason = reason;
        this.zone = zone;
        this.count = count;
        this.repeated = repeated;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RainAlert)) return false;
        RainAlert other = (RainAlert) obj;
        if (this.ok != other.ok) return false;
        if (!Intrinsics.areEqual(this.reason, other.reason)) return false;
        if (!Intrinsics.areEqual(this.zone, other.zone)) return false;
        if (this.count != other.count) return false;
        return this.repeated == other.repeated;
    }

    @Override
    public int hashCode() {
        // Null strings hash as 0, which matches equals treating two nulls as equal.
        int h = (Boolean.hashCode(this.ok) * 31 + (this.reason == null ? 0 : this.reason.hashCode())) * 31;
        h = (h + (this.zone == null ? 0 : this.zone.hashCode())) * 31;
        return (h + Integer.hashCode(this.count)) * 31 + Boolean.hashCode(this.repeated);
    }

    @Override
    public String toString() {
        return "Lluvia(ok=" + this.ok + ", motivo=" + this.reason + ", zona=" + this.zone + ", n=" + this.count + ", repetido=" + this.repeated + ")";
    }
}
