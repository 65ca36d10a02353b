/*
 * Defers a call to MainActivity.openNavigation. The constructor captures the destination
 * coordinates, the point and stop lists, a label and a flag, and invoke later passes them all
 * through in one call. Nothing in the activity is touched until invoke or run executes.
 */
package app.driver2;

import com.melsalix.chofer.MainActivity;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Holds the navigation arguments and applies them only when invoke runs, not at construction.
 */
public final class ActivityRouteTask implements Function0 {
    public final MainActivity activity;
    public final double latitude;
    public final double longitude;
    public final List points;
    public final String label;
    public final List stops;
    public final boolean flag;

    public ActivityRouteTask(MainActivity activityRef, double latitude, double longitude, List points, String label, List stops, boolean flag) {
        this.activity = activityRef;
        this.latitude = latitude;
        this.longitude = longitude;
        this.points = points;
        this.label = label;
        this.stops = stops;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        MainActivity activityRef = activity;
        double lat = latitude;
        double lon = longitude;
        List points = this.points;
        String label = this.label;
        List stops = this.stops;
        boolean flag = this.flag;
        boolean inForeground = MainActivity.inForeground;
        // The fourth argument is always false and the seventh always true; of the booleans, only
        // the last one comes from the caller.
        activityRef.openNavigation(lat, lon, points, false, label, stops, true, flag);
        return Unit.INSTANCE;
    }

    /** Runs the navigation now (the Kotlin callers' name for invoke). */
    public final void run() {
        invoke();
    }
}
