/*
 * Builds a DeviceCallback from a Description and a DeviceInfo that has extended info, a
 * capabilities map and two routes, and writes it with Thrift's binary protocol into an in-memory
 * buffer. It then reads a fresh DeviceCallback from the same buffer. The copy must be equal, with
 * the same hashCode and nested values, and fields the test never set must come back with their set
 * flags false or as null.
 */
package cymeren.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TMemoryBuffer;
import org.junit.Test;

/** A struct tree written through the binary protocol reads back equal, unset fields unset. */
public class DeviceCallbackRoundTripTest {
    @Test
    public void deviceWithRoutesAndDescriptionRoundTrips() throws Exception {
        DeviceInfo device = new DeviceInfo();
        device.friendlyName = "Living room";
        device.uuid = "uuid-1";
        device.setDeviceType(3);
        device.exInfo = new ExtendedInfo();
        device.exInfo.manufacturer = "Maker";
        device.exInfo.capabilities = new Dictionary();
        device.exInfo.capabilities.entries = new HashMap<>();
        device.exInfo.capabilities.entries.put("video", "hd");
        Route inet = new Route();
        inet.setIpv4("127.0.0.1");
        inet.setUnsecurePort(4071);
        // Routes are keyed by channel name; the asserts below look them up as "inet" and "cloud".
        device.putRoute(inet, "inet");
        Route cloud = new Route();
        cloud.uri = "cloud://uuid-1";
        device.putRoute(cloud, "cloud");
        Description description = new Description("player.service", 1, (short) 2);
        description.friendlyName = "Player";
        DeviceCallback callback = new DeviceCallback(description, device);

        // Writing and reading share one buffer: the read consumes exactly what the write appended.
        TMemoryBuffer buffer = new TMemoryBuffer(256);
        callback.write(new TBinaryProtocol(buffer));
        DeviceCallback read = new DeviceCallback();
        read.read(new TBinaryProtocol(buffer));

        assertEquals(callback, read);
        assertEquals(callback.hashCode(), read.hashCode());
        assertEquals("hd", read.device.exInfo.capabilities.entries.get("video"));
        assertEquals(4071, read.device.routes.get("inet").unsecurePort);
        // These flags belong to fields the test never set; they stay false after the read, so the
        // written form did not mark them as set.
        assertFalse(read.device.routes.get("inet").isSet[1]);
        assertFalse(read.device.setFields[1]);
        assertFalse(read.callbackService.setFlags[4]);
        assertNull(read.device.accountHint);
        assertNull(read.commChannelId);
        assertTrue(read.device.routes.get("cloud").uri.startsWith("cloud://"));
    }
}
