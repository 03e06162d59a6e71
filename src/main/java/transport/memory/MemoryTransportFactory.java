/*
 * Builds memory transports that all share one static registry. Any client and server created
 * through any instance of this factory in the same process can therefore find each other by
 * serviceId. A non-positive timeout is replaced by a three-hour default, and the factory reports
 * priority 1 under the name "memory".
 */
package transport.memory;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;

import transport.TransportDescriptor;
import transport.TransportFactory;
import transport.TransportProperties;

public final class MemoryTransportFactory implements TransportFactory {
    /**
     * Kind 0 gives the registry a HashMap, which the transports use as a map from serviceId to
     * server transport.
     */
    public static final ServerRegistry registry = new ServerRegistry(0);

    /**
     * There is nothing to start or stop. Transports hold their own pipes and executors.
     */
    @Override
    public final void start() {}

    @Override
    public final void stop() {}

    @Override
    public final TServerTransport createServer(int expireTimeoutInMs, String serviceId) {
        return newServerTransport(expireTimeoutInMs, serviceId);
    }

    @Override
    public final TTransport newClientTransport(int expireTimeoutInMs, String serviceId) {
        // 10800000 ms is 3 hours.
        if (expireTimeoutInMs <= 0) { expireTimeoutInMs = 10800000;}
        // The flag is true, so opening this transport creates the peer end and enqueues it on the
        // matching server.
        return new MemoryTransport(registry, serviceId, expireTimeoutInMs, true);
    }

    @Override
    public final int compareTo(Object o) {
        // Orders descriptors by ascending priority. This factory's priority comes from
        // defaultProperties, which sets 1.
        return (int) (defaultProperties().getPriority() - ((TransportDescriptor) o).defaultProperties().getPriority());
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final TServerTransport newServerTransport(int expireTimeoutInMs, String serviceId) {
        if (expireTimeoutInMs <= 0) { expireTimeoutInMs = 10800000; }
        return new MemoryServerTransport(registry, serviceId, expireTimeoutInMs);
    }

    @Override
    public final TransportProperties defaultProperties() {
        TransportProperties properties = new TransportProperties();
        properties.values.put(TransportProperties.Key.PRIORITY, new Integer(1));
        return properties;
    }

    @Override
    public final String getName() {
        return "memory";
    }

    @Override
    public final TTransport newTransport(int expireTimeoutInMs, String serviceId) {
        return newClientTransport(expireTimeoutInMs, serviceId);
    }
}
