package app.driver2;

import java.util.HashMap;

/**
 * Numbers the price offers sent for trips: each send takes the next sequence number, kept per
 * trip id, so a late answer to an older offer is recognised and left out. Callers lock on it.
 */
public final class OfferSeqStore {
    /** The last number handed out. */
    public long sequence;
    /** Trip id to the number of its latest offer. */
    public final HashMap<String, Long> timestamps = new HashMap<>();
}
