/*
 * Immutable pieces of an address: a required principal line, two flags and an optional reference.
 * Two extra fields, detail and text, mirror reference and principal under other names. Equality,
 * hashing and printing use only the four constructor values.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class ParsedAddress {
    public final String principal;
    public final boolean written;
    public final boolean hasPoint;
    public final String reference;
    /** reference under the name OfertaDetailsAction reads. */
    public final String detail;
    /** principal under the name LocationPoint reads. */
    public final String text;

    public ParsedAddress(String principal, boolean written, boolean hasPoint, String reference) {
        // The principal is null-checked, which lets hashCode call principal.hashCode() directly.
        // The reference may be null.
        Intrinsics.checkNotNullParameter(principal, "principal");
        this.principal = principal;
        this.written = written;
        this.hasPoint = hasPoint;
        this.reference = reference;
        // detail and text are set from the same arguments, so they always equal reference and
        // principal and need no part in equals.
        this.detail = reference;
        this.text = principal;
    }

    /** The line shown for the address: its principal part. */
    public final String getText() {
        return this.principal;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof ParsedAddress) {
            ParsedAddress other = (ParsedAddress) o;
            if (Intrinsics.areEqual(this.principal, other.principal)
                    && this.written == other.written
                    && this.hasPoint == other.hasPoint
                    && Intrinsics.areEqual(this.reference, other.reference)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-multiplier fold as the other value types: principal, written, hasPoint,
        // then reference. A null reference counts as 0.
        int h1 = this.principal.hashCode() * 31;
        int h2 = (h1 + Boolean.hashCode(this.written)) * 31;
        int h3 = (h2 + Boolean.hashCode(this.hasPoint)) * 31;
        String ref = this.reference;
        return h3 + (ref == null ? 0 : ref.hashCode());
    }

    @Override
    public final String toString() {
        // Prints the four constructor values under Spanish labels, e.g. Partes(principal=...,
        // escrita=true, hayPunto=false, referencia=null).
        String pFormatted = this.principal;
        boolean wFormatted = this.written;
        boolean hFormatted = this.hasPoint;
        String refFormatted = this.reference;

        StringBuilder sb = new StringBuilder();
        sb.append("Partes(principal=");
        sb.append(pFormatted);
        sb.append(", escrita=");
        sb.append(wFormatted);
        sb.append(", hayPunto=");
        sb.append(hFormatted);
        sb.append(", referencia=");
        sb.append(refFormatted);
        sb.append(")");
        return sb.toString();
    }
}
