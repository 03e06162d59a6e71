package app.core;

public final class SourceWrapper implements ValueProvider {
    public final SourceComponent source;

    public SourceWrapper(SourceComponent component) {
        source = component;
    }

    @Override
    public final Object get() {
        return source;
    }
}
