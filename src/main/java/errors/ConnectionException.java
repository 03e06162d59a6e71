package errors;

import org.apache.thrift.transport.TTransportException;

/**
 * A failed connection to a service, with the library's error code in {@code b}.
 */
public class ConnectionException extends TTransportException {
    public final int b;

    public ConnectionException(int code) {
        super("Connection error " + code);
        this.b = code;
    }

    public ConnectionException(int code, String message) {
        super(message);
        this.b = code;
    }

    public ConnectionException(int code, Throwable cause) {
        super(cause == null ? "Connection error " + code : cause.toString(), cause);
        this.b = code;
    }
}
