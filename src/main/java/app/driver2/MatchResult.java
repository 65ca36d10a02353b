/*
 * Holds one province zone as an immutable value; equals and hashCode cover all six fields, so two
 * zones are equal only when every field matches.
 */
package app.driver2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * A province's zone for point lookups: its bounding box [minLng, minLat, maxLng, maxLat], its
 * outline rings of integer x/y pairs scaled by scale, and whether the box alone may
 * match when the rings miss.
 */
public final class MatchResult {
    public final String province;
    public final String name;
    public final List box;
    public final List<int[]> rings;
    public final int scale;
    public final boolean fallback;

    public MatchResult(String province, String name, List box, List<int[]> rings, int scale, boolean fallback) {
        // province is the one field hashCode dereferences without a null guard, so it alone is
        // checked here; name, box and rings may be null.
        Intrinsics.checkNotNullParameter(province, "province");
        this.province = province;
        this.name = name;
        this.box = box;
        this.rings = rings;
        this.scale = scale;
        this.fallback = fallback;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MatchResult)) {
            return false;
        }
        MatchResult other = (MatchResult) o;
        // Intrinsics.areEqual tolerates nulls; rings compare by each element's equals, which for
        // int arrays is identity, so separate arrays holding the same points are unequal.
        return Intrinsics.areEqual(this.province, other.province) && Intrinsics.areEqual(this.name, other.name)
                && Intrinsics.areEqual(this.box, other.box) && Intrinsics.areEqual(this.rings, other.rings)
                && this.scale == other.scale && this.fallback == other.fallback;
    }

    @Override
    public final int hashCode() {
        // The fields are mixed with the usual 31 multiplier in the same order equals compares
        // them; a null field adds 0, and Boolean.hashCode gives 1231 for true and 1237 for false.
        int result = this.province.hashCode();
        result = result * 31 + (this.name == null ? 0 : this.name.hashCode());
        result = result * 31 + (this.box == null ? 0 : this.box.hashCode());
        result = result * 31 + (this.rings == null ? 0 : this.rings.hashCode());
        result = result * 31 + Integer.hashCode(this.scale);
        return result * 31 + Boolean.hashCode(this.fallback);
    }

    @Override
    public final String toString() {
        return "Zona(prov=" + this.province + ", nombre=" + this.name + ", caja=" + this.box + ", anillos=" + this.rings
                + ", q=" + this.scale + ", respaldo=" + this.fallback + ")";
    }
}
