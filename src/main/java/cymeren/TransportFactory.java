/*
 * The contract every channel factory implements. It extends ChannelFactory for options and raw
 * Comparable so that factories can be sorted; TcpTransportFactory compares by priority. Lifecycle,
 * capability flags, transport creation from a config or endpoint, and conversion between routes
 * and connection strings are all declared here.
 */
package cymeren;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

import connection.ConnectionPrefs;
import cymeren.model.Route;

/**
 * A channel factory: builds transports of one channel from routes and connection strings.
 */
public interface TransportFactory extends ChannelFactory, Comparable {
    void start();

    void stop();

    boolean isConnectionless();

    boolean isSecure();

    boolean isConnected();

    String getName();

    TTransport createTransport(TransportConfig config);

    TTransport createSecureTransport(TransportConfig config);

    TTransport createTransportFromEndpoint(TransportConfig config);

    Route getDefaultEndpoint();

    /**
     * Turns a connection string into a route; the TCP implementation throws for any scheme other
     * than tcp.
     */
    Route parseConnectionInfo(String connectionInfo) throws TTransportException;

    String getConnectionInfo(TTransport transport) throws TTransportException;

    /**
     * Builds the connection string for a server transport; the TCP implementation returns null for
     * servers that are not sockets.
     */
    String buildConnectionString(TServerTransport peerData, boolean secure);

    String getDefaultAddress(Route hostport);

    void setPrefs(ConnectionPrefs prefs);

    TServerTransport getConfig();

    TServerTransport getTransportConfig();

    Route resolveEndpoint(String host, TTransport transport);
}
