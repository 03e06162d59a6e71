/*
 * Reports a window visibility change through an event dispatcher when run, sending
 * windowVisibilityChanged with the pair isVisible and "true" or "false" taken from the stored
 * flag.
 */
package app.core;

public final class VisibilityNotifier implements Runnable {

    public final EventDispatcher parent;

    public final boolean visible;

    public VisibilityNotifier(EventDispatcher dispatcher, boolean z) {
        parent = dispatcher;
        visible = z;
    }

    @Override
    public final void run() {
        String[] args = {"isVisible", String.valueOf(visible)};
        parent.dispatch("windowVisibilityChanged", args);
    }
}
