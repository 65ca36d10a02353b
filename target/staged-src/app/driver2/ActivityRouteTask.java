package app.driver2;

import com.melsalix.chofer.MainActivity;

import java.util.List;

/**
 * Holds the navigation arguments and applies them only when h runs, not at construction.
 */
public final class ActivityRouteTask implements e1.a_2 {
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
    public final Object h() {
        MainActivity activityRef = activity;
        double lat = latitude;
        double lon = longitude;
        List points = this.points;
        String label = this.label;
        List stops = this.stops;
        boolean flag = this.flag;
        boolean inForeground = MainActivity.inForeground;
        // The fourth argument is always false and the seventh always true. The other arguments
        // come from the constructor.
        activityRef.openNavigation(lat, lon, points, false, label, stops, true, flag);
        return S0.i_2.a;
    }
}
