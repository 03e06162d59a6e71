package transport.memory;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import connection.WhisperLog;

import rpc.Transport;
import rpc.TransportException;

public final class MemoryServerTransport extends android.support.v4.media.a {
    // Queued on close to wake up a blocked b()
    public static final MemoryTransport POISON_PILL = new MemoryTransport(null, "poison", 0, false);
    public final ServerRegistry registry;
    public final String serviceId;
    public LinkedBlockingQueue queue = new LinkedBlockingQueue(200);
    public volatile boolean open = false;
    public int timeout;

    @Override
    public final Transport b() throws TransportException {
        if (!open) { throw new TransportException(6, "Can't accept while TWpMemoryServerTransport closed! "); }
        try {   // blocks until a connection or the poison pill arrives
            MemoryTransport ttwptMemory = (MemoryTransport) queue.take();
            if (open && ttwptMemory != POISON_PILL) {
                ttwptMemory.timeout = timeout;
                ttwptMemory.connect();
                return ttwptMemory;
            }
            queue.clear();
        } catch (InterruptedException e) { WhisperLog.info("TWpMemoryServerTransport", "Server socket interrupted", null); }
        return null;
    }

    @Override
    public final void e() {
        if (open) {
            WhisperLog.debug("TWpMemoryServerTransport", "Closing server transport " + serviceId, null);
            ServerRegistry serverRegistry = registry;
            synchronized (serverRegistry) {
                if (serviceId != null) { ((Map) serverRegistry.map).remove(serviceId); }
            }
            open = false;
            queue.offer(POISON_PILL);
        }
    }

    @Override
    public final void x() {
        open = true;
        ServerRegistry serverRegistry = registry;
        synchronized (serverRegistry) {
            if (serviceId != null)
            ((Map) serverRegistry.map).put(serviceId, this);
        }
    }

    public MemoryServerTransport(ServerRegistry serverRegistry, String str, int timeoutInMs) {
        super(0);
        registry= serverRegistry;
        serviceId= str;
        timeout=   timeoutInMs;
    }

    public final void enqueue(MemoryTransport transport) throws TransportException {
        if (!open) { throw new TransportException(1, "Server socket is not running"); }
        try {
            if (!queue.offer(transport, 1000L, TimeUnit.MILLISECONDS)) { throw new TransportException("Connection failed. Server transport is busy."); }
        } catch (InterruptedException e) { throw new TransportException("Interrupted when making connection"); }
        catch (NullPointerException e)  { throw new TransportException("Transport is null");}
    }

    @Override
    public final void w() {
        e();
    }
}
