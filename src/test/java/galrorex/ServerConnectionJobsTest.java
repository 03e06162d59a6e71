/*
 * Tests a GalroRex server that offers one player service on two local TCP channels and is reached
 * through client Connections. startPlatform resets the shared PlatformManagerImpl's channel lists,
 * adds the inet and cloud factories as both channel factories and external channels, starts the
 * platform and keeps its registrar. Each test starts the server, adds a remote device that routes
 * to both channels, and connects; cancelling a channel's ServerListener takes that channel away.
 * stopServer stops the server and deregisters player.svc, so each test starts without that
 * registration.
 */
package galrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.thrift.TProcessor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import connection.Connection;
import cymeren.TcpTransportFactory;
import cymeren.model.Description;
import cymeren.model.DeviceInfo;
import cymeren.model.Route;
import discovery.RegistrarService;
import errors.ConnectionException;
import platform.PlatformManager;
import platformimpl.PlatformManagerImpl;
import player.PlayerClient;
import player.PlayerDeviceStandIn;

/**
 * A service offered by GalroRex on two TCP channels of 127.0.0.1 ("inet" preferred, "cloud"
 * second), reached by a client Connection as from another device.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConnectionJobsTest {
    private RegistrarService registry;
    private TcpTransportFactory inet;
    private TcpTransportFactory cloud;
    private GalroRex server;

    @Before
    public void startPlatform() {
        PlatformManagerImpl platform = (PlatformManagerImpl) PlatformManager.getInstance();
        // PlatformManager.getInstance is shared across tests, so the lists are cleared before the
        // factories are added again.
        platform.channelFactories.clear();
        platform.externalChannels.clear();
        inet = new TcpTransportFactory("inet", "127.0.0.1", 2);
        cloud = new TcpTransportFactory("cloud", "127.0.0.1", 3);
        for (TcpTransportFactory factory : Arrays.asList(inet, cloud)) {
            platform.addChannelFactory(factory);
            platform.addExternalChannel(factory);
        }
        platform.start("jobs.test");
        registry = platform.getServiceRegistry();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        registry.deregisterService(description("player.svc"));
    }

    @Test
    public void registeredServiceIsReachedAndConnectionFailsOverWhenFirstChannelIsGone() throws Exception {
        Description player = description("player.svc");
        // Registers the service with both channels in this order; the first test's connection uses
        // inet while its listener is live.
        registry.updateAliases(player, Arrays.asList("inet", "cloud"));
        server = startServer(player);
        DeviceInfo tv = remoteDevice();

        Connection<PlayerClient, PlayerClient> first = new Connection<PlayerClient, PlayerClient>(tv, player, new PlayerClient.PlayerClientFactory());
        // 60000 is the duration given to PlayerDeviceStandIn in startServer, read back over the
        // connection.
        assertEquals(60000L, first.getClient().getDuration());
        assertEquals("inet", first.channel);
        first.close();

        // With inet's listener cancelled, a new connection to the same device must fall over to
        // cloud.
        listenerOf("inet").cancel();

        Connection<PlayerClient, PlayerClient> second = new Connection<PlayerClient, PlayerClient>(tv, player, new PlayerClient.PlayerClientFactory());
        PlayerClient client = second.getClient();
        assertEquals("cloud", second.channel);
        // The source set through the client must come back unchanged from the server on the cloud
        // channel.
        client.setMediaSource("http://127.0.0.1/clip.mp4", null, false, false, null);
        assertEquals("http://127.0.0.1/clip.mp4", client.getMediaInfo().source);
        second.close();
    }

    @Test
    public void serverRefusesServiceTheRegistrarDoesNotHold() throws Exception {
        Description player = description("player.svc");
        // No updateAliases call here, so the registrar does not hold player.svc when the client
        // connects.
        server = startServer(player);
        Connection<PlayerClient, PlayerClient> connection = new Connection<PlayerClient, PlayerClient>(remoteDevice(), player, new PlayerClient.PlayerClientFactory());
        try {
            connection.getClient();
            fail("an unregistered service must not be reached");
        } catch (ConnectionException e) {
            // the server answers 401; the client retries once, then gives up with the cause
            assertEquals(-1, e.b);
            assertEquals(1005, ((ConnectionException) e.getCause()).b);
        }
    }

    @Test
    public void refusedConnectionsNowAndThenDoNotStopTheServer() throws Exception {
        Description player = description("player.svc");
        Description other = description("other.svc");
        registry.updateAliases(player, Arrays.asList("inet", "cloud"));
        server = startServer(player);
        DeviceInfo tv = remoteDevice();
        // Eleven rounds alternate a refused connection to other.svc with a served one to
        // player.svc; each served one must still reach the server on inet.
        for (int round = 0; round < 11; round++) {
            try {
                new Connection<PlayerClient, PlayerClient>(tv, other, new PlayerClient.PlayerClientFactory()).getClient();
                fail("an unregistered service must not be reached");
            } catch (ConnectionException expected) {
            }
            Connection<PlayerClient, PlayerClient> served = new Connection<PlayerClient, PlayerClient>(tv, player, new PlayerClient.PlayerClientFactory());
            assertEquals(60000L, served.getClient().getDuration());
            assertEquals("inet", served.channel);
            served.close();
        }
    }

    @Test
    public void failOverStopsAtAnExplicitChannelAndWhenNoChannelIsLeft() throws Exception {
        Description player = description("player.svc");
        registry.updateAliases(player, Arrays.asList("inet", "cloud"));
        server = startServer(player);
        DeviceInfo tv = remoteDevice();
        listenerOf("inet").cancel();

        Connection<PlayerClient, PlayerClient> onInet = new Connection<PlayerClient, PlayerClient>(tv, player, new PlayerClient.PlayerClientFactory());
        try {
            // Asking for channel inet explicitly fails with code 1012 rather than moving on to
            // cloud.
            onInet.connect("inet", 0);
            fail("a connection bound to a gone channel must not move to another");
        } catch (ConnectionException e) {
            assertEquals(1012, e.b);
        }

        // With both listeners cancelled, getClient fails with code 1.
        listenerOf("cloud").cancel();
        Connection<PlayerClient, PlayerClient> any = new Connection<PlayerClient, PlayerClient>(tv, player, new PlayerClient.PlayerClientFactory());
        try {
            any.getClient();
            fail("no channel is left");
        } catch (ConnectionException e) {
            assertEquals(1, e.b);
        }
    }

    /**
     * Wraps a player processor with duration 60000 in a Service under the given description and
     * starts a server for it.
     */
    private GalroRex startServer(Description description) throws Exception {
        ArrayList<WPProcessor> services = new ArrayList<WPProcessor>();
        services.add(new Service(description, new PlayerDeviceStandIn(60000L)));
        GalroRex galroRex = new GalroRex(new GalroRex.Builder(services));
        galroRex.start();
        return galroRex;
    }

    /**
     * Finds the server's listener for a channel by name; throws AssertionError when no listener
     * has that channel.
     */
    private GalroRex.ServerListener listenerOf(String channel) {
        for (Object o : server.serverListeners) {
            GalroRex.ServerListener listener = (GalroRex.ServerListener) o;
            if (channel.equals(listener.channel)) {
                return listener;
            }
        }
        throw new AssertionError("no listener on " + channel);
    }

    /**
     * Describes device tv-1 with routes to both factories' default endpoints and adds it to the
     * registrar's device store under player.svc, so Connections can resolve the device.
     */
    private DeviceInfo remoteDevice() {
        DeviceInfo device = new DeviceInfo();
        device.uuid = "tv-1";
        device.friendlyName = "Living room TV";
        device.routes = new HashMap<String, Route>();
        device.routes.put("inet", inet.getDefaultEndpoint());
        device.routes.put("cloud", cloud.getDefaultEndpoint());
        registry.deviceStore.addService(description("player.svc"), device);
        return device;
    }

    /**
     * Each call builds a new Description with only sid and version set.
     */
    private static Description description(String sid) {
        Description description = new Description();
        description.sid = sid;
        description.version = 1;
        return description;
    }

    /**
     * Exposes the given processor as the service's status listener, returns no binder and reports
     * channel policy 1 for every channel.
     */
    private static final class Service extends core.BaseService {
        private final Description description;
        private final TProcessor processor;

        Service(Description description, TProcessor processor) {
            this.description = description;
            this.processor = processor;
        }

        @Override
        public Description getLocalDeviceInfo() {
            return description;
        }

        @Override
        public TProcessor getStatusListener() {
            return processor;
        }

        @Override
        public Object getBinder() {
            return null;
        }

        @Override
        public int getChannelPolicy(transport.TransportFactory channel) {
            return 1;
        }
    }
}
