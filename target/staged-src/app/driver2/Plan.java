package app.driver2;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Value type for a plan. Both `pending` and `marks` must be non-null, since `equals` and
 * `hashCode` call into them directly.
 */
public final class Plan {
    public final List pending;
    public final LinkedHashMap marks;

    public Plan(List pending, LinkedHashMap marks) {
        this.pending = pending;
        this.marks = marks;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Plan)) {
            return false;
        }
        Plan other = (Plan) obj;
        // Map equality ignores insertion order, so plans whose marks were inserted in different
        // orders still compare equal.
        return pending.equals(other.pending) && marks.equals(other.marks);
    }

    @Override
    public final int hashCode() {
        return marks.hashCode() + (pending.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Plan(pendientes=" + pending + ", marcas=" + marks + ")";
    }
}
