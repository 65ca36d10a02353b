/*
 * Immutable question made of a title and an untyped list of options. equals and hashCode use both
 * fields.
 */
package app.driver2;

import java.util.ArrayList;

public final class Question2 {

    public final String title;
    public final ArrayList options;


    public Question2(String titulo, ArrayList opciones) {
        this.title = titulo;
        this.options = opciones;
    }


    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof Question2)) {
                return false;
            }
            Question2 other = (Question2) o;
            // title and options must both be non-null. The lists are compared element by element
            // through ArrayList.equals, so option order matters.
            if (!this.title.equals(other.title) || !this.options.equals(other.options)) {
                return false;
            }
        }
        return true;
    }


    public final int hashCode() {
        return this.options.hashCode() + (this.title.hashCode() * 31);
    }


    public final String toString() {
        return "Pregunta(titulo=" + this.title + ", opciones=" + this.options + ")";
    }
}
