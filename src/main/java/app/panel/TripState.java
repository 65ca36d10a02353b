package app.panel;

/**
 * Mutable holder shared by the pieces of one panel dialog: the timing session while it is open,
 * the dialog on screen and the action its main button runs. Each piece clears only the reference
 * it still owns.
 */
public final class TripState {
    public Object session;
    public Object dialogRef;
    public Object action;
}
