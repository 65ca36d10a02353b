package app.driver2;

/**
 * Each tier carries a duration in milliseconds; for example, C is 4200.
 */
public enum WaitTier {
    HOY(1600),
    A(2800),
    B(2600),
    C(4200),
    D(2600);

    public final long durationMs;

    WaitTier(long j) {
        this.durationMs = j;
    }
}
