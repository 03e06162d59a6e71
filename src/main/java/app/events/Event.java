/*
 * Marker interface for events, with no members.
 */
package app.events;

public interface Event {
}
