/*
 * Holds a seal id with before and current counts, a cup count and a long named monoTime, and
 * compares and hashes over all five fields. Only current has an accessor; the other fields are
 * read directly.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class Seal {
    public final String sealId;
    public final int before;
    public final int current;
    public final int cupCount;
    public final long monoTime;

    public Seal(String id, int before, int current, int cupCount, long monoTime) {
        this.sealId = id;
        this.before = before;
        this.current = current;
        this.cupCount = cupCount;
        this.monoTime = monoTime;
    }

    public final int getCurrent() {
        return this.current;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Seal)) {
            return false;
        }
        Seal seal = (Seal) obj;
        if (!Intrinsics.areEqual(this.sealId, seal.sealId)) {
            return false;
        }
        if (this.before != seal.before) {
            return false;
        }
        if (this.current != seal.current) {
            return false;
        }
        if (this.cupCount != seal.cupCount) {
            return false;
        }
        return this.monoTime == seal.monoTime;
    }

    @Override
    public final int hashCode() {
        // Folds sealId, before, current and cupCount with factor 31, then multiplies by 31 and
        // adds the hash of monoTime. sealId must be non-null here, although equals accepts null.
        return Long.hashCode(this.monoTime) + (((this.sealId.hashCode() * 31 + Integer.hashCode(this.before)) * 31 + Integer.hashCode(this.current)) * 31 + Integer.hashCode(this.cupCount)) * 31;
    }

    @Override
    public final String toString() {
        // The output reads Sello(id=…, antes=…, ahora=…, cup=…, mono=…), in field order.
        StringBuilder sb = new StringBuilder("Sello(id=");
        sb.append(this.sealId);
        sb.append(", antes=");
        sb.append(this.before);
        sb.append(", ahora=");
        sb.append(this.current).append(", cup=").append(this.cupCount).append(", mono=");
        return sb.append(this.monoTime).append(")").toString();
    }
}
