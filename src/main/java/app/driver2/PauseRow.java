/*
 * Immutable pair of titulo and sub, with titulo also exposed as label; equality and hash use
 * titulo and sub.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class PauseRow {

    public final String titulo;
    public final String sub;
    /** titulo under the name TurnCheckTask reads. */
    public final String label;

    public PauseRow(String titulo, String sub) {
        this.titulo = titulo;
        this.sub = sub;
        this.label = titulo;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof PauseRow))
            return false;
        PauseRow other = (PauseRow) o;
        if (!Intrinsics.areEqual(titulo, other.titulo))
            return false;
        return Intrinsics.areEqual(sub, other.sub);
    }

    @Override
    public final int hashCode() {
        // titulo and sub must both be non-null here, though equals accepts null for either. The
        // result is 31 times titulo's hash plus sub's hash.
        int result = titulo.hashCode();
        result = 31 * result + sub.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "FilaPausa(titulo=" + titulo + ", sub=" + sub + ")";
    }
}
