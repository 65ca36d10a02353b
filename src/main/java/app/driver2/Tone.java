/*
 * Pairs a stored tone key, clave, with its display name, nombre. Equality and hashing use only
 * these two strings, and key is set to clave once in the constructor.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/** A tone entry: stored key plus display name. */
public final class Tone {
    public final String clave;
    public final String nombre;
    /** clave under the name callers read. */
    public final String key;

    public Tone(String clave, String nombre) {
        this.clave = clave;
        this.nombre = nombre;
        // key is always the same string as clave, so leaving it out of equals and hashCode loses
        // nothing.
        this.key = clave;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        else if (!(other instanceof Tone))
            return false;
        Tone that = (Tone) other;
        if (!Intrinsics.areEqual(clave, that.clave))
            return false;
        return Intrinsics.areEqual(nombre, that.nombre);
    }

    @Override
    public final int hashCode() {
        // The hash is clave's hash times 31 plus nombre's hash. For clave "a" and nombre "b", that
        // is 97 * 31 + 98 = 3105.
        int result = this.clave.hashCode();
        return result * 31 + this.nombre.hashCode();
    }

    @Override
    public final String toString() {
        return "Tono(clave=" + clave + ", nombre=" + nombre + ")";
    }
}
