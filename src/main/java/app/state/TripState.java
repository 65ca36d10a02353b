package app.state;

/** The providers of the trip component that its runtime factory is made with (TripCardBuilder.createComponent). */
public final class TripState {
    public Object contextFactory;
    public Object registryProvider;
    public Object storeProvider;
    public Object stepFactory;
    public Object baseProvider;
    public Object lockProvider;
    public Object cleanupProvider;
}
