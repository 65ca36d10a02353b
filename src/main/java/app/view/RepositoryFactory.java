package app.view;

import javax.inject.Provider;

import app.core.ValueFactory;
import app.di.ProviderSource;

/** The trip component's store: the value of its cached provider, under the name its name factory gives. */
public final class RepositoryFactory implements ProviderSource {
    public final ValueFactory nameFactory;
    public final Provider cachedValue;

    public RepositoryFactory(ValueFactory nameFactory, Provider cachedValue) {
        this.nameFactory = nameFactory;
        this.cachedValue = cachedValue;
    }

    @Override
    public final Object get() {
        return new kotlin.Pair(this.nameFactory.get(), this.cachedValue.get());
    }
}
