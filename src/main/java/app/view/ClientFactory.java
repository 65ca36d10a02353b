package app.view;

import app.di.ProviderSource;
import app.driver.ContextHelper;

/** The trip component's client: the wrapped context it was made with. */
public final class ClientFactory implements ProviderSource {
    public final ContextHelper contextFactory;
    public final ContextHelper wrappedContext;

    public ClientFactory(ContextHelper contextFactory, ContextHelper wrappedContext) {
        this.contextFactory = contextFactory;
        this.wrappedContext = wrappedContext;
    }

    @Override
    public final Object get() {
        return this.wrappedContext;
    }
}
