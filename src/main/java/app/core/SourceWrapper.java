/*
 * Adapts an existing SourceComponent to the Provider interface, returning the same instance from
 * every get call.
 */
package app.core;

import javax.inject.Provider;

public final class SourceWrapper implements Provider {
    public final SourceComponent source;

    public SourceWrapper(SourceComponent component) {
        source = component;
    }

    @Override
    public final Object get() {
        return source;
    }
}
