package app.driver2;

/**
 * The settings a punta is updated with; level is the one updatePunta reads.
 */
public final class PuntaSettings {
    public final int level;

    public PuntaSettings(int level) {
        this.level = level;
    }
}
