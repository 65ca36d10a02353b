package messaging

import android.content.SharedPreferences

/**
 * The signed-in driver's session as the silence queue reads it: the "chofer" preferences, which
 * hold the token and the per-driver pending silences.
 */
class NearbyData(val prefs: SharedPreferences)
