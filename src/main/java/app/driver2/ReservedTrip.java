package app.driver2;

/**
 * A reserved trip whose notice ClickDispatcher3 opens (MainActivity.showReservedTripDialog with
 * the notice's text); its callers use it only as that argument.
 */
public final class ReservedTrip {
}
