package app.tasks;

import androidx.work.Logger;

/**
 * Builds, once at class load, a Logger-prefixed tag for storage-not-low logs.
 */
public abstract class StorageNotLowTag {

    public static final String tag;

    static {
        String value = Logger.tagWithPrefix("StorageNotLowTracker");
        tag = value;
    }
}
