/*
 * Immutable record describing one finished queue or trip row: an id, the end time, whether it was
 * completed, a reason, the two addresses, the distance, type and payment, an optional price, and
 * several money amounts and a percentage. The constructor takes eighteen values. It also copies
 * them into English-named alias fields, several of which share one source: fin feeds endTime, end
 * and createdAt; de feeds fromAddress and origin; a feeds toAddress and destination; abona feeds
 * paid and pays. id, km and promo have no alias. equals, hashCode and toString look only at the
 * eighteen original fields. This stays consistent because every alias is set once from its source
 * and is final.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class QueueRow2 {
    public final String id;
    public final long fin;
    public final boolean completado;
    public final String motivo;
    public final String de;
    public final String a;
    public final double km;
    public final String tipo;
    public final String pago;
    /**
     * The only nullable numeric field. hashCode counts null as 0, and equals compares it with
     * areEqual.
     */
    public final Integer precio;
    public final int promo;
    public final int saldo;
    public final int cobrado;
    public final int abona;
    public final int comision;
    public final double pct;
    public final int queda;
    public final int recargo;
    /** The same values under the names the history screen, the sync job and the history helpers read. */
    public final long endTime;
    public final long end;
    public final long createdAt;
    public final boolean completed;
    public final String reason;
    public final String fromAddress;
    public final String origin;
    public final String toAddress;
    public final String destination;
    public final String type;
    public final String payment;
    public final Integer price;
    public final int balance;
    public final int charged;
    public final int paid;
    public final int pays;
    public final int commission;
    public final double percent;
    public final int remaining;
    public final int surcharge;

    /**
     * Arguments are positional and several share a type, so swapping two int amounts, such as
     * cobrado and abona, still compiles.
     */
    public QueueRow2(String id, long fin, boolean completado, String motivo, String de, String a, double km, String tipo, String pago, Integer precio, int promo, int saldo, int cobrado, int abona, int comision, double pct, int queda, int recargo) {
        this.id = id;
        this.fin = fin;
        this.completado = completado;
        this.motivo = motivo;
        this.de = de;
        this.a = a;
        this.km = km;
        this.tipo = tipo;
        this.pago = pago;
        this.precio = precio;
        this.promo = promo;
        this.saldo = saldo;
        this.cobrado = cobrado;
        this.abona = abona;
        this.comision = comision;
        this.pct = pct;
        this.queda = queda;
        this.recargo = recargo;
        // Assigned after the originals. Each alias holds the same primitive or the same reference
        // as its source.
        this.endTime = fin;
        this.end = fin;
        this.createdAt = fin;
        this.completed = completado;
        this.reason = motivo;
        this.fromAddress = de;
        this.origin = de;
        this.toAddress = a;
        this.destination = a;
        this.type = tipo;
        this.payment = pago;
        this.price = precio;
        this.balance = saldo;
        this.charged = cobrado;
        this.paid = abona;
        this.pays = abona;
        this.commission = comision;
        this.percent = pct;
        this.remaining = queda;
        this.surcharge = recargo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QueueRow2)) {
            return false;
        }
        QueueRow2 queueRow2 = (QueueRow2) obj;
        // The doubles km and pct are compared with Double.compare. This means NaN equals NaN,
        // while 0.0 and -0.0 differ.
        if (Intrinsics.areEqual(this.id, queueRow2.id) && this.fin == queueRow2.fin && this.completado == queueRow2.completado && Intrinsics.areEqual(this.motivo, queueRow2.motivo) && Intrinsics.areEqual(this.de, queueRow2.de) && Intrinsics.areEqual(this.a, queueRow2.a) && Double.compare(this.km, queueRow2.km) == 0 && Intrinsics.areEqual(this.tipo, queueRow2.tipo) && Intrinsics.areEqual(this.pago, queueRow2.pago) && Intrinsics.areEqual(this.precio, queueRow2.precio) && this.promo == queueRow2.promo && this.saldo == queueRow2.saldo && this.cobrado == queueRow2.cobrado && this.abona == queueRow2.abona && this.comision == queueRow2.comision && Double.compare(this.pct, queueRow2.pct) == 0 && this.queda == queueRow2.queda && this.recargo == queueRow2.recargo) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step adds one field's hash and multiplies by 31, in declaration order.
        int hash = (this.id.hashCode() * 31 + Long.hashCode(this.fin)) * 31;
        hash = (hash + Boolean.hashCode(this.completado)) * 31;
        // motivo, de, a, tipo and pago are dereferenced, so hashCode needs them non-null even
        // though equals uses null-safe areEqual on them.
        hash = (hash + this.motivo.hashCode()) * 31;
        hash = (hash + this.de.hashCode()) * 31;
        hash = (hash + this.a.hashCode()) * 31;
        // Double.hashCode hashes the bit pattern, which matches the Double.compare equality used
        // in equals.
        hash = (hash + Double.hashCode(this.km)) * 31;
        hash = (hash + this.tipo.hashCode()) * 31;
        hash = (hash + this.pago.hashCode()) * 31;
        Integer num = this.precio;
        int iHashCode;
        if (num == null) {
            iHashCode = 0;
        } else {
            iHashCode = num.hashCode();
        }
        hash = (hash + iHashCode) * 31;
        hash = (hash + Integer.hashCode(this.promo)) * 31;
        hash = (hash + Integer.hashCode(this.saldo)) * 31;
        hash = (hash + Integer.hashCode(this.cobrado)) * 31;
        hash = (hash + Integer.hashCode(this.abona)) * 31;
        hash = (hash + Integer.hashCode(this.comision)) * 31;
        hash = (hash + Double.hashCode(this.pct)) * 31;
        hash = (hash + Integer.hashCode(this.queda)) * 31;
        // The last field is added without a further multiply by 31, which ends the fold.
        return Integer.hashCode(this.recargo) + hash;
    }

    @Override
    public final String toString() {
        // The label is "Fila", and only the eighteen original fields appear, in constructor order.
        StringBuilder sb = new StringBuilder("Fila(id=");
        sb.append(this.id);
        sb.append(", fin=");
        sb.append(this.fin);
        sb.append(", completado=");
        sb.append(this.completado);
        sb.append(", motivo=");
        sb.append(this.motivo);
        sb.append(", de=").append(this.de).append(", a=").append(this.a);
        sb.append(", km=").append(this.km).append(", tipo=");
        sb.append(this.tipo).append(", pago=").append(this.pago).append(", precio=");
        sb.append(this.precio);
        sb.append(", promo=");
        sb.append(this.promo);
        sb.append(", saldo=");
        sb.append(this.saldo).append(", cobrado=").append(this.cobrado).append(", abona=");
        sb.append(this.abona).append(", comision=").append(this.comision).append(", pct=");
        return sb.append(this.pct).append(", queda=").append(this.queda).append(", recargo=").append(this.recargo).append(")").toString();
    }
}
