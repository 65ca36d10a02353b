/*
 * Immutable value pairing a non-null text payload with a byte count. Equality and hashing use both
 * fields, so equal items collapse in hash-based collections.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class AdSearchItem {
    public final String payload;
    public final long byteCount;

    public AdSearchItem(long byteCount, String v) {
        Intrinsics.checkNotNullParameter(v, "v");
        this.payload = v;
        this.byteCount = byteCount;
    }

    @Override
    public boolean equals(Object obj) {
        boolean c;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdSearchItem)) {
            return false;
        }
        AdSearchItem other = (AdSearchItem) obj;
        c = Intrinsics.areEqual(this.payload, other.payload);
        if (!c) {
            return false;
        }
        if (this.byteCount != other.byteCount) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is the payload hash times 31 plus Long.hashCode(byteCount), which folds the
        // long's high and low 32 bits together. For example, a payload hash of 2 and a count of 5
        // gives 67.
        int iHashCode = this.payload.hashCode() * 31;
        return Long.hashCode(this.byteCount) + iHashCode;
    }

    @Override
    public String toString() {
        return "AnuncioBusca(v=" + this.payload + ", bytes=" + this.byteCount + ")";
    }
}
