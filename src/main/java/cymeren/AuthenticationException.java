package cymeren;

import org.apache.thrift.TException;

/** The caller's connection headers did not authenticate it. */
public final class AuthenticationException extends TException {
    public AuthenticationException() {
        super("Authentication failed");
    }
}
