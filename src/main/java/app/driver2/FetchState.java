package app.driver2;

/**
 * What the screen knows about the trip it checks (TripIdFilter mode 0): the trip, a generation
 * bumped at each change of trip, the outcome so far and when the last request started. Callers
 * hold its lock while they read or change it.
 */
public final class FetchState {
    public String tripId;
    public long generation;
    /** Outcome of the last finished request; null while nothing is loaded. */
    public NetState data;
    /** Outcome of the last failed request; null when none failed. */
    public NetState error;
    /** elapsedRealtime when the last request started; null before any. */
    public Long lastFetch;
    public boolean loading;

    /** Starts a request for tripId at now, tagged with the current generation. */
    public final RideRequest begin(long now, String tripId) {
        this.loading = true;
        this.lastFetch = now;
        return new RideRequest(tripId, now, this.generation);
    }
}
