package app.driver2;

/**
 * Immutable value pairing a horizontal drag distance with a started flag, compared and hashed by
 * both fields.
 */
public final class DragState {
    public final float dragDx;
    public final boolean started;

    public DragState(float dragDx, boolean started) {
        this.dragDx = dragDx;
        this.started = started;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DragState) {
                DragState dragState = (DragState) obj;
                // Float.compare makes NaN equal to itself and tells 0.0 from -0.0, unlike ==.
                if (Float.compare(this.dragDx, dragState.dragDx) == 0 && this.started == dragState.started) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines as the dragDx hash times 31 plus the started hash, which keeps it consistent
        // with equals.
        return Boolean.hashCode(this.started) + (Float.hashCode(this.dragDx) * 31);
    }

    @Override
    public final String toString() {
        float f = this.dragDx;
        boolean z = this.started;
        StringBuilder sb = new StringBuilder("Arrastrar(dx=");
        sb.append(f);
        sb.append(", empieza=");
        sb.append(z);
        sb.append(")");
        return sb.toString();
    }
}
