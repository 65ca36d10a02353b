/*
 * Mutable holder for one boolean flag, false until a caller sets it.
 */
package app.driver2;

public final class FlagHolder {
    public boolean enabled;

    public FlagHolder() {
    }
}
