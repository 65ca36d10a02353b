package app.driver2;

/** A change the driver made to a scheduled ride: its kind (0 = own reminder) and its value (the reminder time, 0 = none). */
public final class StateEvent {
    public final int kind;
    public final long value;

    public StateEvent(int kind, long value) {
        this.kind = kind;
        this.value = value;
    }
}
