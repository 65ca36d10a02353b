package app.driver2

import com.melsalix.chofer.MainActivity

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
    // The reply these lists came from.
    @JvmField val reply: ScheduledState,
) {
    // The names ScheduledTripsDialog reads the same lists by.
    val scheduledTrips: List<ScheduledRide> get() = mios
    val scheduledProposed: List<ScheduledRide> get() = propuestos
    val scheduledAuction: List<ScheduledRide> get() = subastas
    val mySilencedTrips: List<ScheduledRide> get() = silenciados
    val notificationsEnabled: Boolean get() = aviso

    // What ConfirmAction hands on as the index: the reservations still free (plainest reading).
    @JvmField val index: Int = libres

    // The names DemandaWorker reads the same view by: whether notices are on, the free
    // reservations, the rides still to reserve (proposed and auctions) and the reservations.
    val avisosActivos: Boolean get() = aviso
    val cupoDisponibles: Int get() = libres
    val disponibles: List<ScheduledRide> get() = propuestos + subastas
    val aceptados: List<ScheduledRide> get() = mios
}

/** Turns the off-shift notices of scheduled rides the other way (ClickHandler's AlertToggleTask) for [token]. */
internal fun toggleReminder(activity: MainActivity, token: String, shown: TripOption) {
    ClickHandler(activity, token, shown.reply, 0).onClick(null, 0)
}
