/*
 * Tests PlayerClient end to end against a PlayerDeviceStandIn whose media lasts 60000 ms, reached
 * through a TBinaryProtocol over a MemoryTransport. Each test connects afresh in connect(). The
 * tests check normal play, pause and seek state, and that errors raised on the server side reach
 * the caller as PlayerException.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import transport.memory.MemoryServerTransport;
import transport.memory.MemoryTransport;
import transport.memory.ServerRegistry;

/** PlayerClient against the player device stand-in over the in-memory transport. */
@RunWith(RobolectricTestRunner.class)
public class PlayerClientTest {
    private MemoryServerTransport server;
    private MemoryTransport transport;
    private PlayerClient client;

    @Before
    public void connect() throws Exception {
        ServerRegistry registry = new ServerRegistry(0);
        server = new MemoryServerTransport(registry, "player", 5000);
        server.listen();
        new PlayerDeviceStandIn(60000L).serve(server);
        // The client names the same registry, "player" and port 5000 as the server, which is
        // listening and served before this open.
        transport = new MemoryTransport(registry, "player", 5000, true);
        transport.open();
        client = new PlayerClient.PlayerClientFactory().getClient(new TBinaryProtocol(transport));
    }

    @After
    public void close() {
        // The client transport is closed before the server it is connected to.
        transport.close();
        server.close();
    }

    @Test
    public void setsSourcePlaysPausesAndSeeks() {
        client.setMediaSource("http://127.0.0.1/video.mp4", "{\"title\":\"clip\"}", true, false, null);
        client.play();
        assertSame(PlayerState.PLAYING, client.getStatus().state);
        // SeekMode.START counts from the start of the media, so the position becomes 15000, and
        // pause keeps it there.
        client.seek(SeekMode.START, 15000L);
        client.pause();
        assertSame(PlayerState.PAUSED, client.getStatus().state);
        assertEquals(15000L, client.getPosition());
        // SeekMode.END counts back from the end: the 60000 duration minus 10000 gives the 50000
        // asserted next.
        client.seek(SeekMode.END, 10000L);
        assertEquals(50000L, client.getPosition());
        assertEquals(60000L, client.getDuration());
        assertEquals("http://127.0.0.1/video.mp4", client.getMediaInfo().source);
    }

    @Test
    public void serverErrorReachesCallerAsPlayerException() {
        try {
            client.play();
            fail("play without a source must fail");
        } catch (Exception e) {
            // The class is compared exactly, so a subclass of PlayerException would fail this
            // check.
            assertEquals(PlayerException.class, e.getClass());
            assertSame(PlayerErrorCode.SOURCE, ((PlayerException) e).error);
            assertEquals("No media source set", e.getMessage());
        }
        client.setMediaSource("http://127.0.0.1/video.mp4", null, false, false, null);
        try {
            // 70000 lies past the 60000 ms duration, so this seek must be rejected.
            client.seek(SeekMode.START, 70000L);
            fail("seek past the end must fail");
        } catch (Exception e) {
            assertEquals(PlayerException.class, e.getClass());
        }
        // The rejected seek leaves the position at 0, where it stood after setMediaSource.
        assertEquals(0L, client.getPosition());
    }
}
