package cymeren.model;

import java.util.List;

/**
 * The device registry (registrar) of this device: local services and callbacks, and the known
 * devices with their routes.
 */
public interface DeviceRegistry {
    List<Description> getServicesOf(DeviceInfo device);

    ConnectionInfo getConnectionInfo(String uuid);

    void setDevices(List<DeviceInfo> devices);

    void deregisterService(Description description);

    void deregisterCallback(DeviceCallback callback);

    String registerCallback(String name, String channel, int accessLevel, int flags, int security);
}
