package app.driver2;

/**
 * The layer cannot be switched now; reason is the text shown to the driver.
 */
public final class ToggleRejected extends RideHelpers {
    public final String reason;

    public ToggleRejected(String reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToggleRejected)) {
            return false;
        }
        return this.reason.equals(((ToggleRejected) obj).reason);
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Rechazado(porque=" + this.reason + ")";
    }
}
