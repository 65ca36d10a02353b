/*
 * Immutable notice with an optional title and a required text, compared by value. equals and
 * hashCode both use the two fields, so equal notices hash alike, and a null titulo adds 0 to the
 * hash.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class Aviso {
    public final String titulo;
    public final String texto;

    /**
     * Only texto goes through Intrinsics.checkNotNullParameter. titulo is stored as given.
     */
    public Aviso(String titulo, String texto) {
        Intrinsics.checkNotNullParameter(texto, "texto");
        this.titulo = titulo;
        this.texto = texto;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Aviso)) {
            return false;
        }
        Aviso aviso = (Aviso) obj;
        if (!Intrinsics.areEqual(this.titulo, aviso.titulo)) {
            return false;
        }
        return Intrinsics.areEqual(this.texto, aviso.texto);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 × titulo.hashCode() + texto.hashCode(); with titulo null it is just
        // texto.hashCode().
        return this.texto.hashCode() + ((this.titulo == null ? 0 : this.titulo.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "Aviso(titulo=" + this.titulo + ", texto=" + this.texto + ")";
    }
}
