/*
 * Builds, once at class load, a Logger-prefixed tag for battery-not-low logs.
 */
package app.tasks;

import androidx.work.Logger;

public abstract class BatteryNotLowTag {

    public static final String tag;

    static {
        String value = Logger.tagWithPrefix("BatteryNotLowTracker");
        tag = value;
    }
}
