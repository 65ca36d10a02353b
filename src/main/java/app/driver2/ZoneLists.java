package app.driver2;

import android.content.SharedPreferences;

import java.util.List;

import org.json.JSONArray;

/**
 * The place lists of the heading picker.
 */
public final class ZoneLists {
    private ZoneLists() {
    }

    /** The last headings the driver chose, newest first, at most three. */
    public static List recentZones(SharedPreferences prefs, Integer slotId) {
        return DriverHelpers.loadRecentRoutes(prefs, slotId);
    }

    /** Suggested headings from the server's items, or one per zone name when there are none. */
    public static List suggestedZones(JSONArray items, List zonas) {
        return DriverHelpers.parseRecentRoutes(items, zonas);
    }
}
