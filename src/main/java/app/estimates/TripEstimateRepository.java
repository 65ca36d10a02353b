package app.estimates;

/** Store of trip estimates; one provider may serve it together with AccountBalanceRepository. */
public interface TripEstimateRepository {}
