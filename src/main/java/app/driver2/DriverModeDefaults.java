/*
 * Two separate instances of the same RideHelpers subclass, both created when the class loads.
 */
package app.driver2;

public final class DriverModeDefaults extends RideHelpers {
    public static final DriverModeDefaults primary = new DriverModeDefaults();
    public static final DriverModeDefaults secondary = new DriverModeDefaults();
}
