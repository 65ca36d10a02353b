/*
 * Keeps five display strings for a trip summary with value semantics: equal fields give equal
 * objects and equal hashes, and toString prints each field under a Spanish label.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable holder for a trip's display strings. nota is the only field not null-checked,
 * and hashCode treats a null nota as 0.
 */
public final class TripSummary {
    public final String kmTotal;
    public final String kmPedidos;
    public final String velProm;
    public final String velMax;
    public final String nota;

    public TripSummary(String kmTotal, String kmPedidos, String velProm, String velMax, String nota) {
        // Each of the four required strings throws at construction when null, so hashCode can call
        // their hashCode directly.
        Intrinsics.checkNotNullParameter(kmTotal, "kmTotal");
        Intrinsics.checkNotNullParameter(kmPedidos, "kmPedidos");
        Intrinsics.checkNotNullParameter(velProm, "velProm");
        Intrinsics.checkNotNullParameter(velMax, "velMax");
        this.kmTotal = kmTotal;
        this.kmPedidos = kmPedidos;
        this.velProm = velProm;
        this.velMax = velMax;
        this.nota = nota;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TripSummary)) {
            return false;
        }
        TripSummary texto = (TripSummary) obj;
        // Fields are compared in declaration order, and the first difference returns false.
        if (!Intrinsics.areEqual(this.kmTotal, texto.kmTotal)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kmPedidos, texto.kmPedidos)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.velProm, texto.velProm)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.velMax, texto.velMax)) {
            return false;
        }
        return Intrinsics.areEqual(this.nota, texto.nota);
    }

    @Override
    public final int hashCode() {
        // A standard 31-multiplier fold over the four required fields; the result is multiplied by
        // 31 once more before nota's hash is added.
        int b = (((this.kmTotal.hashCode() * 31 + this.kmPedidos.hashCode()) * 31 + this.velProm.hashCode()) * 31 + this.velMax.hashCode()) * 31;
        String str = this.nota;
        return b + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        String str = this.kmTotal;
        String str2 = this.kmPedidos;
        String str3 = this.velProm;
        String str4 = this.velMax;
        String str5 = this.nota;
        // The printed label is "Texto", not the class name.
        StringBuilder n = new StringBuilder("Texto(kmTotal=").append(str).append(", kmPedidos=").append(str2).append(", velProm=");
        n.append(str3).append(", velMax=").append(str4).append(", nota=");
        n.append(str5);
        n.append(")");
        return n.toString();
    }
}
