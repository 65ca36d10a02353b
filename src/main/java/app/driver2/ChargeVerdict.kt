package app.driver2

/** How an off-shift charge the server did not accept ends: sent again later, or given up. */
sealed class ChargeVerdict : RideHelpers() {
    /** Kept in the queue and sent again on the next run. */
    object RETRY : ChargeVerdict()

    /** Refused for good; nothing more is sent. */
    object DROP : ChargeVerdict()
}
