/*
 * Immutable record of one trip case: trip id, origin, destination, time, text, two long values and
 * an optional response. withResp makes a copy with a new response. equals, hashCode and toString
 * cover all eight fields in declaration order, so two cases are equal only when every field
 * matches. hora and texto are required, and the other strings may be null.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class Case {
    public final String viajeId;
    public final String origen;
    public final String destino;
    public final String hora;
    public final String texto;
    public final long ts;
    public final long rec;
    public final String resp;

    /**
     * hora and texto must be non-null, and a null for either fails here; viajeId, origen, destino
     * and resp accept null.
     */
    public Case(String viajeId, String origen, String destino, String hora, String texto, long ts, long rec, String resp) {
        Intrinsics.checkNotNullParameter(hora, "hora");
        Intrinsics.checkNotNullParameter(texto, "texto");
        this.viajeId = viajeId;
        this.origen = origen;
        this.destino = destino;
        this.hora = hora;
        this.texto = texto;
        this.ts = ts;
        this.rec = rec;
        this.resp = resp;
    }

    /**
     * Builds a new Case from every field of caso except resp, which takes the given value, null
     * allowed; caso itself is not changed. Example: a case with resp null passed with "ok" gives a
     * copy matching it in the other seven fields, with resp "ok".
     */
    public static Case withResp(Case caso, String resp) {
        String viajeId = caso.viajeId;
        String origen = caso.origen;
        String destino = caso.destino;
        String hora = caso.hora;
        String texto = caso.texto;
        long ts = caso.ts;
        long rec = caso.rec;
        // These repeat the constructor's checks on values that already passed them when caso was
        // built.
        Intrinsics.checkNotNullParameter(hora, "hora");
        Intrinsics.checkNotNullParameter(texto, "texto");
        return new Case(viajeId, origen, destino, hora, texto, ts, rec, resp);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Case)) {
            return false;
        }
        Case x = (Case) other;
        if (!Intrinsics.areEqual(this.viajeId, x.viajeId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.origen, x.origen)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.destino, x.destino)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hora, x.hora)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.texto, x.texto)) {
            return false;
        }
        // The two long values are primitives, so they are compared with != and need no null
        // handling.
        if (this.ts != x.ts) {
            return false;
        }
        if (this.rec != x.rec) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resp, x.resp)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // viajeId, origen and destino are not null-checked in the constructor, so null counts as 0
        // for them here.
        int result = (this.viajeId == null ? 0 : this.viajeId.hashCode()) * 31;
        int withOrigen = (result + (this.origen == null ? 0 : this.origen.hashCode())) * 31;
        int withDestino = (withOrigen + (this.destino == null ? 0 : this.destino.hashCode())) * 31;
        int withHora = (withDestino + this.hora.hashCode()) * 31;
        // Each step multiplies the running total by 31 before the next field is added, the same
        // fold as the earlier fields, so field order changes the result.
        int withTimes = (((withHora + this.texto.hashCode()) * 31 + Long.hashCode(this.ts)) * 31 + Long.hashCode(this.rec)) * 31;
        String resp = this.resp;
        return withTimes + (resp == null ? 0 : resp.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Caso(viajeId=").append(this.viajeId).append(", origen=").append(this.origen).append(", destino=");
        sb.append(this.destino).append(", hora=").append(this.hora).append(", texto=");
        sb.append(this.texto);
        sb.append(", ts=");
        sb.append(this.ts);
        sb.append(", rec=");
        sb.append(this.rec);
        sb.append(", resp=");
        return sb.append(this.resp).append(")").toString();
    }
}
