/*
 * Bundles a store executor, a listener and a Settings2 config into one holder whose fields never
 * change after construction.
 */
package app.core;

public final class ComponentHolder {

    public final TaskExecutor store;
    public final Listener listener;
    public final Settings2 config;

    public ComponentHolder(BackgroundExecutor store, Listener listener, Settings2 config) {
        this.store = store;
        this.listener = listener;
        this.config = config;
    }

}
