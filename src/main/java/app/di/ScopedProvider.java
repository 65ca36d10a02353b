/*
 * Wraps a provider so its value is computed at most once and then cached, using double-checked
 * locking on the volatile value field. UNINITIALIZED marks the empty state. The delegate is
 * dropped after the first completed get.
 */
package app.di;

import javax.inject.Provider;

public final class ScopedProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile ProviderSource delegate;
    public volatile Object value;

    public static Provider of(ProviderSource source) {
        if ((Object) source instanceof ScopedProvider) {
            return source;
        }
        ScopedProvider provider = new ScopedProvider();
        provider.value = UNINITIALIZED;
        provider.delegate = source;
        return provider;
    }

    @Override
    public final Object get() {
        // The volatile field is read once into a local, so the cached path costs a single volatile
        // read.
        Object current = this.value;
        Object uninitialized = UNINITIALIZED;
        if (current == uninitialized) {
            Object result;
            synchronized (this) {
                result = this.value;
                if (result == uninitialized) {
                    result = delegate.get();
                    // The value is read again after the delegate returns because a nested get on
                    // the same thread can already have stored one (the monitor is reentrant). A
                    // different value throws; an identical one is kept.
                    Object recursive = this.value;
                    if (recursive != uninitialized && recursive != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                                + recursive + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.value = result;
                    // Releasing the delegate lets what it references be collected; later calls
                    // stop at the cached value and never reach it.
                    delegate = null;
                }
            }
            return result;
        }
        return current;
    }
}
