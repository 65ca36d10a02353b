package app.balance;

/** Store of the account balance; one provider may serve it together with TripEstimateRepository. */
public interface AccountBalanceRepository {}
