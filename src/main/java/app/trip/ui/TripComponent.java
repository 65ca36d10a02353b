package app.trip.ui;

import javax.inject.Provider;

import app.core.ValueFactory;
import app.driver.ContextHelper;

/** The trip screen's providers as TripCardBuilder.createComponent sets them. */
public final class TripComponent {
    public Provider baseProvider;
    public ContextHelper contextFactory;
    public Provider registryProvider;
    public ValueFactory nameFactory;
    public Provider storeProvider;
    public Provider runtimeProvider;
}
