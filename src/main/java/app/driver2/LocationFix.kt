package app.driver2

/**
 * One location fix: coordinates, accuracy in metres (null when the provider gives none), whether
 * it came from GPS, and its elapsed-realtime time in nanoseconds.
 */
data class LocationFix(
    val lat: Double,
    val lng: Double,
    val accuracy: Float?,
    val fromGps: Boolean,
    val elapsedNanos: Long,
)
