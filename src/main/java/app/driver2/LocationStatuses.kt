package app.driver2

import android.location.Location

// The location poll's (TaskRunner kind 0) view of the signal state helpers.
object LocationStatuses {
    // A poll carries no fix of its own, so the status goes out without a location.
    @JvmField val DEFAULT_DETAIL: Location? = null

    @JvmStatic fun create(nowMs: Long, accuracy: Float?, ageMs: Long?): RideState = newSignalState(nowMs, accuracy, ageMs)

    @JvmStatic fun refresh(state: RideState, nowMs: Long): RideState = tickCooldown(state, nowMs)
}
