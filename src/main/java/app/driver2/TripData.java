package app.driver2;

/** A ride a trip dialog acts on (ConfirmAction); a ScheduledRide. */
public interface TripData {
}
