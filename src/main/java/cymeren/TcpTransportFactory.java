package cymeren;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

import connection.ConnectionPrefs;
import cymeren.model.Route;
import transport.TransportProperties;

/**
 * A TCP channel over Thrift sockets on one host address; a lower priority is preferred. Each service served on it gets its own
 * server socket; a client of this device reaches it by service id, a client of another device by
 * the route's address and port.
 */
public final class TcpTransportFactory implements TransportFactory, transport.TransportFactory {
    private final String channel;
    private final String host;
    private final int priority;
    /**
     * Service id to server port. It is filled by newServerTransport and read by
     * newClientTransport, so only services served through this instance can be reached by id.
     */
    private final Map<String, Integer> ports = new ConcurrentHashMap<String, Integer>();
    /**
     * Port of the latest server socket for any service, used by getDefaultEndpoint; it stays 0
     * until a server is created.
     */
    private volatile int lastPort;

    public TcpTransportFactory(String channel, String host, int priority) {
        this.channel = channel;
        this.host = host;
        this.priority = priority;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public String getName() {
        return channel;
    }

    @Override
    public boolean isAvailable() {
        // Always true, so TransportManager never skips this channel for being unavailable.
        return true;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public boolean isConnectionless() {
        return false;
    }

    @Override
    public boolean isSecure() {
        return false;
    }

    /**
     * The priority goes into both option types, so compareTo gives the same order whichever
     * interface the other factory implements.
     */
    @Override
    public ChannelOptions createChannelOptions() {
        ChannelOptions options = new ChannelOptions();
        options.optionMap.put(ChannelOptions.Key.PRIORITY, Integer.valueOf(priority));
        return options;
    }

    @Override
    public TransportProperties defaultProperties() {
        TransportProperties properties = new TransportProperties();
        properties.values.put(TransportProperties.Key.PRIORITY, Integer.valueOf(priority));
        return properties;
    }

    @Override
    public int compareTo(Object o) {
        if (o instanceof transport.TransportFactory) {
            // Example: priority 1 against priority 5 gives -4, so this factory sorts first.
            return defaultProperties().getPriority() - ((transport.TransportFactory) o).defaultProperties().getPriority();
        }
        return createChannelOptions().getPriority() - ((ChannelFactory) o).createChannelOptions().getPriority();
    }

    @Override
    public TServerTransport createServer(int expireTimeoutInMs, String serviceId) {
        return newServerTransport(expireTimeoutInMs, serviceId);
    }

    @Override
    public TServerTransport newServerTransport(int expireTimeoutInMs, String serviceId) {
        try {
            // Port 0 lets the system choose a free port, which is then read back from the bound
            // socket.
            TServerSocket server = new TServerSocket(new InetSocketAddress(host, 0), expireTimeoutInMs);
            int port = server.getServerSocket().getLocalPort();
            // A second server for the same service id replaces the earlier port.
            ports.put(serviceId, port);
            lastPort = port;
            return server;
        } catch (TTransportException e) {
            connection.WhisperLog.error("TcpTransportFactory", "Cannot open server socket for " + serviceId, e);
            // The failure is logged and null returned; TransportCreator turns that null into a
            // TTransportException.
            return null;
        }
    }

    @Override
    public TTransport newClientTransport(int expireTimeoutInMs, String serviceId) {
        // An id never served here gives null, and TransportManager then tries the next channel.
        Integer port = ports.get(serviceId);
        return port == null ? null : new TSocket(host, port, expireTimeoutInMs);
    }

    @Override
    public TTransport newTransport(int expireTimeoutInMs, String serviceId) {
        return newClientTransport(expireTimeoutInMs, serviceId);
    }

    @Override
    public TTransport createTransport(TransportConfig config) {
        Route route = config.route;
        // No route, or a route with no address, gives null instead of a socket.
        if (route == null || (route.ipv4 == null && route.ipv6 == null)) {
            return null;
        }
        // IPv4 is preferred over IPv6; only the connect timeout from the config is applied.
        return new TSocket(route.ipv4 != null ? route.ipv4 : route.ipv6, route.unsecurePort, config.connectTimeout);
    }

    @Override
    public TTransport createSecureTransport(TransportConfig config) {
        // This channel has no secure form, so it always returns null.
        return null;
    }

    @Override
    public TTransport createTransportFromEndpoint(TransportConfig config) {
        return createTransport(config);
    }

    /** This device's route on this channel: the host and the port of the latest server socket. */
    @Override
    public Route getDefaultEndpoint() {
        Route route = new Route();
        route.setIpv4(host);
        route.setUnsecurePort(lastPort);
        return route;
    }

    @Override
    public Route parseConnectionInfo(String connectionInfo) throws TTransportException {
        URI uri = URI.create(connectionInfo);
        if (!"tcp".equals(uri.getScheme())) {
            throw new TTransportException("Not a tcp connection: " + connectionInfo);
        }
        Route route = new Route();
        route.setIpv4(uri.getHost());
        route.setUnsecurePort(uri.getPort());
        return route;
    }

    @Override
    public String getConnectionInfo(TTransport transport) throws TTransportException {
        if (transport instanceof TSocket) {
            java.net.Socket socket = ((TSocket) transport).getSocket();
            // Describes the local end of the socket, not the peer.
            return "tcp://" + socket.getLocalAddress().getHostAddress() + ":" + socket.getLocalPort();
        }
        throw new TTransportException("Unsupported class as param");
    }

    @Override
    public String buildConnectionString(TServerTransport server, boolean secure) {
        if (server instanceof TServerSocket) {
            // Uses the configured host with the bound port; the secure flag does not change the
            // result.
            return "tcp://" + host + ":" + ((TServerSocket) server).getServerSocket().getLocalPort();
        }
        return null;
    }

    @Override
    public String getDefaultAddress(Route route) {
        return route == null ? null : "tcp://" + route.ipv4 + ":" + route.unsecurePort;
    }

    @Override
    public void setPrefs(ConnectionPrefs prefs) {
    }

    @Override
    public TServerTransport getConfig() {
        // These lookups have no TCP counterpart and return null.
        return null;
    }

    @Override
    public TServerTransport getTransportConfig() {
        return null;
    }

    @Override
    public Route resolveEndpoint(String host, TTransport transport) {
        return null;
    }
}
