/*
 * Holds the one datagram socket that the UDP client and server transports share. open creates the
 * socket only when none exists, and isOpen needs it to exist and not be closed. close closes it
 * and sets it back to null, so a later open makes a fresh socket.
 */
package udp;

import java.net.DatagramSocket;
import java.net.SocketException;

import connection.WhisperLog;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public abstract class UdpBase extends TTransport {

    public volatile DatagramSocket socket = null; //Has to be volatile as it can be closed by reader thread

    @Override
    public void open() throws TTransportException {
        if (socket == null) {
            try {
                socket = new DatagramSocket();
                socket.setTrafficClass(16); // IPTOS_LOWDELAY
            } catch (SocketException e) {
                // The SocketException is not attached as cause, so callers see only this message.
                throw new TTransportException("Could not open a datagram socket");
            }
        }
    }

    @Override
    public final boolean isOpen() {
        return socket != null && !socket.isClosed();
    }

    @Override
    public void close() {
        if (socket != null) {
            socket.close();
            socket = null;
            WhisperLog.debug("TUdpBase", "Closing the Datagram socket", null);
        }
    }

}
