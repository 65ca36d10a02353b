package app.driver2;

/**
 * One "punta" the activity shows: MainActivity.updatePunta updates it and cancelPunta removes it.
 */
public final class Punta {
    /** What the last updatePunta passed: true for TokenCheckTask's mode 0, and the settings' level. */
    public boolean active;
    public int level;
}
