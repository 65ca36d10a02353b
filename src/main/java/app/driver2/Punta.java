package app.driver2;

/**
 * One "punta" the activity shows: MainActivity.updatePunta updates it and cancelPunta removes it.
 */
public final class Punta {
}
