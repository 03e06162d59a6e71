/*
 * Registers UDP with the transport framework under the name "udp". createTransport picks a side
 * from the route in the config: with no route it builds a receiving UdpServerTransport, otherwise
 * a sending UdpClientTransport to the route's IPv4 address, or its IPv6 address when no IPv4 is
 * set, on the route's unsecure port. getConnectionInfo turns a server's bound port into a udp URI,
 * and parseConnectionInfo maps such a URI back to a route based on a known device's inet route.
 * Several other hooks return null or fixed values.
 */
package udp;

import cymeren.ChannelFactory;
import cymeren.ChannelOptions;
import cymeren.TransportConfig;
import cymeren.TransportFactory;

import util.NameUtils;

import connection.ConnectionPrefs;
import connection.DeviceUtils;
import connection.WhisperLog;

import java.net.URI;
import java.net.URISyntaxException;

import cymeren.model.DeviceInfo;
import cymeren.model.Route;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public final class UdpTransportFactory implements TransportFactory {

    @Override
    public void start() {
        WhisperLog.debug("TUDPTransportFactory", "UDP Transport factory started", null);
    }

    @Override
    public void stop() {
        WhisperLog.debug("TUDPTransportFactory", "UDP Transport factory stopped", null);
    }

    @Override
    public ChannelOptions createChannelOptions() {
        ChannelOptions options = new ChannelOptions();
        // These options mark the channel as a data channel without reliability; compareTo orders
        // factories by the priority taken from such options.
        options.optionMap.put(ChannelOptions.Key.DATA_CHANNEL, Boolean.TRUE);
        options.optionMap.put(ChannelOptions.Key.DATA_CHANNEL_RELIABILITY, Boolean.FALSE);
        return options;
    }

    @Override
    public boolean isConnectionless() {
        return false;
    }

    @Override
    public boolean isSecure() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public TTransport createSecureTransport(TransportConfig transportOption) {
        return null;
    }

    @Override
    public String getName() {
        return "udp";
    }

    @Override
    public TTransport createTransport(TransportConfig transportOption) {
        // Stays null when the route has neither an IPv4 nor an IPv6 address.
        TTransport t = null;
        Route r = transportOption.route;
        if (r == null) {
            return new UdpServerTransport();
        } else {
            String ipv4 = r.ipv4;
            String ipv6 = r.ipv6;
            if (!NameUtils.isEmpty(ipv4) || !NameUtils.isEmpty(ipv6)) {
                if (!NameUtils.isEmpty(ipv4)) {
                    t = new UdpClientTransport(ipv4, r.unsecurePort);
                } else if (!NameUtils.isEmpty(ipv6)) {
                    t = new UdpClientTransport(ipv6, r.unsecurePort);
                }
            }
        }
        return t;
    }

    @Override
    public Route getDefaultEndpoint() {
        return null;
    }

    @Override
    public Route parseConnectionInfo(String connectionInfo) throws TTransportException {
        if (NameUtils.isEmpty(connectionInfo)) {
            return null;
        }

        // URI.create throws an unchecked IllegalArgumentException for malformed text, not a
        // TTransportException.
        URI uri = URI.create(connectionInfo);
        if ("udp".equals(uri.getScheme())) {
            String host = uri.getHost();
            DeviceInfo d = DeviceUtils.findDeviceByHost(host);
            // The host must match a known device that has an inet route; any other host is
            // reported as unreachable.
            if ((d != null && d.routes != null && d.routes.containsKey(
                    "inet"))) {
                Route r = d.routes.get("inet");
                Route c = new Route(r);
                c.setUnsecurePort(uri.getPort());
                c.setSecurePort(-1);
                return c;
            } else {
                throw new TTransportException("Device :" + host + " is not reacheable");
            }
        }
        throw new TTransportException("Communication channel id :" + uri.getScheme() + " is not supported by " + this);
    }

    @Override
    public String getConnectionInfo(TTransport t) throws TTransportException {
        if (t instanceof UdpServerTransport) {
            UdpServerTransport server = (UdpServerTransport) t;
            // A server without a socket gets -1, and DatagramSocket.getLocalPort also returns -1
            // once the socket is closed; both cases end in the exception below.
            int localport = server.socket == null ? -1 : server.socket.getLocalPort();
            if(localport == -1) {
                throw new TTransportException("Transport doesn't contain a valid port");
            }
            try {
                URI uri = new URI("udp", null, DeviceUtils.getLocalHost(), localport, null, null, null);
                return uri.toString();
            } catch (URISyntaxException e) {
                throw new TTransportException("Could not create a String connection info", e);
            }
        }
        throw new TTransportException("Unsupported class as param");
    }

    @Override
    public int compareTo(Object obj) {
        ChannelFactory factory = (ChannelFactory) obj;
        ChannelOptions this_options = this.createChannelOptions();
        ChannelOptions options_obj = factory.createChannelOptions();
        // The result is negative when this factory's priority is lower; an argument that is not a
        // ChannelFactory makes the cast throw.
        return this_options.getPriority() - options_obj.getPriority();
    }

    @Override
    public TTransport createTransportFromEndpoint(TransportConfig transportOption) {
        // Same as createTransport, so a config without a route also yields a server transport
        // here.
        return createTransport(transportOption);
    }

    @Override
    public String buildConnectionString(TServerTransport peerData, boolean secure) {
        throw new UnsupportedOperationException(
                "Operation not yet implemented");
    }

    @Override
    public String getDefaultAddress(Route hostport) {
        return null;
    }

    @Override
    public void setPrefs(ConnectionPrefs prefs) {

    }

    @Override
    public TServerTransport getConfig() {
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
