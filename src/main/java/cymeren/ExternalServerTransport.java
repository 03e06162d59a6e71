/*
 * Wraps one channel's server transport. listen, close and interrupt pass through to the delegate.
 * Each connection that acceptImpl obtains is wrapped in a server-side transport and opened before
 * it is returned, so only connections whose open succeeds reach the server.
 */
package cymeren;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Server transport of one channel: each accepted connection is wrapped in a server-side
 * {@link CymeRenTransport} and opened, which reads and checks the caller's connection headers.
 */
public final class ExternalServerTransport extends TServerTransport {
    public final TServerTransport delegate;
    public final String channel;
    /**
     * Stored only; TransportCreator always passes false.
     */
    public final boolean secure;

    public ExternalServerTransport(TServerTransport delegate, String channel, boolean secure) {
        this.delegate = delegate;
        this.channel = channel;
        this.secure = secure;
    }

    @Override
    public void listen() throws TTransportException {
        delegate.listen();
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public void interrupt() {
        delegate.interrupt();
    }

    @Override
    protected TTransport acceptImpl() throws TTransportException {
        TTransport accepted = delegate.accept();
        // A null from the delegate is reported as the channel's server being closed, naming the
        // channel.
        if (accepted == null) {
            throw new TTransportException(1, "Server transport closed: " + channel);
        }
        // Only the raw connection, the channel name and the server-side flag are set here; the
        // other arguments are null or zero.
        CymeRenTransport transport = new CymeRenTransport(accepted, null, null, null, false, null, channel,
                null, true, null, 0, null, null, null);
        try {
            transport.open();
        } catch (Exception e) {
            accepted.close();
            throw e;
        }
        return transport;
    }
}
