package app.runtime;

import app.balance.AccountBalanceRepository;
import app.estimates.TripEstimateRepository;

import java.util.concurrent.Executor;

/**
 * Holds what trip estimates are worked out with: the executor they run on and the estimate,
 * runtime data and balance repositories. CallDispatcher.get() builds one per call.
 */
public final class TripEstimator {
    public final Executor executor;
    public final TripEstimateRepository estimates;
    public final RuntimeDataRepository runtimeData;
    public final AccountBalanceRepository balances;

    public TripEstimator(Executor executor, TripEstimateRepository estimates, RuntimeDataRepository runtimeData, AccountBalanceRepository balances) {
        this.executor = executor;
        this.estimates = estimates;
        this.runtimeData = runtimeData;
        this.balances = balances;
    }
}
