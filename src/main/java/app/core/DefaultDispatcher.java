/*
 * Dispatcher whose three constructors differ only in the default instance (settings, options or
 * state) handed to BaseDispatcher.
 */
package app.core;

public final class DefaultDispatcher extends BaseDispatcher implements DispatcherContract {
    public DefaultDispatcher() {
        super(DispatchSettings.defaultInstance());
    }

    public DefaultDispatcher(int i) {
        super(DispatchOptions.defaultInstance());
    }

    public DefaultDispatcher(Object obj) {
        super(DispatchState.defaultInstance());
    }
}
