/*
 * Turns UDP datagrams received by a background task into one byte stream for Thrift readers. open
 * creates the socket and starts ReceiveLoop on a one-thread executor. The loop appends each packet
 * at the buffer position and wakes waiting readers, and read consumes bytes from readPosition up
 * to that position. All buffer state is guarded by lock, and writing is not supported.
 */
package udp;

import connection.TaskExecutor;
import connection.WhisperLog;

import java.net.DatagramPacket;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

import org.apache.thrift.transport.TTransportException;

public final class UdpServerTransport extends UdpBase {

    public final Object lock = new Object(); //coarse lock on all the members
    public ByteBuffer buffer;

    /**
     * Offset of the next unread byte; it stays at or below buffer.position(), which marks the end
     * of the received data.
     */
    public int readPosition;
    public TaskExecutor reader = new TaskExecutor("TUdpReader");

    public UdpServerTransport() {
        super();
        synchronized (lock) {
            buffer = ByteBuffer.wrap(new byte[65536]);
            readPosition = buffer.position();
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public void write(byte[] buf, int off, int count) {
        throw new UnsupportedOperationException(
                "Write operation is not supported on an UDP Server Socket");
    }

    @Override
    public int read(byte[] buf, int off, int count) {
        int maxbytesToRead = 0;
        synchronized (lock) {
            // When the buffer is empty, read waits once on the lock; if it is still empty after
            // waking (on interrupt, or on the loop's final notify at shutdown) it returns 0 rather
            // than waiting again.
            if (available() <= 0) {
                try {
                    // We dont throw a transport exception. Instead return what ever we have so far
                    lock.wait();// Woken up when a packet is written to the buffer
                } catch (InterruptedException e) {
                    WhisperLog.debug("TUdpReader",
                            "Exception when waiting for the data to become available", null);
                    Thread.currentThread().interrupt();
                }
                if (available() <= 0) {
                    return maxbytesToRead;
                }
            }

            int bytesAvailable = available();
            int oldpos = buffer.position();
            // The buffer position is also the write end used by the receive loop, so it is saved,
            // moved to readPosition for the get, and restored afterwards.
            buffer.position(readPosition); // Set a read position

            maxbytesToRead = count;
            // With 10 bytes available and count 64, for example, 10 bytes are copied and 10 is
            // returned.
            if (maxbytesToRead > bytesAvailable) { // cannot read more than is available
                maxbytesToRead = bytesAvailable;
            }
            // Get the specified number of bytes
            buffer.get(buf, off, maxbytesToRead);
            readPosition = buffer.position();
            buffer.position(oldpos);
        }
        return maxbytesToRead;
    }

    public final class ReceiveLoop extends TaskExecutor.Task {
        public volatile boolean stopped = false; //Needs to be volatile as its written by different threads.

        public ReceiveLoop() {
            super(0);
        }

        @Override
        public void runTask() {
            byte[] receivebuffer = new byte[65536];

            while (!stopped) {
                DatagramPacket packet = new DatagramPacket(receivebuffer, receivebuffer.length);
                try {
                    socket.receive(packet); //This is blocking call, exception on close
                    if (packet.getLength() > 0) { //We go on if we have data in the packet
                        synchronized (lock) {
                            int oldpos = buffer.position();
                            // Compaction moves the unread bytes between readPosition and position
                            // to the start of the buffer and drops the bytes already read. With
                            // position 60000, readPosition 59000 and a 10000-byte packet, the 1000
                            // unread bytes move to offset 0, position becomes 1000 and
                            // readPosition becomes 0.
                            if (packet.getLength() > buffer.remaining()) {//compact the buffer to make room
                                buffer.limit(buffer.position());
                                buffer.position(readPosition);
                                buffer.compact();
                                readPosition = 0; //reset read position
                            }
                            // If there is still no room after compaction, this only logs; the put
                            // below then throws, that is logged as well, and the packet is
                            // dropped.
                            if (packet.getLength() > buffer.remaining()) {
                                WhisperLog.error(
                                        "TUdpReader",
                                        "Discarding UDP packet as the size is larger than buffer. Buffer Size :65536. Received Packet Size :"
                                                + packet.getLength(), null);
                            }
                            try {
                                buffer.put(packet.getData(), 0, packet.getLength());
                            } catch (BufferOverflowException e) {
                                WhisperLog.error(
                                        "TUdpReader",
                                        "BufferOverflow: Discarding UDP packet as the size is larger than buffer. Buffer Size :65536. Received Packet Size :"
                                                + packet.getLength(), null);
                            }
                            // Readers are woken only when bytes were actually stored.
                            if (oldpos != buffer.position()) {
                                lock.notifyAll();
                            }
                        }
                    }
                } catch (Exception e) {
                    //Socket is closed by other thread
                    if (!isOpen()) { //Nothing to do if socket is closed
                        // A receive that fails on a closed socket ends the loop; other failures
                        // are logged and receiving continues.
                        stopped = true;
                        WhisperLog.debug("TUdpReader",
                                "Socket closed already. Stopping continuous receive thread", null);
                    } else {
                        WhisperLog.error("TUdpReader", "Exception when reading data from UDP Socket",e);
                    }
                }
            }
            //clean up
            synchronized (lock) {
                //Give one more opportunity to drain out anything remaining
                lock.notifyAll();
            }
        }

        @Override
        public void cancel() {
            // The flag is set before the socket is closed, so the exception from the blocked
            // receive finds the loop already stopping.
            stopped = true;
            socket.close();
        }
    }

    public int available() {
        synchronized (lock) {
            return buffer.position() - readPosition;
        }
    }

    @Override
    public void open() throws TTransportException {
        super.open();
        synchronized (reader) {
            reader.initialize(1, false);
        }
        reader.executeTask(new ReceiveLoop());
    }

    @Override
    public void close() {
        // The base close shuts the socket first, which unblocks the loop's receive, and only then
        // is the executor shut down.
        super.close();
        reader.shutdown(2000, 5000);
    }

}
