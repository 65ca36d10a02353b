/*
 * Provides one shared SaveOutcome2 value, reached through INSTANCE.
 */
package app.driver2;

public final class DefaultHolder extends SaveOutcome2 {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
