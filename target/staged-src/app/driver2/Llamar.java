package app.driver2;

import D1.Formatter;
import f1.Intrinsics;
import l.Joiner;

/**
 * Call action made of a label, an enabled flag and an explanation. Both strings go through
 * Intrinsics.e.
 */
public final class Llamar {
    public final String texto;
    public final boolean activo;
    public final String explicacion;

    /**
     * The parameter order differs from the field order, so the flag is passed last.
     */
    public Llamar(String texto, String explicacion, boolean activo) {
        Intrinsics.e(texto, "texto");
        Intrinsics.e(explicacion, "explicacion");
        this.texto = texto;
        this.activo = activo;
        this.explicacion = explicacion;
    }

    public final String getTexto() {
        return this.texto;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal when it is the same instance, or when texto, activo and explicacion all match.
        if (this != obj) {
            if (obj instanceof Llamar) {
                Llamar llamar = (Llamar) obj;
                if (Intrinsics.a(this.texto, llamar.texto) && this.activo == llamar.activo && Intrinsics.a(this.explicacion, llamar.explicacion)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash combines texto, then activo, then explicacion, in the same order as equals.
        return this.explicacion.hashCode() + Formatter.hashBoolean(this.activo, this.texto.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sbN = new StringBuilder("Llamar(texto=").append(this.texto).append(", activo=");
        sbN.append(this.activo);
        sbN.append(", explicacion=");
        return Joiner.finish(sbN, this.explicacion, ")");
    }
}
