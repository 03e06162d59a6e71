/*
 * Supplies a transport kind's default properties, such as its priority.
 */
package transport;

public interface TransportDescriptor {
    TransportProperties defaultProperties();
}
