package app.tasks;

import work.WorkLogger;

/**
 * Holds the prefixed logging tag for the battery charging tracker, built once at class load.
 */
public abstract class BatteryChargingTag {

    public static final String tag;

    static {
        String value = WorkLogger.tagWithPrefix("BatteryChrgTracker");
        tag = value;
    }
}
