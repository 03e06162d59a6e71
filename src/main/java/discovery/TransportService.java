package discovery;

import java.util.HashMap;

import cymeren.model.DeviceRegistry;
import connection.ConnectionPrefs;

/**
 * A ManagedService for a single transport. On construction, the class takes the transport
 * service name and id. On initialization the service host and the registrar are stored.
 * The service stops itself when the connection preferences report no Wi-Fi/Ethernet.
 */
public final class TransportService extends AbstractManagedService {

    public static final HashMap<String, String> transportMap = new HashMap<String, String>();
    static {
        transportMap.put("inet","icinet");
        transportMap.put("cloud","ictcomm");
    }
    public final String serviceId;
    public final String serviceName;

    public DeviceRegistry registrarProxy;
    public ServiceHost connection;

    @Override
    public final void onEvent(ConnectionPrefs newState) {
        if(!newState.wifiEth) {
            stop();
        }
    }

    @Override
    public final String getServiceName() {
        return this.serviceName;
    }

    @Override
    public final void initialize(ServiceHost connection, RegistrarService registry) {
        this.connection = connection;
        this.registrarProxy = registry;
    }

    @Override
    public final String getServiceId() {
        return this.serviceId;
    }

    /**
     * Creates a new instance of the TransportService.
     *
     * @param serviceName The key associated to this service
     * @param serviceId   Identifier for Service
     */
    public TransportService(String serviceName, String serviceId) {
        this.serviceName = serviceName;
        this.serviceId = serviceId;
    }

    @Override
    public final void stop() {
        DiscoveryUtil.handleLostDevices(this, (DiscoveryManager2) connection, registrarProxy);
    }
}
