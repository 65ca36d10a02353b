// Stand-in for androidx.work.Constraints (WorkManager 2.x): the conditions a work request waits
// for before it runs: the network, charging and battery-not-low constraints.
package androidx.work;

/**
 * This stub has no device-idle, storage-not-low or content-trigger constraints, and it compares by
 * identity, unlike WorkManager's Constraints, which has those constraints and compares by value.
 */
public final class Constraints {
    public static final Constraints NONE = new Builder().build();

    private final NetworkType requiredNetworkType;
    private final boolean requiresCharging;
    private final boolean requiresBatteryNotLow;

    Constraints(NetworkType requiredNetworkType, boolean requiresCharging, boolean requiresBatteryNotLow) {
        this.requiredNetworkType = requiredNetworkType;
        this.requiresCharging = requiresCharging;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
    }

    public NetworkType getRequiredNetworkType() {
        return this.requiredNetworkType;
    }

    public boolean requiresCharging() {
        return this.requiresCharging;
    }

    public boolean requiresBatteryNotLow() {
        return this.requiresBatteryNotLow;
    }

    public static final class Builder {
        private NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
        private boolean requiresCharging;
        private boolean requiresBatteryNotLow;

        public Builder setRequiredNetworkType(NetworkType networkType) {
            this.requiredNetworkType = networkType;
            return this;
        }

        public Builder setRequiresCharging(boolean requiresCharging) {
            this.requiresCharging = requiresCharging;
            return this;
        }

        public Builder setRequiresBatteryNotLow(boolean requiresBatteryNotLow) {
            this.requiresBatteryNotLow = requiresBatteryNotLow;
            return this;
        }

        public Constraints build() {
            return new Constraints(this.requiredNetworkType, this.requiresCharging, this.requiresBatteryNotLow);
        }
    }
}
