package server;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocolFactory;

/**
 * Base of the library's servers: the protocol factory for accepted connections and the started flag.
 */
public abstract class AbstractServer {
    public abstract static class AbstractBuilder<T extends AbstractBuilder<T>> {
        public TProtocolFactory inputProtocolFactory = new TBinaryProtocol.Factory();
    }

    public final TProtocolFactory inputProtocolFactory;
    public volatile boolean started;

    protected AbstractServer(AbstractBuilder<?> builder) {
        this.inputProtocolFactory = builder.inputProtocolFactory;
    }
}
