/*
 * Holds one reply to a marking request: a success flag, a reason, a zone, a confirmation count and
 * a repeat flag, with value equality and a readable form. The constructor copies reason into code
 * and repeated into alreadyMarked, so each pair always holds the same value.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class BrandResponse {
    public final boolean ok;
    public final String reason;
    public final String zone;
    public final int confirmations;
    public final boolean repeated;
    /** reason and repeated under the names MarkAlertTask reads. */
    public final String code;
    public final boolean alreadyMarked;

    public BrandResponse(boolean ok, String reason, String zone, int confirmations, boolean repeated) {
        this.ok = ok;
        this.reason = reason;
        this.zone = zone;
        this.confirmations = confirmations;
        this.repeated = repeated;
        this.code = reason;
        this.alreadyMarked = repeated;
    }

    /**
     * Compares the five constructor values in order. code and alreadyMarked are skipped because
     * they mirror reason and repeated. A null reason or zone equals only another null.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BrandResponse)) {
            return false;
        }
        BrandResponse brandResponse = (BrandResponse) obj;
        if (this.ok != brandResponse.ok) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reason, brandResponse.reason)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.zone, brandResponse.zone)) {
            return false;
        }
        if (this.confirmations != brandResponse.confirmations) {
            return false;
        }
        return this.repeated == brandResponse.repeated;
    }

    /**
     * Folds ok, reason, zone and confirmations with factor 31, counting a null string as 0. It
     * then multiplies by 31 and adds the hash of repeated, so objects that are equal by equals get
     * equal hashes.
     */
    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.repeated) + (((Boolean.hashCode(this.ok) * 31 + (this.reason == null ? 0 : this.reason.hashCode())) * 31 + (this.zone == null ? 0 : this.zone.hashCode())) * 31 + Integer.hashCode(this.confirmations)) * 31;
    }

    @Override
    public final String toString() {
        return "MarcaResp(ok=" + this.ok + ", motivo=" + this.reason + ", zona=" + this.zone + ", confirman=" + this.confirmations + ", repetido=" + this.repeated + ")";
    }
}
