package cymeren;

import org.apache.thrift.transport.TTransportException;

/** Platform feature that adds and checks authentication tokens on connection headers. */
public interface AuthTokenManager {
    Object getAuthToken() throws TTransportException;

    void prepareTokenCheck();

    void checkToken();

    String getExtraHeaders();
}
