package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a version string with a byte count. Two instances are equal only when both match.
 */
public final class AdVersionInfo {
    public final String version;
    public final long sizeBytes;

    public AdVersionInfo(long j, String v) {
        Intrinsics.checkNotNullParameter(v, "v");
        this.version = v;
        this.sizeBytes = j;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdVersionInfo)) {
            return false;
        }
        AdVersionInfo adVersionInfo = (AdVersionInfo) o;
        if (!Intrinsics.areEqual(this.version, adVersionInfo.version) || this.sizeBytes != adVersionInfo.sizeBytes) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int iHashCode = this.version.hashCode() * 31;
        long j = this.sizeBytes;
        // Folds the high and low 32 bits of bytes together with XOR, the same result as
        // Long.hashCode.
        return ((int) (j ^ (j >>> 32))) + iHashCode;
    }

    @Override
    public final String toString() {
        return "AnuncioNumeros(v=" + this.version + ", bytes=" + this.sizeBytes + ")";
    }
}
