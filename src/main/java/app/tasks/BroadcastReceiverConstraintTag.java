package app.tasks;

import work.WorkLogger;

/**
 * Holds the prefixed logging tag for the broadcast receiver constraint tracker, built once at
 * load.
 */
public abstract class BroadcastReceiverConstraintTag {

    public static final String tag;

    static {
        String value = WorkLogger.tagWithPrefix("BrdcstRcvrCnstrntTrckr");
        tag = value;
    }
}
