package app.tasks;

import work.WorkLogger;

public abstract class ConstraintTrackerTag {

    public static final String tag;

    static {
        String value = WorkLogger.tagWithPrefix("ConstraintTracker");
        tag = value;
    }
}
