/*
 * Immutable row holding a position, a text, a finished flag and a name, compared by value over all
 * five fields.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

public final class QueueRow {
    public final double lat;
    public final double lng;
    public final boolean finished;
    public final String texto;
    public final String nombre;

    /**
     * The parameter order is lat, lng, texto, finished, nombre, which differs from the field
     * order, so callers passing arguments by position must follow this list.
     */
    public QueueRow(double lat, double lng, String texto, boolean finished, String nombre) {
        // Both strings are required; a null one makes the constructor throw before any field is
        // set.
        Intrinsics.checkNotNullParameter(texto, "texto");
        Intrinsics.checkNotNullParameter(nombre, "nombre");
        this.lat = lat;
        this.lng = lng;
        this.texto = texto;
        this.finished = finished;
        this.nombre = nombre;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof QueueRow)) {
            return false;
        }
        QueueRow queueRow = (QueueRow)object;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, unlike ==, which
        // keeps equals consistent with Double.hashCode.
        if (Double.compare(this.lat, queueRow.lat) != 0) {
            return false;
        }
        if (Double.compare(this.lng, queueRow.lng) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.texto, queueRow.texto)) {
            return false;
        }
        if (this.finished != queueRow.finished) {
            return false;
        }
        return Intrinsics.areEqual(this.nombre, queueRow.nombre);
    }

    @Override
    public int hashCode() {
        // A standard 31-multiplier chain over the fields in the same order as equals, so equal
        // rows get equal hashes.
        int n = Double.hashCode(this.lat) * 31;
        int n2 = (n + Double.hashCode(this.lng)) * 31;
        n = (n2 + this.texto.hashCode()) * 31;
        n2 = (n + Boolean.hashCode(this.finished)) * 31;
        return n2 + this.nombre.hashCode();
    }

    @Override
    public String toString() {
        return "Fila(lat=" + this.lat + ", lng=" + this.lng + ", texto=" + this.texto + ", fin=" + this.finished + ", nombre=" + this.nombre + ")";
    }
}
