/*
 * Value object for a call action, compared by label, flag and explanation in equals and hashCode;
 * getTexto exposes the label.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Call action made of a label, an enabled flag and an explanation. Both strings go through
 * Intrinsics.checkNotNullParameter.
 */
public final class Llamar {
    public final String texto;
    public final boolean activo;
    public final String explicacion;

    /**
     * Parameter order differs from field order: explicacion comes before activo.
     */
    public Llamar(String texto, String explicacion, boolean activo) {
        Intrinsics.checkNotNullParameter(texto, "texto");
        Intrinsics.checkNotNullParameter(explicacion, "explicacion");
        this.texto = texto;
        this.activo = activo;
        this.explicacion = explicacion;
    }

    public final String getTexto() {
        return this.texto;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity returns true at once; otherwise obj must be a Llamar with equal texto, the same
        // activo and equal explicacion.
        if (this != obj) {
            if (obj instanceof Llamar) {
                Llamar llamar = (Llamar) obj;
                if (Intrinsics.areEqual(this.texto, llamar.texto) && this.activo == llamar.activo && Intrinsics.areEqual(this.explicacion, llamar.explicacion)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is (31 × texto.hashCode() + activo's hash) × 31 + explicacion.hashCode().
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return this.explicacion.hashCode() + (this.texto.hashCode() * 31 + Boolean.hashCode(this.activo)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sbN = new StringBuilder("Llamar(texto=").append(this.texto).append(", activo=");
        sbN.append(this.activo);
        sbN.append(", explicacion=");
        return sbN.append(this.explicacion).append(")").toString();
    }
}
