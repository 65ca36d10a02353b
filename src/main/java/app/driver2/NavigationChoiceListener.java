/*
 * Dialog button handler whose behaviour is fixed at construction by `mode`, not by the clicked
 * index. Mode 0 remembers a navigation-app preference in the "chofer" preferences and shows the
 * route for the captured coordinates, text and waypoints. Any other mode opens the app picker and
 * hands it a `SavePointTask` built from the same captured data.
 */
package app.driver2;

import android.content.DialogInterface;

import com.melsalix.chofer.MainActivity;

import java.util.List;

public final class NavigationChoiceListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final List list;
    public final List waypoints;
    public final double lat;
    public final double lon;
    public final int mode;
    public final String text;

    public NavigationChoiceListener(MainActivity mainActivity, double lat, double lon, List list, String text, List waypoints, int mode) {
        this.activity = mainActivity;
        this.lat = lat;
        this.lon = lon;
        this.list = list;
        this.text = text;
        this.waypoints = waypoints;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            // Stores "melsalix" as the preferred navigation app before showing the route, so the
            // choice is remembered for later trips.
            case 0:
                MainActivity mainActivity = this.activity;
                double lat = this.lat;
                double lon = this.lon;
                List list = this.list;
                String str = this.text;
                List list2 = this.waypoints;
                boolean inForeground = MainActivity.inForeground;
                // `apply()` writes the preference asynchronously, so `showRoute` runs without
                // waiting for the disk write.
                mainActivity.getSharedPreferences("chofer", 0).edit().putString("nav_app", "melsalix").apply();
                MainActivity.showRoute(mainActivity, lat, lon, list, str, list2, 192);
                return;
            default:
                MainActivity mainActivity2 = this.activity;
                double lat2 = this.lat;
                double lon2 = this.lon;
                List list3 = this.list;
                String str2 = this.text;
                List list4 = this.waypoints;
                boolean inForeground2 = MainActivity.inForeground;
                // The picker receives the same activity, coordinates, list, text and waypoints,
                // with mode 1 passed to `SavePointTask`.
                mainActivity2.showNavigationAppPicker(new SavePointTask(mainActivity2, lat2, lon2, list3, str2, list4, 1));
                return;
        }
    }
}
