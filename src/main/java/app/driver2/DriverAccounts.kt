package app.driver2

import android.content.SharedPreferences

/** The driver signed in on the "chofer" preferences. */
object DriverAccounts {
    /** The driver id of the stored token; null when no one is signed in. */
    fun currentDriverId(prefs: SharedPreferences): Int? = DriverHelpers.decodeDriverId(prefs.getString("token", null))
}
