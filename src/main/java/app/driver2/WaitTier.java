package app.driver2;

/**
 * Each tier carries a duration in milliseconds; for example, SWEEP is 4200.
 */
public enum WaitTier {
    HOY(1600),
    RIPPLE(2800),
    RINGS(2600),
    SWEEP(4200),
    DEFAULT(2600);

    public final long durationMs;

    WaitTier(long j) {
        this.durationMs = j;
    }
}
