package app.driver2

/**
 * The scheduled rides as the driver sees them: a programados reply after DriverUtils.filterDismissed
 * moved the rides silenced on this phone, and not yet sent, to [silenciados].
 */
class TripOption(
    @JvmField val mios: List<ScheduledRide>,
    @JvmField val propuestos: List<ScheduledRide>,
    @JvmField val subastas: List<ScheduledRide>,
    @JvmField val silenciados: List<ScheduledRide>,
    @JvmField val arrancados: List<ScheduledRide>,
    @JvmField val libres: Int,
    @JvmField val aviso: Boolean,
) {
    // The names ScheduledTripsDialog reads the same lists by.
    val scheduledTrips: List<ScheduledRide> get() = mios
    val scheduledProposed: List<ScheduledRide> get() = propuestos
    val scheduledAuction: List<ScheduledRide> get() = subastas
    val mySilencedTrips: List<ScheduledRide> get() = silenciados
    val notificationsEnabled: Boolean get() = aviso

    // What ConfirmAction hands on as the index: the reservations still free (plainest reading).
    @JvmField val index: Int = libres
}
