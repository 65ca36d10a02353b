package app.driver2;

/**
 * List row data. Equality covers all five fields.
 */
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
        return f1.h_2.a(this.title, other.title) && f1.h_2.a(this.detail, other.detail) && f1.h_2.a(this.figure, other.figure) && f1.h_2.a(this.color, other.color) && this.isNew == other.isNew;
    }


    public final int hashCode() {
        // title is dereferenced directly, so hashCode needs a non-null title.
        return Boolean.hashCode(this.isNew) + g.d_2.b(this.color, g.d_2.b(this.figure, g.d_2.b(this.detail, this.title.hashCode() * 31, 31), 31), 31);
    }


    public final String toString() {
        StringBuilder builder = D1.b_2.n("Fila(titulo=", this.title, ", detalle=", this.detail, ", cifra=");
        D1.b_2.v(builder, this.figure, ", color=", this.color, ", nuevo=");
        return builder.append(this.isNew).append(")").toString();
    }
}
