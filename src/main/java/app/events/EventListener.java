/*
 * Receives events one at a time through handleEvent.
 */
package app.events;

public interface EventListener {
    void handleEvent(Event event);
}
