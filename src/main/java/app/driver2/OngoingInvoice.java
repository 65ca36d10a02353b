/*
 * Value record of an invoice in progress, with final fields for a name, timestamp, generation,
 * queue list, attempt count and offline flag. equals and hashCode use all six fields, and the
 * queue is compared by its own equals, so two records match only when every field does. toString
 * prints the fields under short labels taken from the constructor's parameter names.
 */
package app.driver2;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class OngoingInvoice {
    public final String name;
    public final int attempts;
    public final int generation;
    public final List queue;
    public final long timestamp;

    /**
     * Only the name is null-checked. The queue is stored as given, and equals and hashCode call
     * methods on it, so it must not be null.
     */
    public OngoingInvoice(final String n, final long s, final int gen, final List q, final int intentos, final boolean sinDisco) {
        Intrinsics.checkNotNullParameter(n, "n");
        this.name = n;
        this.timestamp = s;
        this.generation = gen;
        this.queue = q;
        this.attempts = intentos;
        this.offline = sinDisco;
    }

    public final boolean offline;

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof OngoingInvoice)) {
                return false;
            }
            final OngoingInvoice ongoingInvoice = (OngoingInvoice)o;
            if (!Intrinsics.areEqual(this.name, ongoingInvoice.name) || this.timestamp != ongoingInvoice.timestamp || this.generation != ongoingInvoice.generation || !this.queue.equals(ongoingInvoice.queue) || this.attempts != ongoingInvoice.attempts || this.offline != ongoingInvoice.offline) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds name, timestamp, generation, queue and attempts in that order, multiplying by 31
        // at each step, then adds the offline flag's hash.
        return Boolean.hashCode(this.offline) + ((((((this.name.hashCode() * 31 + Long.hashCode(this.timestamp)) * 31 + Integer.hashCode(this.generation)) * 31) + this.queue.hashCode()) * 31 + Integer.hashCode(this.attempts)) * 31);

    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("InvEnCurso(n=");
        sb.append(this.name);
        sb.append(", s=");
        sb.append(this.timestamp);
        sb.append(", gen=");
        sb.append(this.generation);
        sb.append(", q=");
        sb.append(this.queue);
        sb.append(", intentos=");
        sb.append(this.attempts);
        sb.append(", sinDisco=");
        sb.append(this.offline);
        sb.append(")");
        return sb.toString();
    }
}
