/*
 * Checks that two writes to UdpClientTransport travel as one message on flush, which
 * UdpServerTransport reads back whole on loopback.
 */
package udp;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The UDP client transport sends one datagram per flush; the server transport reads it back. */
@RunWith(RobolectricTestRunner.class)
public class UdpTransportTest {
    @Test
    public void carriesMessageOverLoopback() throws Exception {
        UdpServerTransport server = new UdpServerTransport();
        server.open();
        // The client aims at the port the server socket got when it opened, so the server must
        // open first.
        UdpClientTransport client = new UdpClientTransport("127.0.0.1", server.socket.getLocalPort());
        client.open();
        try {
            client.write("hello ".getBytes(StandardCharsets.UTF_8));
            client.write("device".getBytes(StandardCharsets.UTF_8));
            client.flush();
            byte[] received = new byte[12];
            // readAll must return all 12 bytes, 6 from "hello " plus 6 from "device".
            assertEquals(12, server.readAll(received, 0, 12));
            assertEquals("hello device", new String(received, StandardCharsets.UTF_8));
        } finally {
            client.close();
            server.close();
        }
    }
}
