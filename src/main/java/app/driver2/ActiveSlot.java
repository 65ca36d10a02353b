/*
 * Immutable record of one active trip slot: an id, a single-character gap marker, optional
 * assignment and revision numbers, a state text, an optional trip JSON, a phone and an optional
 * wait phase. equals and hashCode cover every field in declaration order, and toString prints them
 * with Spanish labels.
 */
package app.driver2;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ActiveSlot {
    public final String id;
    public final char gap;
    public final Long assignment;
    public final Long revision;
    public final String state;
    public final JSONObject trip;
    public final String phone;
    public final String waitPhase;

    /**
     * hashCode dereferences id, state and phone without null checks, so null for any of them makes
     * hashCode throw; the two Longs, the JSON and waitPhase may be null.
     */
    public ActiveSlot(String str, char c, Long l, Long l2, String str2, JSONObject jSONObject, String str3, String str4) {
        this.id = str;
        this.gap = c;
        this.assignment = l;
        this.revision = l2;
        this.state = str2;
        this.trip = jSONObject;
        this.phone = str3;
        this.waitPhase = str4;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActiveSlot)) {
            return false;
        }
        ActiveSlot activeSlot = (ActiveSlot) other;
        // trip uses JSONObject's equals, which the Android org.json class inherits from Object, so
        // only the same JSON instance matches.
        if (!Intrinsics.areEqual(this.id, activeSlot.id) || this.gap != activeSlot.gap || !Intrinsics.areEqual(this.assignment, activeSlot.assignment) || !Intrinsics.areEqual(this.revision, activeSlot.revision) || !Intrinsics.areEqual(this.state, activeSlot.state) || !Intrinsics.areEqual(this.trip, activeSlot.trip) || !Intrinsics.areEqual(this.phone, activeSlot.phone) || !Intrinsics.areEqual(this.waitPhase, activeSlot.waitPhase)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from id, folds gap in, and multiplies by 31 before each following field; nullable
        // fields add 0 when null.
        int iHashCode = (Character.hashCode(this.gap) + (this.id.hashCode() * 31)) * 31;
        Long l = this.assignment;
        int iHashCode2 = (iHashCode + (l == null ? 0 : l.hashCode())) * 31;
        Long l2 = this.revision;
        int iB = (((iHashCode2 + (l2 == null ? 0 : l2.hashCode())) * 31) + this.state.hashCode()) * 31;
        JSONObject jSONObject = this.trip;
        int iB2 = (((iB + (jSONObject == null ? 0 : jSONObject.hashCode())) * 31) + this.phone.hashCode()) * 31;
        String str = this.waitPhase;
        return iB2 + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Activo(id=" + this.id + ", hueco=" + this.gap + ", asig=" + this.assignment + ", rev=" + this.revision + ", estado=" + this.state + ", viaje=" + this.trip + ", telefono=" + this.phone + ", esperaFase=" + this.waitPhase + ")";
    }
}
