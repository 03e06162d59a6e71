/*
 * Sends an event, given by name, together with its string arguments.
 */
package app.core;

public interface EventDispatcher {
    void dispatch(String event, String[] args);
}
