package app.core;

import android.content.Context;

import app.di.ProviderSource;
import app.driver.ContextHelper;

/** A value of the trip component made from its context: kind 1 the app's package name, any other the context itself. */
public final class ValueFactory implements ProviderSource {
    public final ContextHelper contextFactory;
    public final int kind;

    public ValueFactory(ContextHelper contextFactory, int kind) {
        this.contextFactory = contextFactory;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextFactory.value;
        return this.kind == 1 ? context.getPackageName() : context;
    }
}
