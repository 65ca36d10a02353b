package app.driver2;

/**
 * Value holder. Equality covers all five fields, including ts, so one trip rejected at two
 * different times gives two unequal records.
 */
public final class Rejection {
    public final String viajeId;
    public final Integer metros;
    public final int radioM;
    public final String motivo;
    public final long ts;

    public Rejection(String str, Integer num, int i, String str2, long j) {
        this.viajeId = str;
        this.metros = num;
        this.radioM = i;
        this.motivo = str2;
        this.ts = j;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Rejection)) {
            return false;
        }
        Rejection rejection = (Rejection) o;
        if (!f1.h_2.a(this.viajeId, rejection.viajeId) || !f1.h_2.a(this.metros, rejection.metros) || this.radioM != rejection.radioM || !f1.h_2.a(this.motivo, rejection.motivo)) {
            return false;
        }
        return this.ts == rejection.ts;
    }

    public final int hashCode() {
        // viajeId must be non-null here; a null metros hashes as 0.
        int iHashCode = this.viajeId.hashCode() * 31;
        Integer num = this.metros;
        return Long.hashCode(this.ts) + g.d_2.b(this.motivo, D1.b_2.b(this.radioM, (iHashCode + (num == null ? 0 : num.hashCode())) * 31, 31), 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Rechazo(viajeId=");
        sb.append(this.viajeId);
        sb.append(", metros=");
        sb.append(this.metros);
        sb.append(", radioM=");
        sb.append(this.radioM);
        sb.append(", motivo=");
        sb.append(this.motivo);
        sb.append(", ts=");
        return D1.b_2.k(sb, this.ts, ")");
    }
}
