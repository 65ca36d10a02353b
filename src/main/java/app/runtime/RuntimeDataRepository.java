package app.runtime;

/** Source of the runtime data a TripEstimator reads. */
public interface RuntimeDataRepository {}
