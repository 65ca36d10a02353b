/*
 * Builds, once at class load, a Logger-prefixed tag for battery charging logs.
 */
package app.tasks;

import androidx.work.Logger;

public abstract class BatteryChargingTag {

    public static final String tag;

    static {
        String value = Logger.tagWithPrefix("BatteryChrgTracker");
        tag = value;
    }
}
