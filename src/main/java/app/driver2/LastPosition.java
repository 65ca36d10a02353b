/*
 * Mutable holder for a timestamp, an address and a deque; the fields start at Long.MIN_VALUE, null
 * and empty.
 */
package app.driver2;

import kotlin.collections.ArrayDeque;

public final class LastPosition {
    public long timestamp = Long.MIN_VALUE;
    public String address;
    public final ArrayDeque queue = new ArrayDeque();
}
