/*
 * Reply record with a numeric code, a reason, an optional notice, a capture, a validity flag and
 * three mutable extras set after construction. equals and hashCode use only the five constructor
 * fields. Two replies that differ only in estado, nueva or mensaje therefore compare equal.
 * getError exposes motivo.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class RespuestaFoto {
    public final int codigo;
    public final String motivo;
    public final String aviso;
    public final String captura;
    public final Boolean vigente;
    /** "estado", "nueva" and "mensaje" of the reply, when it has them (not part of equals). */
    public String estado;
    public Boolean nueva;
    public String mensaje;

    public RespuestaFoto(int codigo, String motivo, String aviso, String captura, Boolean vigente) {
        this.codigo = codigo;
        this.motivo = motivo;
        this.aviso = aviso;
        this.captura = captura;
        this.vigente = vigente;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RespuestaFoto)) {
            return false;
        }
        RespuestaFoto respuestaFoto = (RespuestaFoto) obj;
        if (this.codigo != respuestaFoto.codigo) {
            return false;
        }
        if (!Intrinsics.areEqual(this.motivo, respuestaFoto.motivo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.aviso, respuestaFoto.aviso)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.captura, respuestaFoto.captura)) {
            return false;
        }
        return Intrinsics.areEqual(this.vigente, respuestaFoto.vigente);
    }

    @Override
    public final int hashCode() {
        // motivo's hashCode is called directly, so motivo must be non-null here; aviso, captura
        // and vigente hash as 0 when null.
        int iB = (Integer.hashCode(this.codigo) * 31 + this.motivo.hashCode()) * 31;
        String str = this.aviso;
        int iHashCode = (iB + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.captura;
        int iHashCode2 = (iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        Boolean bool = this.vigente;
        // For example, codigo 200 with aviso, captura and vigente all null gives (6200 +
        // motivo.hashCode()) × 29791, wrapped to int.
        return iHashCode2 + (bool != null ? bool.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RespuestaFoto(codigo=");
        sb.append(this.codigo);
        sb.append(", motivo=");
        sb.append(this.motivo);
        sb.append(", aviso=");
        sb.append(this.aviso).append(", captura=").append(this.captura).append(", vigente=");
        sb.append(this.vigente);
        sb.append(")");
        return sb.toString();
    }

    /** The error code, under the name PhotoQueue reads. */
    public final String getError() {
        // The value is motivo as stored, possibly null; the int codigo is not involved.
        return this.motivo;
    }
}
