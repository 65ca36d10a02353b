/*
 * Immutable invoice line of five strings and a slot count, compared, hashed and printed field by
 * field.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Una línea del comprobante: id, tipo, parte, etiqueta, detalle y cupos.
 */
public final class InvoiceLine {

    public final String id;
    public final String type;
    public final String part;
    public final String tag;
    public final String detail;
    public final int slotCount;

    public InvoiceLine(String id, String type, String part,
                       String tag, String detail, int slotCount) {
        this.id = id;
        this.type = type;
        this.part = part;
        this.tag = tag;
        this.detail = detail;
        this.slotCount = slotCount;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity short-circuits; any other type, including null, is unequal.
        if (this == other) return true;
        if (!(other instanceof InvoiceLine)) return false;
        InvoiceLine o = (InvoiceLine) other;
        // Intrinsics.areEqual treats two nulls as equal and null against non-null as unequal.
        if (!Intrinsics.areEqual(this.id, o.id)) return false;
        if (!Intrinsics.areEqual(this.type, o.type)) return false;
        if (!Intrinsics.areEqual(this.part, o.part)) return false;
        if (!Intrinsics.areEqual(this.tag, o.tag)) return false;
        if (!Intrinsics.areEqual(this.detail, o.detail)) return false;
        // Equal only when all five strings match and the slot counts are the same.
        return this.slotCount == o.slotCount;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order, each step h * 31 plus the next field's hash.
        // slotCount is added as its plain int value, so with slotCount 2 the last step is h * 31 +
        // 2.
        int h = this.id.hashCode();
        h = h * 31 + this.type.hashCode();
        h = h * 31 + this.part.hashCode();
        h = h * 31 + this.tag.hashCode();
        h = h * 31 + this.detail.hashCode();
        return h * 31 + this.slotCount;
    }

    @Override
    public final String toString() {
        // The labels use Spanish names; "cup" stands for slotCount.
        return "Linea(id=" + this.id + ", tipo=" + this.type + ", parte=" + this.part + ", etiqueta=" + this.tag + ", detalle=" + this.detail + ", cup=" + this.slotCount + ")";
    }
}
