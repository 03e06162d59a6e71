package transport.memory;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import connection.WhisperLog;

import rpc.StreamTransport;
import rpc.TransportException;

public final class MemoryTransport extends StreamTransport {
    public int timeout;
    public volatile boolean open = false;
    public final String serviceId;

    @Override
    public final void connect() throws TransportException {
        if (!open) {
            open = true;
            if (isServerSide) {
                // create the peer end, cross-link the pipes and hand it to the registered server
                MemoryTransport ttwptMemory = new MemoryTransport(registry, serviceId, timeout, false);
                try {
                    ttwptMemory.inputStream = new PipedInputStream((PipedOutputStream) outputStream);
                    inputStream = new PipedInputStream((PipedOutputStream) ttwptMemory.outputStream);
                } catch (IOException e) { throw new TransportException("Error paring transport streams", e, 0); }
                ServerRegistry serverRegistry = registry;
                synchronized (serverRegistry) {
                    String str = serviceId;
                    if (str == null) { throw new TransportException(0, "Invalid input when adding incoming connection"); }
                    if (!str.equals(ttwptMemory.serviceId))
                    { throw new TransportException(0, "Service ID's don't match when adding incoming connection"); }
                    if (!((Map) serverRegistry.map).containsKey(str))
                    { throw new TransportException(1, "Server socket is not running"); }
                    ((MemoryServerTransport) ((Map) serverRegistry.map).get(str)).enqueue(ttwptMemory);
                }
            }
        }
    }

    @Override
    public final void close() {
        if (!open) { return; }
        try { flush(); } catch (TransportException e) { WhisperLog.debug("TWpMemoryTransport", "Error when flushing", null); }
        super.close();
        open = false;
        executor.shutdown();
    }

    public boolean isServerSide = true;
    public final ExecutorService executor;
    public final ServerRegistry registry;

    public MemoryTransport(ServerRegistry serverRegistry, String str, int timeoutInMs, boolean z) {
        registry = serverRegistry;
        outputStream = new PipedOutputStream();
        timeout = timeoutInMs;
        serviceId = str;
        isServerSide = z;
        executor = Executors.newFixedThreadPool(2);
    }

    @Override
    public final int read(final byte[] buffer, final int offset, final int length) throws TransportException {
        if (!open) { throw new TransportException(1, "Transport is not open"); }
        try { return (Integer) executor.submit(new Callable() {
            @Override
            public final Object call() throws IOException {
                return inputStream.read(buffer, offset, length);
            }

        }).get(timeout, TimeUnit.MILLISECONDS); } catch (InterruptedException e) { throw new TransportException("Interrupted when reading", e, 0); }
        catch (ExecutionException e)   { throw new TransportException("Execution exception when reading", e, 0); }
        catch (TimeoutException e)     { throw new TransportException("Timed out when reading", e, 3); }
        catch (Exception e)            { throw new TransportException("Exception when reading", e, 4); }
    }

    @Override
    public final boolean isOpen() {
        return open;
    }

    @Override
    public final void write(final byte[] buffer, final int offset, final int length) throws TransportException {
        if (!open) { throw new TransportException(1, "Transport is not open"); }
        try { executor.submit(new Callable() {
            @Override
            public final Object call() throws IOException {
                outputStream.write(buffer, offset, length);
                return 0;
            }
        }).get(timeout, TimeUnit.MILLISECONDS); } catch (InterruptedException e){ throw new TransportException("Interrupted when writing", e, 0); }
        catch (ExecutionException e)   { throw new TransportException("Execution exception when writing", e, 0); }
        catch (TimeoutException e)     { throw new TransportException("Timed out when writing", e, 3); }
        catch (Exception e)            { throw new TransportException("Exception when writing", e, 4); }
    }
}
