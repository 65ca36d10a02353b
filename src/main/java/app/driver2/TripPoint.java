/*
 * Immutable value record for one trip point: ten constructor values kept in final fields, plus
 * claveDestino. equals, hashCode and toString cover only those ten fields, so claveDestino plays
 * no part in equality.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/** Punto de un viaje. */
public final class TripPoint {
    public final String label;
    public final long startTime;
    public final long endTime;
    public final long distance;
    public final int kind;
    public final int latitude;
    public final int longitude;
    public final int accuracy;
    public final boolean active;
    public final String note;
    /** label under the name RouteStore reads. */
    public final String claveDestino;

    public TripPoint(String label, long startTime, long endTime, long distance, int kind, int latitude, int longitude, int accuracy, boolean active, String note) {
        this.label = label;
        // claveDestino gets the same String reference as label, so the two always match.
        this.claveDestino = label;
        this.startTime = startTime;
        this.endTime = endTime;
        this.distance = distance;
        this.kind = kind;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.active = active;
        this.note = note;
    }

    /**
     * Identity short-circuits to true; otherwise every field must match. Label and note go through
     * Intrinsics.areEqual, and all other fields compare by value.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof TripPoint)) {
                return false;
            } else {
                TripPoint point = (TripPoint) other;
                // areEqual accepts a null label here, but hashCode calls label.hashCode(), so a
                // point is expected to carry a non-null label. note may be null on both sides.
                if (!Intrinsics.areEqual(this.label, point.label)) {
                    return false;
                } else if (this.startTime != point.startTime) {
                    return false;
                } else if (this.endTime != point.endTime) {
                    return false;
                } else if (this.distance != point.distance) {
                    return false;
                } else if (this.kind != point.kind) {
                    return false;
                } else if (this.latitude != point.latitude) {
                    return false;
                } else if (this.longitude != point.longitude) {
                    return false;
                } else if (this.accuracy != point.accuracy) {
                    return false;
                } else if (this.active != point.active) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.note, point.note);
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Fields are folded in order with a multiplier of 31, and overflow wraps. Longs hash as
        // (int)(v ^ (v >>> 32)), so a startTime of 5 contributes 5 and a value of 2^32 contributes
        // 1.
        int hash = (((this.label.hashCode() * 31 + Long.hashCode(this.startTime)) * 31 + Long.hashCode(this.endTime)) * 31 + Long.hashCode(this.distance)) * 31;
        hash = (hash + Integer.hashCode(this.kind)) * 31;
        hash = (hash + Integer.hashCode(this.latitude)) * 31;
        hash = (hash + Integer.hashCode(this.longitude)) * 31;
        hash = (hash + Integer.hashCode(this.accuracy)) * 31;
        // Boolean.hashCode is 1231 for true and 1237 for false.
        hash = (hash + Boolean.hashCode(this.active)) * 31;
        String note = this.note;
        int noteHash;
        // A null note hashes to 0, which agrees with equals treating two null notes as equal.
        if (note == null) {
            noteHash = 0;
        } else {
            noteHash = note.hashCode();
        }

        return hash + noteHash;
    }

    @Override
    public final String toString() {
        String label = this.label;
        long startTime = this.startTime;
        long endTime = this.endTime;
        long distance = this.distance;
        int kind = this.kind;
        int latitude = this.latitude;
        int longitude = this.longitude;
        int accuracy = this.accuracy;
        boolean active = this.active;
        String note = this.note;
        // Short keys in constructor order: v label, s startTime, t endTime, e distance, b kind, la
        // latitude, ln longitude, ac accuracy, c active, h note.
        return "Punto(v=" + label + ", s=" + startTime + ", t=" + endTime + ", e=" + distance + ", b=" + kind + ", la=" + latitude + ", ln=" + longitude + ", ac=" + accuracy + ", c=" + active + ", h=" + note + ")";
    }
}
