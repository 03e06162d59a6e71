package discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import connection.Connection;
import connection.DeviceUtils;
import connection.FormFragment;
import cymeren.ObjectCacheTransport;
import cymeren.TcpTransportFactory;
import cymeren.model.ConnectionInfo;
import cymeren.model.Description;
import cymeren.model.DeviceInfo;
import cymeren.model.Route;
import galrorex.GalroRex;
import galrorex.WPProcessor;
import platform.PlatformManager;
import platformimpl.PlatformManagerImpl;
import player.PlayerClient;
import player.PlayerDeviceStandIn;

/**
 * A service registered with the registrar is listed as a local service, offered by GalroRex on
 * 127.0.0.1 and reached by a client Connection to a device the discovery manager found.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrarServiceJobsTest {
    private RegistrarService registrar;
    private TcpTransportFactory inet;
    private GalroRex server;

    @Before
    public void startPlatform() {
        PlatformManagerImpl platform = (PlatformManagerImpl) PlatformManager.getInstance();
        platform.channelFactories.clear();
        platform.externalChannels.clear();
        inet = new TcpTransportFactory("inet", "127.0.0.1", 2);
        platform.addChannelFactory(inet);
        platform.addExternalChannel(inet);
        platform.start("registrar.test");
        registrar = new RegistrarService();
        ObjectCacheTransport.cache.put(FormFragment.REGISTRAR_SID, registrar);
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
        ObjectCacheTransport.cache.remove(FormFragment.REGISTRAR_SID);
    }

    @Test
    public void registeredServiceIsListedOfferedAndReached() throws Exception {
        Description player = new Description();
        player.sid = "player.svc";
        player.version = 1;
        registrar.updateAliases(player, Arrays.asList("inet"));
        assertTrue(registrar.getServicesOf(DeviceUtils.getLocalDevice()).contains(player));

        ArrayList<WPProcessor> services = new ArrayList<WPProcessor>();
        services.add(new PlayerService(player));
        server = new GalroRex(new GalroRex.Builder(services));
        server.start();

        DeviceInfo tv = new DeviceInfo();
        tv.uuid = "tv-1";
        tv.friendlyName = "Living room TV";
        tv.routes = new HashMap<String, Route>();
        tv.routes.put("inet", inet.getDefaultEndpoint());
        registrar.discoveryManager.deviceFound(new Explorer(), tv);
        ConnectionInfo info = registrar.getConnectionInfo("tv-1");
        assertEquals("tv-1", info.destination.uuid);
        assertEquals("tv-1", registrar.lookupDevice("tv-1").destination.uuid);

        Connection<PlayerClient, PlayerClient> connection = new Connection<PlayerClient, PlayerClient>(tv, player, new PlayerClient.PlayerClientFactory());
        assertEquals(60000L, connection.getClient().getDuration());
        connection.close();

        registrar.deregisterService(player);
        assertFalse(registrar.getServicesOf(DeviceUtils.getLocalDevice()).contains(player));
    }

    private static final class Explorer extends AbstractManagedService {
        @Override
        public void initialize(ServiceHost connection, RegistrarService registry) {
        }

        @Override
        public void onEvent(connection.ConnectionPrefs newState) {
        }

        @Override
        public String getServiceId() {
            return "inet";
        }

        @Override
        public String getServiceName() {
            return "mdns";
        }
    }

    private static final class PlayerService extends core.BaseService {
        private final Description description;
        private final PlayerDeviceStandIn player = new PlayerDeviceStandIn(60000L);

        PlayerService(Description description) {
            this.description = description;
        }

        @Override
        public Description getLocalDeviceInfo() {
            return description;
        }

        @Override
        public org.apache.thrift.TProcessor getStatusListener() {
            return player;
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
