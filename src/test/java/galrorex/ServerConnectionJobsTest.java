package galrorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.thrift.TProcessor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import connection.Connection;
import connection.FormFragment;
import cymeren.ObjectCacheTransport;
import cymeren.TcpTransportFactory;
import cymeren.TransportConfig;
import cymeren.model.ConnectionInfo;
import cymeren.model.Description;
import cymeren.model.DeviceCallback;
import cymeren.model.DeviceInfo;
import cymeren.model.DescriptionFilter;
import cymeren.model.DeviceRegistry;
import cymeren.model.Route;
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
    private final Registry registry = new Registry();
    private TcpTransportFactory inet;
    private TcpTransportFactory cloud;
    private GalroRex server;

    @Before
    public void startPlatform() {
        PlatformManagerImpl platform = (PlatformManagerImpl) PlatformManager.getInstance();
        platform.channelFactories.clear();
        platform.externalChannels.clear();
        inet = new TcpTransportFactory("inet", "127.0.0.1", 2);
        cloud = new TcpTransportFactory("cloud", "127.0.0.1", 3);
        for (TcpTransportFactory factory : Arrays.asList(inet, cloud)) {
            platform.addChannelFactory(factory);
            platform.addExternalChannel(factory);
        }
        platform.start("jobs.test");
        ObjectCacheTransport.cache.put(FormFragment.REGISTRAR_SID, registry);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        ObjectCacheTransport.cache.remove(FormFragment.REGISTRAR_SID);
    }

    @Test
    public void registeredServiceIsReachedAndConnectionFailsOverWhenFirstChannelIsGone() throws Exception {
        Description player = description("player.svc");
        registry.services.add(player);
        server = startServer(player);
        DeviceInfo tv = remoteDevice();

        Connection<PlayerClient, PlayerClient> first = new Connection<PlayerClient, PlayerClient>(tv, player, new PlayerClient.PlayerClientFactory());
        assertEquals(60000L, first.getClient().getDuration());
        assertEquals("inet", first.channel);
        first.close();

        listenerOf("inet").cancel();

        Connection<PlayerClient, PlayerClient> second = new Connection<PlayerClient, PlayerClient>(tv, player, new PlayerClient.PlayerClientFactory());
        PlayerClient client = second.getClient();
        assertEquals("cloud", second.channel);
        client.setMediaSource("http://127.0.0.1/clip.mp4", null, false, false, null);
        assertEquals("http://127.0.0.1/clip.mp4", client.getMediaInfo().source);
        second.close();
    }

    @Test
    public void serverRefusesServiceTheRegistrarDoesNotHold() throws Exception {
        Description player = description("player.svc");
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
    public void failOverStopsAtAnExplicitChannelAndWhenNoChannelIsLeft() throws Exception {
        Description player = description("player.svc");
        registry.services.add(player);
        server = startServer(player);
        DeviceInfo tv = remoteDevice();
        listenerOf("inet").cancel();

        Connection<PlayerClient, PlayerClient> onInet = new Connection<PlayerClient, PlayerClient>(tv, player, new PlayerClient.PlayerClientFactory());
        try {
            onInet.connect("inet", 0);
            fail("a connection bound to a gone channel must not move to another");
        } catch (ConnectionException e) {
            assertEquals(1012, e.b);
        }

        listenerOf("cloud").cancel();
        Connection<PlayerClient, PlayerClient> any = new Connection<PlayerClient, PlayerClient>(tv, player, new PlayerClient.PlayerClientFactory());
        try {
            any.getClient();
            fail("no channel is left");
        } catch (ConnectionException e) {
            assertEquals(1, e.b);
        }
    }

    private GalroRex startServer(Description description) throws Exception {
        ArrayList<WPProcessor> services = new ArrayList<WPProcessor>();
        services.add(new Service(description, new PlayerDeviceStandIn(60000L)));
        GalroRex galroRex = new GalroRex(new GalroRex.Builder(services));
        galroRex.start();
        return galroRex;
    }

    private GalroRex.ServerListener listenerOf(String channel) {
        for (Object o : server.serverListeners) {
            GalroRex.ServerListener listener = (GalroRex.ServerListener) o;
            if (channel.equals(listener.channel)) {
                return listener;
            }
        }
        throw new AssertionError("no listener on " + channel);
    }

    private DeviceInfo remoteDevice() {
        DeviceInfo device = new DeviceInfo();
        device.uuid = "tv-1";
        device.friendlyName = "Living room TV";
        device.routes = new HashMap<String, Route>();
        device.routes.put("inet", inet.getDefaultEndpoint());
        device.routes.put("cloud", cloud.getDefaultEndpoint());
        registry.devices.add(device);
        return device;
    }

    private static Description description(String sid) {
        Description description = new Description();
        description.sid = sid;
        description.version = 1;
        return description;
    }

    private static final class Service implements WPService {
        private final Description description;
        private final TProcessor processor;

        Service(Description description, TProcessor processor) {
            this.description = description;
            this.processor = processor;
        }

        @Override
        public Description getDescription() {
            return description;
        }

        @Override
        public int getChannelPolicy(transport.TransportFactory channel) {
            return 1;
        }

        @Override
        public TransportConfig getTransportOptions() {
            return null;
        }

        @Override
        public TProcessor getProcessor() {
            return processor;
        }

        @Override
        public Object getLocalProcessor() {
            return null;
        }

        @Override
        public void onServerStarting() {
        }

        @Override
        public void onServerStarted() {
        }

        @Override
        public void onServerStopped() {
        }

        @Override
        public void setSupportedChannels(List<String> channels) {
        }
    }

    /** The registrar's answers the server and the client read: local services and known devices. */
    private static final class Registry implements DeviceRegistry {
        final List<Description> services = new CopyOnWriteArrayList<Description>();
        final List<DeviceInfo> devices = new CopyOnWriteArrayList<DeviceInfo>();

        @Override
        public List<Description> getServicesOf(DeviceInfo device) {
            return FormFragment.isLocalDevice(device) ? services : new ArrayList<Description>();
        }

        @Override
        public ConnectionInfo getConnectionInfo(String uuid) {
            ConnectionInfo info = new ConnectionInfo();
            info.source = FormFragment.getLocalDevice();
            for (DeviceInfo device : devices) {
                if (device.uuid.equals(uuid)) {
                    info.destination = device;
                }
            }
            return info;
        }

        @Override
        public void setDevices(List<DeviceInfo> devices) {
        }

        @Override
        public void deregisterService(Description description) {
            services.remove(description);
        }

        @Override
        public void deregisterCallback(DeviceCallback callback) {
        }

        @Override
        public DeviceCallback registerCallback(String deviceId, String channel, int accessLevel, short version, int security) {
            return null;
        }

        @Override
        public Description updateAliases(Description description, List<String> aliases) {
            services.add(description);
            return description;
        }

        @Override
        public ArrayList getServicesByType(DescriptionFilter filter) {
            return new ArrayList<DeviceInfo>(devices);
        }

        @Override
        public ArrayList listAll() {
            return new ArrayList<DeviceInfo>(devices);
        }

        @Override
        public ArrayList findServices(DescriptionFilter filter) {
            return new ArrayList<Description>();
        }

        @Override
        public ArrayList listServices() {
            return new ArrayList();
        }

        @Override
        public ArrayList getEntries() {
            return new ArrayList<String>();
        }

        @Override
        public ConnectionInfo lookupDevice(String uuid) {
            return getConnectionInfo(uuid);
        }

        @Override
        public DeviceInfo getDevice(String uuid) {
            return getConnectionInfo(uuid).destination;
        }

        @Override
        public ArrayList getAllDevices() {
            return new ArrayList<Description>(services);
        }

        @Override
        public void stopRegistrar() {
        }

        @Override
        public void addExporter(DeviceCallback callback) {
        }

        @Override
        public void removeService(Description exporter, List<String> providers) {
        }

        @Override
        public void removeServiceEntry(Description exporter) {
        }

        @Override
        public void removeListener(DeviceCallback callback) {
        }

        @Override
        public void reset() {
        }

        @Override
        public void loadDevices(ArrayList explorers) {
        }

        @Override
        public void setDeviceList(int ttlMax, List explorers, boolean enabled) {
        }

        @Override
        public void searchAll(Description description, List<String> explorers, boolean force) {
        }

        @Override
        public void refreshSearch(Description description, List<String> explorers) {
        }

        @Override
        public String getAppId(String sid) {
            return "jobs.test";
        }

        @Override
        public void cymerenConsumerInit(String appId) {
        }
    }
}
