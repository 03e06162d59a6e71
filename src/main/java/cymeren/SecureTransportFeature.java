package cymeren;

import org.apache.thrift.transport.TTransport;

/** Platform feature for authenticated, encrypted connections. */
public interface SecureTransportFeature {
    void clearTokens();

    TTransport getTransport();

    ExternalServerTransport getServerTransport();
}
