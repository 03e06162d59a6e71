/*
 * Builds the server side of a service on one channel. With no channel factory it returns a cache
 * server transport that accepts nothing. Otherwise it opens the factory's server transport for the
 * description's sid and wraps it so every accepted connection is opened and checked before use.
 */
package cymeren;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransportException;

import cymeren.model.Description;

/** Builds the server transport of a service on one channel. */
public final class TransportCreator {
    private TransportCreator() {
    }

    public static TServerTransport createServerTransport(Description description, transport.TransportFactory factory,
            TransportConfig options) throws TTransportException {
        if (factory == null) {
            return new CacheServerTransport();
        }
        // With no options, the read timeout is 0, meaning none.
        int timeout = options == null ? 0 : options.readTimeout;
        TServerTransport server = factory.newServerTransport(timeout, description.sid);
        // A null server means the factory could not bind; it becomes an exception naming the
        // channel.
        if (server == null) {
            throw new TTransportException("No server transport on channel " + factory.getName());
        }
        return new ExternalServerTransport(server, factory.getName(), false);
    }
}
