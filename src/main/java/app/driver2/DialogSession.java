package app.driver2;

/**
 * The timing session of an open panel dialog: it reads time from its clock and is ended with the
 * clock's time when the dialog goes.
 */
public final class DialogSession {
    /** Time source of the session. */
    public interface Clock {
        long now();
    }

    public final Clock clock;
    /** Time the session ended at; 0 while it is open. */
    public long endedAt;

    public DialogSession(Clock clock) {
        this.clock = clock;
    }

    public final void end(long time) {
        this.endedAt = time;
    }
}
