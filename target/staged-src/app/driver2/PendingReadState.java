package app.driver2;

import java.util.List;
import java.util.Set;

public final class PendingReadState {
    public final List pending;
    public final Set read;

    public PendingReadState() {
        this(T0.t.b, T0.v_2.b);
    }

    /**
     * Only leidos is checked for null here.
     */
    public PendingReadState(List pendientes, Set leidos) {
        f1.h_2.e(leidos, "leidos");
        this.pending = pendientes;
        this.read = leidos;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PendingReadState)) return false;
        PendingReadState other2 = (PendingReadState) other;
        if (f1.h_2.a(this.pending, other2.pending) && f1.h_2.a(this.read, other2.read)) return true;
        return false;
    }

    /**
     * Combines the same two fields that equals compares, so equal states hash equally.
     */
    public final int hashCode() {
        return this.read.hashCode() + (this.pending.hashCode() * 31);
    }

    public final String toString() {
        return "Estado(pendientes=" + this.pending + ", leidos=" + this.read + ")";
    }
}
