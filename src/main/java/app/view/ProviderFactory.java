package app.view;

import javax.inject.Provider;

import app.di.ProviderSource;

/**
 * A step of the trip component made of three parts, picked by kind: 7 the step factory (context,
 * store, options), 5 the runtime (request, state, dispatcher). get gives the parts, a provider's
 * by its value.
 */
public final class ProviderFactory implements ProviderSource {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ProviderFactory(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        Object second = this.second instanceof Provider ? ((Provider) this.second).get() : this.second;
        return new kotlin.Triple(this.first, second, this.third);
    }
}
