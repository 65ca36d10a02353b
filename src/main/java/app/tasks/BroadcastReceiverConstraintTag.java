/*
 * Builds, once at class load, a Logger-prefixed tag for broadcast-receiver constraint tracker
 * logs.
 */
package app.tasks;

import androidx.work.Logger;

public abstract class BroadcastReceiverConstraintTag {

    public static final String tag;

    static {
        String value = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr");
        tag = value;
    }
}
