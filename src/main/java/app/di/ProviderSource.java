package app.di;

/**
 * Marker type for sources that ScopedProvider.of wraps and caches.
 */
public interface ProviderSource extends R0.a_2 {}
