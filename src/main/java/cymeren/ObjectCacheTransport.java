package cymeren;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Reaches a service of this process without a wire: the client is the service's own object,
 * found by service id in {@link #cache}.
 */
public final class ObjectCacheTransport extends TTransport {
    public static final Map<String, Object> cache = new ConcurrentHashMap<String, Object>();

    public final String cacheKey;

    public ObjectCacheTransport(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public boolean isOpen() {
        return cache.containsKey(cacheKey);
    }

    @Override
    public void open() {
    }

    @Override
    public void close() {
    }

    @Override
    public int read(byte[] buf, int off, int len) throws TTransportException {
        throw new TTransportException(1, "Cache transport carries no data");
    }

    @Override
    public void write(byte[] buf, int off, int len) throws TTransportException {
        throw new TTransportException(1, "Cache transport carries no data");
    }
}
