/*
 * Checks mDNS discovery end to end on the loopback address. Each test serves a fake device service
 * through GalroRex on the single TCP channel and starts the registrar's discovery with a
 * JmdnsExplorer. It then registers a second JmDNS instance whose instance name and TXT record
 * describe another device. The registrar is expected to resolve that announcement, call
 * exchangeDeviceServices over the channel, and put the device, its inet route and its services
 * into deviceStore. The platform singleton is rebuilt with only the inet factory before every
 * test. Teardown stops discovery before closing the server and responder that discovery talks to.
 */
package app.jmdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import org.apache.thrift.TProcessor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import connection.DeviceUtils;
import core.BaseService;
import cymeren.TcpTransportFactory;
import cymeren.model.Description;
import cymeren.model.DeviceInfo;
import cymeren.model.DeviceService;
import cymeren.model.DeviceServices;
import cymeren.model.Route;
import discovery.DiscoveryManager2;
import discovery.RegistrarService;
import galrorex.GalroRex;
import galrorex.WPProcessor;
import platform.PlatformManager;
import platformimpl.PlatformManagerImpl;
import processing.DeviceServiceProcessor;

/**
 * Discovery over mDNS on 127.0.0.1: a second JmDNS instance announces another device, whose
 * device service (served by GalroRex on a TCP channel of this machine) answers the exchange of
 * service lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MdnsDiscoveryJobsTest {
    /**
     * Registry of the started platform; the tests drive discovery through it and read results from
     * its deviceStore.
     */
    private RegistrarService registrar;
    /**
     * The only channel factory and external channel; its default endpoint's unsecure port is where
     * GalroRex serves and what the announcement advertises.
     */
    private TcpTransportFactory inet;
    /**
     * Set by announceOtherDevice; a test that stops it itself sets it back to null so tearDown
     * skips it.
     */
    private GalroRex otherDeviceServer;
    /**
     * Second mDNS responder standing for the other device; nulled by a test that closes it early,
     * as with the server.
     */
    private JmDNS otherDeviceMdns;

    @Before
    public void startPlatform() {
        // Set before platform.start so anything reading the property during start sees the
        // loopback address the other responder also binds.
        System.setProperty("device.host", "127.0.0.1");
        PlatformManagerImpl platform = (PlatformManagerImpl) PlatformManager.getInstance();
        // PlatformManager is a shared singleton, so factories and channels left by an earlier test
        // are cleared before inet is added alone.
        platform.channelFactories.clear();
        platform.externalChannels.clear();
        inet = new TcpTransportFactory("inet", "127.0.0.1", 2);
        platform.addChannelFactory(inet);
        platform.addExternalChannel(inet);
        // Start must come before getServiceRegistry, whose result every test uses.
        platform.start("mdns.test");
        registrar = platform.getServiceRegistry();
    }

    @After
    public void stopAll() throws Exception {
        // Discovery is stopped first, so no lookup is still running while the server and responder
        // below are shut down.
        registrar.stopDiscovery();
        if (otherDeviceServer != null) {
            otherDeviceServer.stop();
        }
        if (otherDeviceMdns != null) {
            otherDeviceMdns.close();
        }
        // Deregistering the local description runs whether or not announceOtherDevice was reached.
        registrar.deregisterService(DeviceUtils.getLocalDescription());
    }

    @Test
    public void announcedDeviceIsFoundAndStoredWithItsRouteAndServices() throws Exception {
        // The returned port is the one advertised, which the stored route must carry as its
        // unsecure port.
        int port = announceOtherDevice("tv-1");

        // tv.player is known only from the exchanged service list, not from the TXT record, so
        // finding it shows the exchange over TCP happened.
        DeviceInfo found = awaitFound("tv-1");
        Route route = found.routes.get("inet");
        assertEquals("127.0.0.1", route.ipv4);
        assertEquals(port, route.unsecurePort);
        // Both the TXT "n" entry and the exchanged DeviceInfo carry this name, so this does not
        // tell which of them was stored.
        assertEquals("Living room TV", found.friendlyName);
        assertNotNull(registrar.deviceStore.getService("tv-1", "tv.player"));
    }

    @Test
    public void deviceThatCannotBeReachedAnyMoreIsRemoved() throws Exception {
        announceOtherDevice("tv-2");
        DeviceInfo found = awaitFound("tv-2");

        // Stopping the server and closing the responder makes the device unreachable over TCP and
        // mDNS; nulling the fields keeps tearDown from closing them twice.
        otherDeviceServer.stop();
        otherDeviceServer = null;
        otherDeviceMdns.close();
        otherDeviceMdns = null;

        // route checks of one device and channel are spaced 30 s apart
        long deadline = System.currentTimeMillis() + 60000;
        // Each pass hands the stale DeviceInfo back through setDevices, so route checks can run
        // against the closed port; a 60 s deadline leaves room for more than one 30 s spaced
        // check, and the loop ends as soon as the device is gone.
        while (registrar.deviceStore.getDevice("tv-2", true) != null && System.currentTimeMillis() < deadline) {
            registrar.setDevices(Arrays.asList(found));
            Thread.sleep(1000);
        }
        assertNull(registrar.deviceStore.getDevice("tv-2", true));
    }

    /** Serves the other device's device service, starts discovery, then announces the device over mDNS. */
    private int announceOtherDevice(final String uuid) throws Exception {
        // DeviceInfo the fake device service answers with; its uuid matches the TXT "u" entry and
        // the instance name, so the stored device and its services share one key.
        final DeviceInfo tv = new DeviceInfo();
        tv.uuid = uuid;
        tv.friendlyName = "Living room TV";
        final List<Description> services = new ArrayList<Description>();
        // The single service awaitFound waits for.
        services.add(new Description("tv.player", 0, (short) 1));
        // Dynamic proxy for DeviceService: exchangeDeviceServices returns the fake device with its
        // service list, and every other method returns null.
        final DeviceService deviceService = (DeviceService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DeviceService.class},
                (proxy, method, args) -> "exchangeDeviceServices".equals(method.getName()) ? new DeviceServices(tv, services) : null);

        // Ties the local description to the inet channel before the server that serves it is
        // built.
        registrar.updateAliases(DeviceUtils.getLocalDescription(), Arrays.asList("inet"));
        ArrayList<WPProcessor> served = new ArrayList<WPProcessor>();
        // Anonymous BaseService whose processor wraps the proxy; getChannelPolicy answers 1 for
        // every channel.
        served.add(new BaseService() {
            @Override
            public Description getLocalDeviceInfo() {
                return DeviceUtils.getLocalDescription();
            }

            @Override
            public TProcessor getStatusListener() {
                return new DeviceServiceProcessor(deviceService);
            }

            @Override
            public Object getBinder() {
                return null;
            }

            @Override
            public int getChannelPolicy(transport.TransportFactory channel) {
                return 1;
            }
        });
        otherDeviceServer = new GalroRex(new GalroRex.Builder(served));
        otherDeviceServer.start();
        // Read after start, from the same inet factory GalroRex serves on.
        int port = inet.getDefaultEndpoint().unsecurePort;

        // TXT entries for the explorer: "u" repeats the uuid from the instance name and "sp" is
        // one above the unsecure port, e.g. 5001 when the port is 5000.
        Map<String, String> txt = new HashMap<String, String>();
        txt.put("tr", "tcp");
        txt.put("dpv", "1");
        txt.put("u", uuid);
        txt.put("n", "Living room TV");
        txt.put("sp", String.valueOf(port + 1));
        txt.put("a", "0");
        txt.put("v", "2");
        txt.put("mv", "2");
        // JmDNS 3.4.1 can't carry a dot in an instance name, so the service id goes in the TXT record
        txt.put("i", DeviceUtils.getLocalDescription().sid);

        // Added to DiscoveryManager2 before registrar.start so discovery starts with this
        // explorer.
        JmdnsExplorer explorer = new JmdnsExplorer(RuntimeEnvironment.getApplication());
        DiscoveryManager2.addExplorer(explorer);
        registrar.start();
        // Waits up to 10 s in 50 ms steps for the explorer's manager to be ready, so the
        // announcement comes after it is listening; running out of time does not fail here.
        long deadline = System.currentTimeMillis() + 10000;
        while (!explorer.getManager().ready && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        // Separate JmDNS instance on the loopback address, named after the uuid, acting as the
        // other device's responder.
        otherDeviceMdns = JmDNS.create(InetAddress.getByName("127.0.0.1"), uuid);
        // For "tv-1" the instance name is "dmgr:tv-1:htv-1:1": service id, uuid, hash and sequence
        // joined by colons, the layout MdnsRecordTest parses; weight and priority are 0.
        otherDeviceMdns.registerService(ServiceInfo.create("_amzn-wplay._tcp.local.", "dmgr:" + uuid + ":h" + uuid + ":1", port, 0, 0, txt));
        return port;
    }

    /**
     * Polls every 200 ms for up to 30 s for the uuid's tv.player service, then fails the test
     * unless the device itself is in the store.
     */
    private DeviceInfo awaitFound(String uuid) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (registrar.deviceStore.getService(uuid, "tv.player") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
        }
        DeviceInfo found = registrar.deviceStore.getDevice(uuid, true);
        assertNotNull("the announced device is in the discovery store", found);
        return found;
    }
}
