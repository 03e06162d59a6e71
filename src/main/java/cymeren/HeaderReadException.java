package cymeren;

import org.apache.thrift.TException;

/** A connection header that could not be read; firstByte is the first byte received, or -1. */
public final class HeaderReadException extends TException {
    public final int firstByte;

    public HeaderReadException(String message, int firstByte) {
        super(message);
        this.firstByte = firstByte;
    }
}
