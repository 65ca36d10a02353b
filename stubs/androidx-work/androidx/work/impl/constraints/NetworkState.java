// Stand-in for androidx.work.impl.constraints.NetworkState (WorkManager 2.x): a snapshot of the
// active network that the network constraint is checked against.
package androidx.work.impl.constraints;

/**
 * Holds four network flags and compares them field by field; unlike WorkManager's NetworkState it
 * has no toString, so it prints as Object's default.
 */
public final class NetworkState {
    private final boolean isConnected;
    private final boolean isValidated;
    private final boolean isMetered;
    private final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    public boolean isConnected() {
        return this.isConnected;
    }

    public boolean isValidated() {
        return this.isValidated;
    }

    public boolean isMetered() {
        return this.isMetered;
    }

    public boolean isNotRoaming() {
        return this.isNotRoaming;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NetworkState)) {
            return false;
        }
        NetworkState state = (NetworkState) other;
        return this.isConnected == state.isConnected && this.isValidated == state.isValidated
                && this.isMetered == state.isMetered && this.isNotRoaming == state.isNotRoaming;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.isConnected);
        result = result * 31 + Boolean.hashCode(this.isValidated);
        result = result * 31 + Boolean.hashCode(this.isMetered);
        return result * 31 + Boolean.hashCode(this.isNotRoaming);
    }
}
