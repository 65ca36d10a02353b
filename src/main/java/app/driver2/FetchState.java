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

    /** Whether request is still the one for id: no other trip was checked since it started. */
    public final synchronized boolean isCurrent(RideRequest request, String id) {
        return request.number == this.generation && request.identity.equals(id) && request.identity.equals(this.tripId);
    }

    /**
     * Ends request with outcome at now: ACTIVO and APAGADO are kept as the data, any other as the
     * error, so a later check asks again. False when another trip was checked since it started.
     */
    public final synchronized boolean finish(RideRequest request, NetState outcome, long now) {
        if (request.number != this.generation) {
            return false;
        }
        this.loading = false;
        if (outcome == NetState.ACTIVO || outcome == NetState.APAGADO) {
            this.data = outcome;
            this.error = null;
        } else {
            this.error = outcome;
        }
        return true;
    }
}
