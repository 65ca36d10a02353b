/*
 * Marker Provider subtype that ScopedProvider.of takes as the source to wrap.
 */
package app.di;

import javax.inject.Provider;

public interface ProviderSource extends Provider {}
