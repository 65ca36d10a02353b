/*
 * Immutable list row holding a title, a detail line, a figure, a colour string and a flag marking
 * the entry as new. equals and toString cover all five fields, and hashCode combines them with
 * multiplier 31.
 */
package app.driver2;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class ListRow {

    public final String title;
    public final String detail;
    public final String figure;
    public final String color;
    public final boolean isNew;


    public ListRow(String titulo, String detalle, String cifra, String color, boolean nuevo) {
        this.title = titulo;
        this.detail = detalle;
        this.figure = cifra;
        this.color = color;
        this.isNew = nuevo;
    }


    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ListRow)) {
            return false;
        }
        ListRow other = (ListRow) o;
        return Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.detail, other.detail) && Intrinsics.areEqual(this.figure, other.figure) && Intrinsics.areEqual(this.color, other.color) && this.isNew == other.isNew;
    }


    public final int hashCode() {
        // Only title must be non-null here. detail, figure and color go through Objects.hashCode,
        // which gives 0 for null, and equals compares them null-safely.
        return Boolean.hashCode(this.isNew) + (Objects.hashCode(this.color) + (Objects.hashCode(this.figure) + (Objects.hashCode(this.detail) + this.title.hashCode() * 31) * 31) * 31) * 31;
    }


    public final String toString() {
        // The printed labels use the Spanish names titulo, detalle, cifra and nuevo, so log output
        // differs from the Java field names.
        StringBuilder builder = new StringBuilder("Fila(titulo=").append(this.title).append(", detalle=").append(this.detail).append(", cifra=");
        builder.append(this.figure).append(", color=").append(this.color).append(", nuevo=");
        return builder.append(this.isNew).append(")").toString();
    }
}
