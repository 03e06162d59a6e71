/*
 * One end of an in-process byte pipe that carries Thrift traffic. A transport with isServerSide
 * set, such as the ones the factory builds for clients, creates its peer when opened. It
 * cross-links the two ends' piped streams and enqueues the peer on the server registered under the
 * same serviceId, and the peer is opened when the server accepts it. Each read and write runs on a
 * two-thread executor so the caller waits at most timeout milliseconds. close flushes, closes both
 * streams and shuts the executor down.
 */
package transport.memory;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import connection.WhisperLog;

import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.transport.TTransportException;

public final class MemoryTransport extends TIOStreamTransport {
    public int timeout;
    public volatile boolean open = false;
    public final String serviceId;

    @Override
    public final void open() throws TTransportException {
        // Opening twice does nothing.
        if (!open) {
            if (isServerSide) {
                // create the peer end, cross-link the pipes and hand it to the registered server
                MemoryTransport ttwptMemory = new MemoryTransport(registry, serviceId, timeout, false);
                try {
                    // Each end's input reads from the other end's output, so bytes written on one
                    // side arrive at the other side's read.
                    ttwptMemory.inputStream_ = new PipedInputStream((PipedOutputStream) outputStream_);
                    inputStream_ = new PipedInputStream((PipedOutputStream) ttwptMemory.outputStream_);
                } catch (IOException e) { throw new TTransportException(0, "Error paring transport streams", e); }
                ServerRegistry serverRegistry = registry;
                synchronized (serverRegistry) {
                    String str = serviceId;
                    if (str == null) { throw new TTransportException(0, "Invalid input when adding incoming connection"); }
                    if (!str.equals(ttwptMemory.serviceId))
                    { throw new TTransportException(0, "Service ID's don't match when adding incoming connection"); }
                    // The registry lock is held across both the lookup and enqueue. enqueue can
                    // wait up to one second for queue space, and other registry users block for
                    // that long.
                    if (!((Map) serverRegistry.map).containsKey(str))
                    { throw new TTransportException(1, "Server socket is not running"); }
                    ((MemoryServerTransport) ((Map) serverRegistry.map).get(str)).enqueue(ttwptMemory);
                }
            }
            open = true;
        }
    }

    @Override
    public final void close() {
        // An end that was never opened, or is already closed, is left untouched.
        if (!open) { return; }
        try { flush(); } catch (TTransportException e) { WhisperLog.debug("TWpMemoryTransport", "Error when flushing", null); }
        super.close();
        open = false;
        // shutdown lets a read or write that is already running finish, but rejects new ones.
        executor.shutdown();
    }

    public boolean isServerSide = true;
    public final ExecutorService executor;
    public final ServerRegistry registry;

    public MemoryTransport(ServerRegistry serverRegistry, String str, int timeoutInMs, boolean z) {
        registry = serverRegistry;
        outputStream_ = new PipedOutputStream();
        timeout = timeoutInMs;
        serviceId = str;
        isServerSide = z;
        // Two threads let one blocked read and one blocked write run at the same time without
        // queuing behind each other.
        executor = Executors.newFixedThreadPool(2);
    }

    @Override
    public final int read(final byte[] buffer, final int offset, final int length) throws TTransportException {
        if (!open) { throw new TTransportException(1, "Transport is not open"); }
        Future future = null;
        try { future = executor.submit(new Callable() {
            @Override
            public final Object call() throws IOException {
                // This returns -1 once the peer's output has been closed and its remaining bytes
                // have been drained.
                return inputStream_.read(buffer, offset, length);
            }

        }); return (Integer) future.get(timeout, TimeUnit.MILLISECONDS); } catch (InterruptedException e) { throw new TTransportException(0, "Interrupted when reading", e); }
        catch (ExecutionException e)   { throw new TTransportException(0, "Execution exception when reading", e); }
        catch (TimeoutException e)     {
            // cancel(true) interrupts the reading thread. If cancel fails, the read has already
            // finished, so its count is returned instead of losing the bytes it copied into the
            // buffer.
            if (!future.cancel(true)) {
                try { return (Integer) future.get(); }
                catch (Exception e2) { throw new TTransportException(0, "Execution exception when reading", e2); }
            }
            throw new TTransportException(3, "Timed out when reading", e);
        }
        catch (Exception e)            { throw new TTransportException(4, "Exception when reading", e); }
    }

    @Override
    public final boolean isOpen() {
        return open;
    }

    @Override
    public final void write(final byte[] buffer, final int offset, final int length) throws TTransportException {
        if (!open) { throw new TTransportException(1, "Transport is not open"); }
        // A write blocks once the pipe buffer is full and stays blocked until the peer reads. A
        // write that times out here is not cancelled and may still complete later.
        try { executor.submit(new Callable() {
            @Override
            public final Object call() throws IOException {
                outputStream_.write(buffer, offset, length);
                return 0;
            }
        }).get(timeout, TimeUnit.MILLISECONDS); } catch (InterruptedException e){ throw new TTransportException(0, "Interrupted when writing", e); }
        catch (ExecutionException e)   { throw new TTransportException(0, "Execution exception when writing", e); }
        catch (TimeoutException e)     { throw new TTransportException(3, "Timed out when writing", e); }
        catch (Exception e)            { throw new TTransportException(4, "Exception when writing", e); }
    }
}
