package app.driver2;

import D1.Formatter;
import f1.Intrinsics;
import g.Strings;
import l.Joiner;

public final class Fila {
    public final String etiqueta;
    public final String principal;
    public final boolean secundaria;
    public final String pin;
    public final String referencia;

    /**
     * Arguments come in a different order from the fields, with secundaria last.
     */
    public Fila(String etiqueta, String principal, String pin, String referencia, boolean secundaria) {
        Intrinsics.e(etiqueta, "etiqueta");
        Intrinsics.e(principal, "principal");
        Intrinsics.e(pin, "pin");
        this.etiqueta = etiqueta;
        this.principal = principal;
        this.secundaria = secundaria;
        this.pin = pin;
        this.referencia = referencia;
    }

    /**
     * pin and referencia become empty strings. Bit 4 of mask forces secundaria to false: mask 4
     * with true gives false, while mask 0 keeps the argument.
     */
    public Fila(int mask, String etiqueta, String principal, boolean secundaria) {
        this(etiqueta, principal, "", "", (mask & 4) != 0 ? false : secundaria);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Fila)) {
            return false;
        }
        Fila fila = (Fila) obj;
        if (!Intrinsics.a(this.etiqueta, fila.etiqueta)) {
            return false;
        }
        if (!Intrinsics.a(this.principal, fila.principal)) {
            return false;
        }
        if (this.secundaria != fila.secundaria) {
            return false;
        }
        if (!Intrinsics.a(this.pin, fila.pin)) {
            return false;
        }
        return Intrinsics.a(this.referencia, fila.referencia);
    }

    @Override
    public final int hashCode() {
        // The hash combines etiqueta, principal, secundaria, pin and referencia, in the same order
        // as equals.
        return this.referencia.hashCode() + Strings.mixHash(this.pin, Formatter.hashBoolean(this.secundaria, Strings.mixHash(this.principal, this.etiqueta.hashCode() * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        return Joiner.finish(Formatter.builderOf("Fila(etiqueta=", this.etiqueta, ", principal=", this.principal, ", secundaria=").append(this.secundaria).append(", pin=")
                .append(this.pin).append(", referencia="), this.referencia, ")");
    }
}
