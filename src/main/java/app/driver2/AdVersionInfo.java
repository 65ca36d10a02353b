/*
 * Immutable pair of a version string and a byte count, compared and hashed by value. version and
 * sizeBytes are set from the same arguments as v and bytes, so either pair of names reads the same
 * data.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class AdVersionInfo {
    public final String v;
    public final long bytes;
    /** v and bytes under the names callers read. */
    public final String version;
    public final long sizeBytes;

    public AdVersionInfo(long j, String v) {
        Intrinsics.checkNotNullParameter(v, "v");
        this.v = v;
        this.bytes = j;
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
        if (!Intrinsics.areEqual(this.v, adVersionInfo.v) || this.bytes != adVersionInfo.bytes) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int iHashCode = this.v.hashCode() * 31;
        long j = this.bytes;
        // The hash is 31 times the string hash plus the long folded to an int by XOR of its upper
        // and lower halves. For bytes = 5 the folded part is just 5.
        return ((int) (j ^ (j >>> 32))) + iHashCode;
    }

    @Override
    public final String toString() {
        return "AnuncioNumeros(v=" + this.v + ", bytes=" + this.bytes + ")";
    }
}
