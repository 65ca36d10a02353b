/*
 * Provides two distinct shared instances, DEFAULT and ALTERNATE, that declare no fields beyond
 * RideHelpers.
 */
package app.driver2;

public final class ChoiceMarker extends RideHelpers {
    public static final ChoiceMarker DEFAULT = new ChoiceMarker();
    public static final ChoiceMarker ALTERNATE = new ChoiceMarker();
}
