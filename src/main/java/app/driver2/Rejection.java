/*
 * Immutable record of a trip rejection: a trip id, a nullable Integer, an int, a reason string and
 * a long timestamp. equals, hashCode and toString use only the first five fields. The alias fields
 * are always assigned the same values, so leaving them out changes no result.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class Rejection {
    public final String viajeId;
    public final Integer metros;
    public final int radioM;
    public final String motivo;
    public final long ts;
    /** viajeId, metros, radioM and motivo under the names RideHelpers reads. */
    public final String id, code;
    public final Integer distanceM;
    public final int radiusM;

    public Rejection(String str, Integer num, int i, String str2, long j) {
        this.viajeId = str;
        this.metros = num;
        this.radioM = i;
        this.motivo = str2;
        this.ts = j;
        this.id = str;
        this.distanceM = num;
        this.radiusM = i;
        this.code = str2;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Rejection)) {
            return false;
        }
        Rejection rejection = (Rejection) o;
        // Compares the same five fields that hashCode folds, so equal objects always hash alike.
        // areEqual treats two nulls as equal.
        if (!Intrinsics.areEqual(this.viajeId, rejection.viajeId) || !Intrinsics.areEqual(this.metros, rejection.metros) || this.radioM != rejection.radioM || !Intrinsics.areEqual(this.motivo, rejection.motivo)) {
            return false;
        }
        return this.ts == rejection.ts;
    }

    public final int hashCode() {
        int iHashCode = this.viajeId.hashCode() * 31;
        Integer num = this.metros;
        // Folds viajeId, metros, radioM, motivo and ts in that order, multiplying by 31 at each
        // step; a null metros contributes 0. viajeId and motivo are dereferenced directly, so they
        // must be non-null when the object is hashed.
        return Long.hashCode(this.ts) + (((iHashCode + (num == null ? 0 : num.hashCode())) * 31 + Integer.hashCode(this.radioM)) * 31 + this.motivo.hashCode()) * 31;
    }

    public final String toString() {
        // Prints under the label "Rechazo" and lists only the five primary fields.
        StringBuilder sb = new StringBuilder("Rechazo(viajeId=");
        sb.append(this.viajeId);
        sb.append(", metros=");
        sb.append(this.metros);
        sb.append(", radioM=");
        sb.append(this.radioM);
        sb.append(", motivo=");
        sb.append(this.motivo);
        sb.append(", ts=");
        return sb.append(this.ts).append(")").toString();
    }
}
