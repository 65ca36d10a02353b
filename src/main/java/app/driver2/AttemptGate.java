/*
 * Gate for one ride-request attempt at a time: start opens an attempt tagged with epoch and a new
 * sequence number, finish closes it only while it is still the active attempt and moves the
 * deadline by outcome, and isCurrent checks a request against the gate's identity, epoch and
 * active attempt.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

public final class AttemptGate {

    public boolean retryNow;

    public long epoch;

    public long sequence;

    public String identityKey;

    public Long startedAt;

    public RideRequest active;

    public Long deadline;

    /**
     * Replaces any active attempt; the deadline is 600000 ms after j, so j = 1000 gives a deadline
     * of 601000.
     */
    public final RideRequest start(long j, String str) {
        this.sequence++;
        RideRequest rideRequest = new RideRequest(str, this.epoch, this.sequence);
        this.active = rideRequest;
        this.startedAt = Long.valueOf(j);
        this.deadline = Long.valueOf(j + 600000);
        return rideRequest;
    }

    public final synchronized boolean finish(RideRequest request, NetState result, long j) {
        Intrinsics.checkNotNullParameter(result, "r");
        // Identity check: a stale or already finished request returns false and changes nothing.
        if (this.active != request) {
            return false;
        }
        this.active = null;
        int ordinal = result.ordinal();
        boolean z = true;
        // Ordinals 0 to 2 leave the deadline alone, 3 moves it to j + 30000 and 4 to j; the result
        // is true when retryNow was set, which also clears it and forces the deadline to j, or
        // when the outcome is TARDE.
        if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal != 4) {
                    throw new NoWhenBranchMatchedException();
                }
                this.deadline = Long.valueOf(j);
            } else {
                this.deadline = Long.valueOf(j + 30000);
            }
        }
        boolean retry = this.retryNow;
        if (!retry && result != NetState.TARDE) {
            z = false;
        }
        if (retry) {
            this.retryNow = false;
            this.deadline = Long.valueOf(j);
        }
        return z;
    }

    public final synchronized boolean isCurrent(RideRequest request, String str) {
        Intrinsics.checkNotNullParameter(request, "s");
        return str != null && Intrinsics.areEqual(request.identity, str) && Intrinsics.areEqual(this.identityKey, str) && request.timestamp == this.epoch && this.active == request;
    }
}
