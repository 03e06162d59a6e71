/*
 * Reads one byte at a time into a fixed buffer until the last four bytes are CR LF CR LF, then
 * decodes the whole block, terminator included, as UTF-8. Every read failure raises
 * HeaderReadException with the first byte received.
 */
package cymeren;

import java.io.UnsupportedEncodingException;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TTransport;

/**
 * Reads one connection header block (request or response) from a transport, byte by byte, up to
 * and including the empty line that ends it.
 */
public final class ConnectionHeaderReader {
    /**
     * Cap of 8192 bytes, terminator included; reaching it without the terminator throws.
     */
    private static final int MAX_LENGTH = 0x2000;
    private final TTransport transport;

    public ConnectionHeaderReader(TTransport transport) {
        this.transport = transport;
    }

    public String readHeader() throws TException {
        byte[] header = new byte[MAX_LENGTH];
        byte[] one = new byte[1];
        int length = 0;
        // The length check comes first so the four look-back indexes never go negative.
        while (length < 4 || header[length - 4] != '\r' || header[length - 3] != '\n'
                || header[length - 2] != '\r' || header[length - 1] != '\n') {
            if (length == MAX_LENGTH) {
                throw new HeaderReadException("Header longer than " + MAX_LENGTH + " bytes", header[0]);
            }
            if (transport.readAll(one, 0, 1) != 1) {
                // firstByte is -1 when the connection ends before any byte arrives.
                throw new HeaderReadException("Connection ended inside the header", length == 0 ? -1 : header[0]);
            }
            // Only the very first byte is checked against 'P' or 'H', so other data is rejected
            // after one byte.
            if (length == 0 && one[0] != 'P' && one[0] != 'H') {
                throw new HeaderReadException("Not a connection header", one[0]);
            }
            header[length++] = one[0];
        }
        try {
            return new String(header, 0, length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new TException(e);
        }
    }
}
