/*
 * Value holder for a trip notice: a nullable trip id, a non-null type and a timestamp. equals,
 * hashCode and toString all use these three fields, so equal notices hash alike and work as set or
 * map keys.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class TripNotice {

    public final String viajeId;
    public final String tipo;

    public final long ts;

    /**
     * The timestamp comes first in the parameters, unlike the field order. A null tipo throws
     * before any field is set.
     */
    public TripNotice(long timestamp, String viajeId, String tipo) {
        super();
        Intrinsics.checkNotNullParameter(tipo, "tipo");
        this.viajeId = viajeId;
        this.tipo = tipo;
        this.ts = timestamp;
    }

    @Override
    public final boolean equals(Object other) {
        boolean sameTipo = false;
        if (this == other) {
            return true;
        } else if (!(other instanceof TripNotice)) {
            return false;
        } else {
            TripNotice otherNotice = (TripNotice)other;
            // areEqual treats two null trip ids as equal.
            if (!Intrinsics.areEqual(this.viajeId, otherNotice.viajeId)) {
                return false;
            } else {
                if (Intrinsics.areEqual(this.tipo, otherNotice.tipo)) {
                    sameTipo = true;
                }

                if (!sameTipo) {
                    return false;
                } else {
                    return this.ts == otherNotice.ts;
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        int h = this.viajeId == null ? 0 : this.viajeId.hashCode();
        // For example, a null id, tipo "x" and ts 0 give (0*31 + 120) * 31 = 3720, plus
        // Long.hashCode(0) = 0, so the hash is 3720.
        h = (h * 31 + this.tipo.hashCode()) * 31;
        return Long.hashCode(this.ts) + h;
    }

    @Override
    public final String toString() {
        // A null trip id prints as "null", for example "Aviso(viajeId=null, tipo=x, ts=0)".
        StringBuilder sb = new StringBuilder("Aviso(viajeId=").append(this.viajeId).append(", tipo=").append(this
                .tipo).append(", ts=");
        long ts = this.ts;
        return sb.append(ts).append(")").toString();
    }
}
