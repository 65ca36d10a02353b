/*
 * Immutable place with a required code, name and city and an optional position and distance. The
 * constructor throws for a null code, name or city. It copies several values into extra fields
 * under other names and computes normalized forms of name and city once through
 * DriverHelpers.normalizeText. equals and hashCode use only the eight constructor values, since
 * the extra and normalized fields follow from them. The second constructor lets callers leave
 * optional arguments at their defaults through a bit mask.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class Place {

    public final String code;
    public final String name;
    public final int number;
    public final String city;
    public final Double lat;
    public final Double lng;
    public final boolean inCity;
    public final Double km;
    public final String normalizedName;
    public final String normalizedLine;
    public final String normalizedAddress;
    /** code (under its JSON key "e" too), name, city and inCity under the names callers read. */
    public final String key;
    public final String e;
    public final String n;
    public final String ci;
    public final boolean active;

    public Place(String code, String name, int number, String city, Double lat, Double lng, boolean inCity, Double km) {
        // Each check reports the parameter under the name given here, so a null code is reported
        // as "e".
        Intrinsics.checkNotNullParameter(code, "e");
        Intrinsics.checkNotNullParameter(name, "n");
        Intrinsics.checkNotNullParameter(city, "ci");
        this.code = code;
        this.name = name;
        this.number = number;
        this.city = city;
        this.lat = lat;
        this.lng = lng;
        this.inCity = inCity;
        this.km = km;
        this.key = code;
        this.e = code;
        this.n = name;
        this.ci = city;
        this.active = inCity;
        // The name is normalized once and reused, so normalizedName and normalizedLine always
        // agree; the line and address forms each carry one leading space.
        String normalizeText = DriverHelpers.normalizeText(name);
        this.normalizedName = normalizeText;
        this.normalizedLine = " ".concat(normalizeText);
        this.normalizedAddress = " ".concat(DriverHelpers.normalizeText(city));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Place))
            return false;
        Place other = (Place) o;
        if (!Intrinsics.areEqual(code, other.code))
            return false;
        if (!Intrinsics.areEqual(name, other.name))
            return false;
        if (number != other.number)
            return false;
        if (!Intrinsics.areEqual(city, other.city))
            return false;
        // areEqual on Double uses Double.equals, so two NaN values match, 0.0 and -0.0 do not, and
        // two nulls match.
        if (!Intrinsics.areEqual(lat, other.lat))
            return false;
        if (!Intrinsics.areEqual(lng, other.lng))
            return false;
        if (inCity != other.inCity)
            return false;
        if (!Intrinsics.areEqual(km, other.km))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = code.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + Integer.hashCode(number);
        result = 31 * result + city.hashCode();
        // A null lat, lng or km adds 0 at its step of the hash.
        result = 31 * result + (lat == null ? 0 : lat.hashCode());
        result = 31 * result + (lng == null ? 0 : lng.hashCode());
        result = 31 * result + Boolean.hashCode(inCity);
        result = 31 * result + (km == null ? 0 : km.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(
                "Lugar(e=").append(code).append(", n=").append(name)
                .append(", c=").append(number).append(", ci=")
                .append(city).append(", lat=").append(lat)
                .append(", lng=").append(lng).append(", ciudad=")
                .append(inCity).append(", km=").append(km)
                .append(")");
        return sb.toString();
    }

    // Set bits of mask replace the matching optional arguments with their defaults.
    public Place(String code, String name, int number, String city, Double lat, Double lng, boolean inCity, Double km, int mask) {
        this(code, name, number, city,
                (mask & 16) != 0 ? null : lat,
                (mask & 32) != 0 ? null : lng,
                (mask & 64) != 0 ? false : inCity,
                (mask & 128) != 0 ? null : km);
    }
}
