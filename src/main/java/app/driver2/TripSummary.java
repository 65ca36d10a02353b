package app.driver2;

/**
 * Immutable holder for a trip's display strings. nota is the only field not passed to f1.h_2.e,
 * and hashCode treats a null nota as 0.
 */
public final class TripSummary {
    public final String kmTotal;
    public final String kmPedidos;
    public final String velProm;
    public final String velMax;
    public final String nota;

    public TripSummary(String kmTotal, String kmPedidos, String velProm, String velMax, String nota) {
        f1.h_2.e(kmTotal, "kmTotal");
        f1.h_2.e(kmPedidos, "kmPedidos");
        f1.h_2.e(velProm, "velProm");
        f1.h_2.e(velMax, "velMax");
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
        if (!f1.h_2.a(this.kmTotal, texto.kmTotal)) {
            return false;
        }
        if (!f1.h_2.a(this.kmPedidos, texto.kmPedidos)) {
            return false;
        }
        if (!f1.h_2.a(this.velProm, texto.velProm)) {
            return false;
        }
        if (!f1.h_2.a(this.velMax, texto.velMax)) {
            return false;
        }
        return f1.h_2.a(this.nota, texto.nota);
    }

    @Override
    public final int hashCode() {
        // Must stay in step with equals: a field added there has to be folded into this
        // 31-multiplier chain too, or equal objects could hash differently.
        int b = g.d_2.b(this.velMax, g.d_2.b(this.velProm, g.d_2.b(this.kmPedidos, this.kmTotal.hashCode() * 31, 31), 31), 31);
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
        // The printed label is "Texto(", not the class name.
        StringBuilder n = D1.b_2.n("Texto(kmTotal=", str, ", kmPedidos=", str2, ", velProm=");
        D1.b_2.v(n, str3, ", velMax=", str4, ", nota=");
        return l.d_2.c(n, str5, ")");
    }
}
