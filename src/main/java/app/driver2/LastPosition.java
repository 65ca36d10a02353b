package app.driver2;

public final class LastPosition {
    /**
     * Starts at Long.MIN_VALUE so any real timestamp compares as later.
     */
    public long timestamp = Long.MIN_VALUE;
    /**
     * Null until an address is assigned.
     */
    public String address;
    public final T0.i_2 queue = new T0.i_2();
}
