/*
 * Value pair of a Case and a text, compared and hashed by both fields. caso may be null and then
 * hashes as 0, while texto's hashCode is called directly.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class Hecho {
    public final Case caso;
    public final String texto;

    public Hecho(Case caso, String texto) {
        this.caso = caso;
        this.texto = texto;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Hecho)) {
            return false;
        }
        Hecho hecho = (Hecho) obj;
        if (!Intrinsics.areEqual(this.caso, hecho.caso)) {
            return false;
        }
        return Intrinsics.areEqual(this.texto, hecho.texto);
    }

    @Override
    public final int hashCode() {
        Case caso = this.caso;
        // For example, caso null gives texto.hashCode(); otherwise the result is 31 ×
        // caso.hashCode() + texto.hashCode().
        return this.texto.hashCode() + ((caso == null ? 0 : caso.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "Hecho(caso=" + this.caso + ", texto=" + this.texto + ")";
    }
}
