package app.driver2;

import android.content.SharedPreferences;

/**
 * The slot the driver's recent headings are kept under.
 */
public final class ZoneHistory {
    private ZoneHistory() {
    }

    /** The driver id from the stored token, or null when there is no usable token. */
    public static Integer read(SharedPreferences prefs) {
        return DriverHelpers.decodeDriverId(prefs.getString("token", null));
    }
}
