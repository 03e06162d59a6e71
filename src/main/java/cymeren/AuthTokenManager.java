package cymeren;

import org.apache.thrift.transport.TTransportException;

/** Platform feature that adds and checks authentication tokens on connection headers. */
public interface AuthTokenManager {
    Object getAuthToken() throws TTransportException;

    void prepareTokenCheck();

    /** The connection's auth result, or null when the token can't be checked. */
    Integer checkToken();

    String getExtraHeaders();
}
