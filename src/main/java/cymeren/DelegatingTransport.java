/*
 * Wraps another transport and passes every Thrift call straight to it, so subclasses can tag a
 * connection with extra data without changing its behaviour.
 */
package cymeren;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * A transport that hands every call on to the transport it wraps.
 */
public class DelegatingTransport extends TTransport {
    /**
     * Public and not final, so it can be swapped after construction; every call goes to whatever
     * transport the field holds at that moment.
     */
    public TTransport delegate;

    public DelegatingTransport(TTransport delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isOpen() {
        return delegate.isOpen();
    }

    @Override
    public void open() throws TTransportException {
        delegate.open();
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public int read(byte[] buf, int off, int len) throws TTransportException {
        return delegate.read(buf, off, len);
    }

    /**
     * A single read into buf from index 0; it may return fewer than len bytes, unlike readAll.
     */
    public int readAvailable(byte[] buf, int len) throws TTransportException {
        return delegate.read(buf, 0, len);
    }

    @Override
    public void write(byte[] buf, int off, int len) throws TTransportException {
        delegate.write(buf, off, len);
    }

    @Override
    public void flush() throws TTransportException {
        delegate.flush();
    }

    /**
     * The delegate's toString, or "null" when no delegate is set.
     */
    public String getDescription() {
        return String.valueOf(delegate);
    }
}
