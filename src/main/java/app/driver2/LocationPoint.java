/*
 * Immutable map point holding coordinates, a text and a flag. dirEscrita exposes the text only
 * when the flag is set. direccionResuelta passes that text with the coordinates to
 * DriverUtils.buildAddress to get display text. writtenText, toText and resolveAddress simply
 * delegate to those two.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class LocationPoint {
    public final double lat;
    public final double lng;
    public final String txt;
    public final boolean escrita;
    /** lat and lng under the names callers read. */
    public final double latitude;
    public final double longitude;

    public LocationPoint(double d, double d2, String str, boolean z) {
        this.lat = d;
        this.lng = d2;
        this.txt = str;
        this.escrita = z;
        this.latitude = d;
        this.longitude = d2;
    }

    public final String dirEscrita() {
        // With the flag unset this yields the empty string even when txt holds text. With the flag
        // set and txt null it returns null.
        return this.escrita ? this.txt : "";
    }

    /** dirEscrita under the name callers call. */
    public final String writtenText() {
        return dirEscrita();
    }

    public final String direccionResuelta() {
        // Passes null as the last argument and keeps only the text of the result, so every call
        // rebuilds the address.
        return DriverUtils.buildAddress(dirEscrita(), this.lat, this.lng, null).text;
    }

    /** direccionResuelta under the names ItemFormatter and SwitchFunction call. */
    public final String toText() {
        return direccionResuelta();
    }

    public final String resolveAddress() {
        return direccionResuelta();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationPoint)) {
            return false;
        }
        LocationPoint locationPoint = (LocationPoint) obj;
        // Coordinates go through Double.compare and txt is compared null-safely, matching how
        // hashCode treats them.
        if (Double.compare(this.lat, locationPoint.lat) != 0 || Double.compare(this.lng, locationPoint.lng) != 0 || !Intrinsics.areEqual(this.txt, locationPoint.txt)) {
            return false;
        }
        return this.escrita == locationPoint.escrita;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.escrita) + ((Double.hashCode(this.lat) * 31 + Double.hashCode(this.lng)) * 31 + (this.txt == null ? 0 : this.txt.hashCode())) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Punto(lat=").append(this.lat).append(", lng=");
        sb.append(this.lng);
        sb.append(", txt=");
        sb.append(this.txt);
        sb.append(", escrita=");
        sb.append(this.escrita);
        sb.append(")");
        return sb.toString();
    }

    /** The stop as the trip copy keeps it: its "respaldo" flag is the negation of this (escrita), as loadTripCopy reads it back. */
    public final boolean getFromBackup() {
        // Returns escrita itself.
        return this.escrita;
    }
}
