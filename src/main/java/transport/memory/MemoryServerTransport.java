/*
 * An in-process Thrift server endpoint. listen marks the endpoint open and registers it under
 * serviceId in the shared registry. Client transports then push their peer ends into a bounded
 * queue through enqueue, and acceptImpl takes them off, hands each one the server's timeout and
 * opens it. close removes the registry entry and queues a poison pill so that an accept blocked on
 * the empty queue wakes up.
 */
package transport.memory;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import connection.WhisperLog;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public final class MemoryServerTransport extends TServerTransport {
    // Queued on close to wake up a blocked accept()
    public static final MemoryTransport POISON_PILL = new MemoryTransport(null, "poison", 0, false);
    public final ServerRegistry registry;
    public final String serviceId;
    /**
     * Holds at most 200 pending connections. When the queue is full, enqueue waits up to one
     * second for space and then fails.
     */
    public LinkedBlockingQueue queue = new LinkedBlockingQueue(200);
    public volatile boolean open = false;
    public int timeout;

    @Override
    protected final TTransport acceptImpl() throws TTransportException {
        // Accepting is only allowed between listen and close.
        if (!open) { throw new TTransportException(6, "Can't accept while TWpMemoryServerTransport closed! "); }
        try {   // blocks until a connection or the poison pill arrives
            MemoryTransport ttwptMemory = (MemoryTransport) queue.take();
            // A poison pill or a closed state drops every still-queued connection and returns
            // null. An interrupted wait also returns null.
            if (open && ttwptMemory != POISON_PILL) {
                ttwptMemory.timeout = timeout;
                ttwptMemory.open();
                return ttwptMemory;
            }
            queue.clear();
        } catch (InterruptedException e) { WhisperLog.info("TWpMemoryServerTransport", "Server socket interrupted", null); }
        return null;
    }

    @Override
    public final void close() {
        if (open) {
            WhisperLog.debug("TWpMemoryServerTransport", "Closing server transport " + serviceId, null);
            ServerRegistry serverRegistry = registry;
            synchronized (serverRegistry) {
                // The entry is removed under the registry lock, the same lock MemoryTransport.open
                // holds while it looks up and enqueues. A client therefore either reaches a live
                // server or gets "not running".
                if (serviceId != null) { ((Map) serverRegistry.map).remove(serviceId); }
            }
            open = false;
            queue.offer(POISON_PILL);
        }
    }

    @Override
    public final void listen() {
        // open is set before the server is registered, so a client that finds the entry can
        // enqueue at once.
        open = true;
        ServerRegistry serverRegistry = registry;
        synchronized (serverRegistry) {
            if (serviceId != null)
            ((Map) serverRegistry.map).put(serviceId, this);
        }
    }

    public MemoryServerTransport(ServerRegistry serverRegistry, String str, int timeoutInMs) {
        registry= serverRegistry;
        serviceId= str;
        timeout=   timeoutInMs;
    }

    public final void enqueue(MemoryTransport transport) throws TTransportException {
        if (!open) { throw new TTransportException(1, "Server socket is not running"); }
        try {
            // A null transport makes offer throw a NullPointerException, which is reported here as
            // a transport error.
            if (!queue.offer(transport, 1000L, TimeUnit.MILLISECONDS)) { throw new TTransportException("Connection failed. Server transport is busy."); }
        } catch (InterruptedException e) { throw new TTransportException("Interrupted when making connection"); }
        catch (NullPointerException e)  { throw new TTransportException("Transport is null");}
    }

    @Override
    public final void interrupt() {
        close();
    }
}
