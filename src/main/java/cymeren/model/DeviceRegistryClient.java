package cymeren.model;

import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;

/**
 * Client side of the device registry. The registry is served in-process, so a connection to it
 * hands out the registry object itself; this client only holds the protocols of a wire connection.
 */
public final class DeviceRegistryClient implements TServiceClient {
    public final TProtocol inProtocol;
    public final TProtocol outProtocol;

    public DeviceRegistryClient(TProtocol inProtocol, TProtocol outProtocol) {
        this.inProtocol = inProtocol;
        this.outProtocol = outProtocol;
    }

    @Override
    public TProtocol getInputProtocol() {
        return inProtocol;
    }

    @Override
    public TProtocol getOutputProtocol() {
        return outProtocol;
    }

    public static final class Factory implements TServiceClientFactory<DeviceRegistryClient> {
        @Override
        public DeviceRegistryClient getClient(TProtocol protocol) {
            return new DeviceRegistryClient(protocol, protocol);
        }

        @Override
        public DeviceRegistryClient getClient(TProtocol inProtocol, TProtocol outProtocol) {
            return new DeviceRegistryClient(inProtocol, outProtocol);
        }
    }
}
