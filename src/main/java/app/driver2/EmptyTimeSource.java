/*
 * Shared DEFAULT instance of a RideHelpers subclass that adds no members.
 */
package app.driver2;

public final class EmptyTimeSource extends RideHelpers {
    public static final EmptyTimeSource DEFAULT = new EmptyTimeSource();
}
