/*
 * Sends Thrift output as UDP datagrams to one fixed remote address. write appends bytes under the
 * lock to a 65536-byte buffer, and flush sends everything gathered since the last flush as a
 * single datagram. Reading is not supported. The inherited open must run before flush, because
 * flush sends through the base class socket.
 */
package udp;

import util.NameUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

import org.apache.thrift.transport.TTransportException;

/*
 * Creates a udp Datagram send packet after a flush operation.
 */
public final class UdpClientTransport extends UdpBase {

    public final Object lock = new Object();
    public ByteBuffer buffer;
    public InetSocketAddress remoteAddress;// the host device ipaddress

    public UdpClientTransport(String remoteHost, int remotePort) {
        if (NameUtils.isEmpty(remoteHost)) {
            throw new IllegalArgumentException("Remote host cannot be null");
        }

        remoteAddress = new InetSocketAddress(remoteHost, remotePort);
        socket = null;

        synchronized (lock) {
            buffer = ByteBuffer.wrap(new byte[65536]);
        }
    }

    @Override
    public int read(byte[] buf, int off, int count) {
        throw new UnsupportedOperationException("Read is not supported on an UDP Client");
    }

    @Override
    public void write(byte[] buf, int off, int len) throws TTransportException {
        synchronized (lock) {
            try {
                // On overflow put copies nothing, so bytes written earlier stay buffered; with
                // 65000 bytes already buffered, a 600-byte write fails and the 65000 remain for
                // the next flush.
                buffer.put(buf, off, len);
            } catch (BufferOverflowException e) {
                throw new TTransportException("Messages more than 65536 are not supported. Failed message size :" + len);
            }
        }
    }

    @Override
    public void flush() throws TTransportException {
        synchronized (lock) {
            try {
                // flip sets the limit to the number of bytes written and the position to zero, so
                // size is exactly the length of the gathered message.
                buffer.flip();
                int size = buffer.limit();
                byte[] buf = new byte[size];
                buffer.get(buf, 0, buffer.limit());
                DatagramPacket packet = new DatagramPacket(buf, 0, size, remoteAddress);
                socket.send(packet);
                // Cleared after the send, or after a failed send, so the next write starts a new datagram.
                buffer.clear();
            } catch (IOException e) {
                buffer.clear();
                throw new TTransportException("Exception when writing data from UDP Socket", e);
            }
        }
    }

}
