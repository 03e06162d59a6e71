package processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TTransport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cymeren.model.Description;
import cymeren.model.DeviceCallback;
import cymeren.model.DeviceInfo;
import cymeren.model.DeviceService;
import cymeren.model.DeviceServiceClient;
import cymeren.model.DeviceServices;
import cymeren.model.Route;
import cymeren.model.UserInfo;
import transport.memory.MemoryServerTransport;
import transport.memory.MemoryTransport;
import transport.memory.ServerRegistry;

/** DeviceServiceClient against DeviceServiceProcessor over the in-memory transport. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServiceRoundTripTest {
    private final OtherDevice other = new OtherDevice();
    private MemoryServerTransport server;
    private MemoryTransport transport;
    private DeviceServiceClient client;

    @Before
    public void connect() throws Exception {
        ServerRegistry registry = new ServerRegistry(0);
        server = new MemoryServerTransport(registry, "dmgr", 5000);
        server.listen();
        final DeviceServiceProcessor processor = new DeviceServiceProcessor(other);
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    TTransport accepted = server.accept();
                    TProtocol protocol = new TBinaryProtocol(accepted);
                    while (accepted.isOpen() && processor.process(protocol, protocol)) {
                    }
                } catch (TException e) {
                    // the client closed the connection
                }
            }
        }, "DeviceServiceRoundTripTest_server");
        acceptor.setDaemon(true);
        acceptor.start();
        transport = new MemoryTransport(registry, "dmgr", 5000, true);
        transport.open();
        client = new DeviceServiceClient.Factory().getClient(new TBinaryProtocol(transport));
    }

    @After
    public void close() {
        transport.close();
        server.close();
    }

    @Test
    public void exchangeSendsOurServicesAndReturnsTheirs() throws Exception {
        DeviceServices ours = new DeviceServices(device("phone-1"), Arrays.asList(description("player.svc")));
        DeviceServices theirs = client.exchangeDeviceServices(ours, "mdns");

        assertEquals(ours, other.received);
        assertEquals("mdns", other.explorerId);
        assertEquals(other.local, theirs);
        assertEquals(4071, theirs.device.routes.get("inet").unsecurePort);

        client.remoteServicesFound(ours.device, ours.services, "tcomm");
        assertEquals(ours.services, other.found);
        assertEquals("tcomm", other.explorerId);
    }

    @Test
    public void absentResultsComeBackNullAndUserInfoRoundTrips() throws Exception {
        assertNull(client.getLocalService("missing.svc"));
        assertEquals("player.svc", client.getLocalService("player.svc").sid);
        UserInfo user = client.getCurrentUserInfo(true);
        assertEquals("u1", user.userId);
        assertNull(user.lastName);
        assertTrue(other.refresh);
        assertNull(client.getDataExporterFor("player.svc"));
        assertEquals(other.local, client.getDeviceServices());
    }

    private static DeviceInfo device(String uuid) {
        DeviceInfo device = new DeviceInfo();
        device.uuid = uuid;
        device.friendlyName = uuid;
        Route inet = new Route();
        inet.setIpv4("127.0.0.1");
        inet.setUnsecurePort(4071);
        device.putRoute(inet, "inet");
        return device;
    }

    private static Description description(String sid) {
        Description description = new Description();
        description.sid = sid;
        description.version = 1;
        return description;
    }

    /** The other device's service: answers with its own device and services, records the calls. */
    private static final class OtherDevice implements DeviceService {
        final DeviceServices local = new DeviceServices(device("tv-1"), new ArrayList<Description>(Arrays.asList(description("player.svc"))));
        DeviceServices received;
        String explorerId;
        List<Description> found;
        boolean refresh;

        @Override
        public DeviceServices exchangeDeviceServices(DeviceServices toSend, String explorerId) {
            this.received = toSend;
            this.explorerId = explorerId;
            return local;
        }

        @Override
        public void remoteServicesFound(DeviceInfo device, List<Description> services, String explorerId) {
            this.found = services;
            this.explorerId = explorerId;
        }

        @Override
        public Description getLocalService(String sid) {
            for (Description service : local.services) {
                if (service.sid.equals(sid)) {
                    return service;
                }
            }
            return null;
        }

        @Override
        public UserInfo getCurrentUserInfo(boolean refresh) {
            this.refresh = refresh;
            UserInfo user = new UserInfo();
            user.userId = "u1";
            user.firstName = "Ann";
            return user;
        }

        @Override
        public void stopSearch() {
        }

        @Override
        public DeviceInfo getFullDeviceInfo() {
            return local.device;
        }

        @Override
        public DeviceServices getDeviceServices() {
            return local;
        }

        @Override
        public DeviceServices getDeviceServicesBySid(String sid) {
            return local;
        }

        @Override
        public void remoteServicesLost(DeviceInfo device, List<Description> services, String explorerId) {
        }

        @Override
        public DeviceCallback getDataExporterFor(String sid) {
            return null;
        }

        @Override
        public void registerUserListener(DeviceCallback callback, boolean enabled) {
        }

        @Override
        public void deregisterUserListener(DeviceCallback callback) {
        }

        @Override
        public void onStop() {
        }
    }
}
