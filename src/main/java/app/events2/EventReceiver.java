package app.events2;

import app.events.Event;
import app.events.EventListener;

public final class EventReceiver implements EventListener {
    public static final EventReceiver INSTANCE = new EventReceiver();

    @Override
    public final void handleEvent(Event event) {
        event.getClass();
        throw null;
    }
}
