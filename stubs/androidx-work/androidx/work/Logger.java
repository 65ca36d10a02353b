// Stand-in for androidx.work.Logger (WorkManager 2.x): WorkManager's log with "WM-" prefixed tags,
// written to android.util.Log.
package androidx.work;

import android.util.Log;

public class Logger {
    private static final int MAX_TAG_LENGTH = 23;
    private static final String TAG_PREFIX = "WM-";
    private static final Logger INSTANCE = new Logger();

    public static Logger get() {
        return INSTANCE;
    }

    /** "WM-" and the tag, cut to the 23 characters a log tag may have. */
    public static String tagWithPrefix(String tag) {
        String prefixed = TAG_PREFIX + tag;
        return prefixed.length() > MAX_TAG_LENGTH ? prefixed.substring(0, MAX_TAG_LENGTH) : prefixed;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
