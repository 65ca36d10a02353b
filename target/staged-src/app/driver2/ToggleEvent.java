package app.driver2;

/**
 * Equality and hash depend only on enabled, so any two events with the same state are equal.
 */
public final class ToggleEvent extends RideHelpers {
    public final boolean enabled;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleEvent)) {
            return false;
        }
        ToggleEvent toggleEvent = (ToggleEvent) obj;
        return this.enabled == toggleEvent.enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return "Alternar(nuevo=" + this.enabled + ")";
    }
}
