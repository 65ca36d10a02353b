/*
 * Value row with a label, a main text, a secondary flag, a pin and an optional reference. The full
 * constructor requires non-null etiqueta, principal and pin. The short constructor sets pin and
 * referencia to "" and can force secundaria to false. equals and hashCode cover all five fields.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class Fila {
    public final String etiqueta;
    public final String principal;
    public final boolean secundaria;
    public final String pin;
    public final String referencia;

    public Fila(String etiqueta, String principal, String pin, String referencia, boolean secundaria) {
        Intrinsics.checkNotNullParameter(etiqueta, "etiqueta");
        Intrinsics.checkNotNullParameter(principal, "principal");
        Intrinsics.checkNotNullParameter(pin, "pin");
        this.etiqueta = etiqueta;
        this.principal = principal;
        this.secundaria = secundaria;
        this.pin = pin;
        this.referencia = referencia;
    }

    public Fila(int mask, String etiqueta, String principal, boolean secundaria) {
        // The 4 bit of mask overrides secundaria with false. For example, mask 4 with true gives
        // false, while mask 0 keeps true. referencia becomes "", not null.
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
        if (!Intrinsics.areEqual(this.etiqueta, fila.etiqueta)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.principal, fila.principal)) {
            return false;
        }
        if (this.secundaria != fila.secundaria) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pin, fila.pin)) {
            return false;
        }
        return Intrinsics.areEqual(this.referencia, fila.referencia);
    }

    @Override
    public final int hashCode() {
        // Fields combine with the 31 multiplier in the order etiqueta, principal, secundaria, pin,
        // referencia; only a null referencia counts as 0.
        return (this.referencia == null ? 0 : this.referencia.hashCode()) + (((((this.etiqueta.hashCode() * 31 + this.principal.hashCode()) * 31) + Boolean.hashCode(this.secundaria)) * 31 + this.pin.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return new StringBuilder("Fila(etiqueta=").append(this.etiqueta).append(", principal=").append(this.principal).append(", secundaria=").append(this.secundaria).append(", pin=")
                .append(this.pin).append(", referencia=").append(this.referencia).append(")").toString();
    }
}
