package app.trip.ui;

import app.di.ProviderSource;

/** The trip component's base: the one module, which provides itself. */
public final class AppModule implements ProviderSource {
    public static final AppModule instance = new AppModule();

    @Override
    public final Object get() {
        return this;
    }
}
