package app.tasks;

import androidx.work.Logger;

/**
 * Builds, once at class load, a Logger-prefixed tag for constraint tracker logs.
 */
public abstract class ConstraintTrackerTag {

    public static final String tag;

    static {
        String value = Logger.tagWithPrefix("ConstraintTracker");
        tag = value;
    }
}
