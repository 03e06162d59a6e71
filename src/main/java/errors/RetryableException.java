package errors;

/**
 * A connection error after which the same channel may be tried again.
 */
public class RetryableException extends Exception {
    public final ConnectionException error;

    public RetryableException(ConnectionException error) {
        super(error);
        this.error = error;
    }
}
