/*
 * Start, stop, availability and name of one transport kind, plus creators of server and client
 * transports that take an expiry timeout in milliseconds and a service id.
 */
package transport;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;

/**
 * Creates the client and server transports of one kind, by service id.
 */
public interface TransportFactory extends TransportDescriptor, Comparable {
    void start();

    void stop();

    boolean isAvailable();

    String getName();

    TServerTransport createServer(int expireTimeoutInMs, String serviceId);

    TServerTransport newServerTransport(int expireTimeoutInMs, String serviceId);

    TTransport newClientTransport(int expireTimeoutInMs, String serviceId);

    TTransport newTransport(int expireTimeoutInMs, String serviceId);
}
