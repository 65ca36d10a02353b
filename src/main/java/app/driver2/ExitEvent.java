/*
 * Immutable event carrying one Direction, exposed as both lado and side; equality and hash depend
 * on lado alone.
 */
package app.driver2;

public final class ExitEvent {

    public final Direction lado;
    /** lado under the name SwipeTouchListener reads. */
    public final Direction side;

    public ExitEvent(Direction lado) {
        this.lado = lado;
        this.side = lado;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ExitEvent))
            return false;
        ExitEvent other = (ExitEvent) o;
        return lado == other.lado;
    }

    @Override
    public final int hashCode() {
        // lado must be non-null here or this throws NullPointerException, even though equals still
        // works for a null lado.
        return lado.hashCode();
    }

    @Override
    public final String toString() {
        return "Salir(lado=" + lado + ")";
    }
}
