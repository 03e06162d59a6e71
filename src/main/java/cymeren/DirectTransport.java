package cymeren;

import org.apache.thrift.transport.TTransport;

/** A transport used as it is, without the connection headers. */
public final class DirectTransport extends DelegatingTransport {
    public DirectTransport(TTransport delegate) {
        super(delegate);
    }
}
