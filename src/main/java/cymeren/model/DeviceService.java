package cymeren.model;

import java.util.List;

import org.apache.thrift.TException;

/**
 * The device service every device offers to the others: its own device and service list, the
 * exchange of service lists with a device found by an explorer, and the services a remote device
 * reports found or lost. Served by processing.DeviceServiceProcessor, called through
 * DeviceServiceClient.
 */
public interface DeviceService {
    DeviceInfo getFullDeviceInfo() throws TException;

    void registerUserListener(DeviceCallback callback, boolean enabled) throws TException;

    void deregisterUserListener(DeviceCallback callback) throws TException;

    UserInfo getCurrentUserInfo(boolean refresh) throws TException;

    Description getLocalService(String sid) throws TException;

    DeviceServices getDeviceServices() throws TException;

    /**
     * Takes the caller's device and services, found by the explorer with the given id, and
     * answers with this device and its local services.
     */
    DeviceServices exchangeDeviceServices(DeviceServices toSend, String explorerId) throws TException;

    DeviceServices getDeviceServicesBySid(String sid) throws TException;

    void remoteServicesFound(DeviceInfo device, List<Description> services, String explorerId) throws TException;

    void remoteServicesLost(DeviceInfo device, List<Description> services, String explorerId) throws TException;

    DeviceCallback getDataExporterFor(String sid) throws TException;

    void stopSearch() throws TException;

    void onStop() throws TException;
}
