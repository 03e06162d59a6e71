package cymeren.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;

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

    /** Registers a local callback service on the channel; its sid names the callback. */
    DeviceCallback registerCallback(String deviceId, String channel, int accessLevel, short version, int security);

    /** Registers a local service for the given channels; returns the description registered. */
    Description updateAliases(Description description, List<String> aliases) throws TException;

    /** The devices that offer the filter's service (all devices for a null sid). */
    ArrayList getServicesByType(DescriptionFilter filter);

    /** Every known device, merged over its explorers. */
    ArrayList listAll();

    /** The filter's service on the filter's device, as a list of at most one. */
    ArrayList findServices(DescriptionFilter filter) throws TException;

    /** Every known device with its services. */
    ArrayList listServices();

    /** Ids of all explorers. */
    ArrayList getEntries();

    /** Connection info to a device the discovery manager tracks. */
    ConnectionInfo lookupDevice(String uuid);

    DeviceInfo getDevice(String uuid) throws TException;

    /** The services of the local device. */
    ArrayList getAllDevices();

    void stopRegistrar();

    /** Adds a listener for discovery events. */
    void addExporter(DeviceCallback callback);

    /** Associates the data providers with the data exporter. */
    void removeService(Description exporter, List<String> providers);

    /** Removes the data exporter and its data providers. */
    void removeServiceEntry(Description exporter);

    void removeListener(DeviceCallback callback);

    /** Clears the external devices and resets every explorer. */
    void reset();

    /** Cancels the search on the given explorers. */
    void loadDevices(ArrayList explorers) throws TException;

    /** Starts or stops being discoverable on the given explorers (all for null). */
    void setDeviceList(int ttlMax, List explorers, boolean enabled) throws TException;

    void searchAll(Description description, List<String> explorers, boolean force) throws TException;

    void refreshSearch(Description description, List<String> explorers) throws TException;

    /** The app that registered the service or callback. */
    String getAppId(String sid) throws TException;

    /** Removes the callback services and callback connections of the app. */
    void cymerenConsumerInit(String appId);
}
