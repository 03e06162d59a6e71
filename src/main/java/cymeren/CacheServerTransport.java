package cymeren;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/** The server side of a service reached through {@link ObjectCacheTransport}: it accepts nothing. */
public final class CacheServerTransport extends TServerTransport {
    @Override
    public void listen() {
    }

    @Override
    public void close() {
    }

    @Override
    protected TTransport acceptImpl() throws TTransportException {
        throw new TTransportException(1, "Cache transport accepts no connections");
    }
}
