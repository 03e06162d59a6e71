/*
 * Shared singleton implementation of the event listener callback.
 */
package app.events;


public final class EventReceiver implements EventListener {
    public static final EventReceiver INSTANCE = new EventReceiver();

    @Override
    public final void handleEvent(Event event) {
        event.getClass();
        throw null;
    }
}
