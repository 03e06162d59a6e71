/*
 * Implements the device-service Thrift interface for discovery. Incoming reports of remote
 * services found or lost are checked for nulls, matched to an explorer by id through
 * DiscoveryManager2, and forwarded to the manager one service at a time. Queries about local
 * services read the platform's service registry and the local device from DeviceUtils.
 * exchangeDeviceServices processes the peer's list on a pool thread and answers at once with the
 * local device and its services. The user-listener and search operations have empty bodies, and
 * getCurrentUserInfo returns null.
 */
package discovery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import connection.DeviceUtils;
import connection.WhisperLog;
import connection.ThreadUtils;
import core.BaseService;
import platform.PlatformManager;
import cymeren.model.DeviceInfo;
import cymeren.model.DeviceCallback;
import cymeren.model.DeviceService;
import cymeren.model.DeviceServices;
import cymeren.model.Description;
import cymeren.model.UserInfo;
import processing.DeviceServiceProcessor;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TException;
import util.NameUtils;

/**
 * This class is the implementation of the DeviceService Interface.
 */
public final class DeviceManagerService extends BaseService implements DeviceService {
    public final DiscoveryManager2 manager;

    public DeviceManagerService(DiscoveryManager2 manager) {
        WhisperLog.info("DeviceManagerService", "DeviceManagerService instantiating", null);
        this.manager = manager;
    }

    @Override
    public TProcessor getStatusListener() {
        // Each call builds a new processor that wraps this same service.
        return new DeviceServiceProcessor(this);
    }

    @Override
    public void remoteServicesFound(final DeviceInfo device,
                                    final List<Description> services, final String id) throws TException {
        // Null arguments are rejected by throwing to the caller. An empty list is only logged, and
        // processing continues, so deviceFound still runs.
        if (services == null || id == null || device == null)
            throw new TException("None of the arguments can be null");
        if (services.isEmpty())
            WhisperLog.debug("DeviceManagerService",
                    "Number of services advertised device :"
                            + DeviceUtils.describe(device) + " is empty", null);
        // For an unknown explorer id the report is logged and dropped, and neither the device nor
        // its services are recorded.
        ManagedService explorer = DiscoveryManager2.getExplorer(id);
        if (explorer == null) {
            WhisperLog.error("DeviceManagerService",
                    "Explorer with Id :" + id + ", could not be found", null);
            return;
        }
        // deviceFound is called once, before serviceFound runs for each service in list order.
        manager.deviceFound(explorer, device);
        for (Description service : services) {
            manager.serviceFound(explorer, service, device);
        }
    }

    @Override
    public DeviceServices exchangeDeviceServices(final DeviceServices toSend, final String id)
            throws TException {
        // Validation runs synchronously, so a bad request fails for the caller; everything after
        // this point runs later.
        if (toSend == null || toSend.device == null || toSend.services == null)
            throw new TException(
                    "Illegal Arguments. Device/Services cannot be null :"
                            + toSend);
        // Execute asynchronously
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    remoteServicesFound(toSend.device, toSend.services, id);
                } catch (TException e) {
                    WhisperLog.error("DeviceManagerService",
                            "Exception when adding services from device :"
                                    + DeviceUtils.describe(toSend.device), e);
                }
            }
        };
        // The reply does not wait for this task, and a TException from it is only logged.
        ThreadUtils.runInPool(r, "DeviceManagerService_SvcExchng");
        ArrayList<Description> services =
                (ArrayList<Description>) PlatformManager.getInstance().getServiceRegistry().getAllDevices();
        return new DeviceServices(DeviceUtils.getLocalDevice(), services);
    }

    @Override
    public void remoteServicesLost(DeviceInfo device, List<Description> services, String explorerId)
            throws TException {
        if (services == null || explorerId == null || device == null)
            throw new TException("None of the arguments can be null");
        // Unlike remoteServicesFound, no device-level call is made here; only serviceLost runs,
        // once per listed service.
        if (services.isEmpty())
            WhisperLog.debug("DeviceManagerService",
                    "Number of services advertised device :" + DeviceUtils.describe(device) + " is 0", null);

        ManagedService explorer = DiscoveryManager2.getExplorer(explorerId);
        if (explorer == null) {
            WhisperLog.error("DeviceManagerService", "Explorer with Id :" + explorerId + ", could not be found", null);
            return;
        }
        for (Description service : services) {
            manager.serviceLost(explorer, service, device);
        }
    }

    @Override
    public Description getLocalService(String sid) {
        // Any sid that NameUtils.isEmpty accepts returns null without scanning the registry.
        if (NameUtils.isEmpty(sid))
            return null;
        // A linear scan in which the first service with an equal sid wins.
        for (Description service :
                (ArrayList<Description>) PlatformManager.getInstance().getServiceRegistry().getAllDevices()) {
            if (sid.equals(service.sid)) {
                return service;
            }
        }
        return null;
    }

    @Override
    public UserInfo getCurrentUserInfo(boolean refresh) {
        return null;
    }

    @Override
    public Object getBinder() {
        // The service object itself serves as the binder.
        return this;
    }

    @Override
    public Description getLocalDeviceInfo() {
        return DeviceUtils.getLocalDescription();
    }

    @Override
    public DeviceServices getDeviceServices() {
        return new DeviceServices(DeviceUtils.getLocalDevice(),
                PlatformManager.getInstance().getServiceRegistry().getAllDevices());
    }

    @Override
    public DeviceInfo getFullDeviceInfo() {
        return DeviceUtils.getLocalDevice();
    }


    /**
     * Not supported operations on the DeviceService.
     */
    @Override
    public void onStop() {
    }

    @Override
    public void registerUserListener(DeviceCallback callback, boolean enabled) {
    }

    @Override
    public void stopSearch() {
    }

    @Override
    public void deregisterUserListener(DeviceCallback callback) {
    }

    @Override
    public DeviceServices getDeviceServicesBySid(String sid) {
        // The result holds zero or one service, but it is never null, and the local device is
        // always set.
        ArrayList<Description> services = new ArrayList<Description>();
        Description service = getLocalService(sid);
        if (service != null)
            services.add(service);
        return new DeviceServices(DeviceUtils.getLocalDevice(), services);
    }

    @Override
    public DeviceCallback getDataExporterFor(String sid) {
        DeviceInfo uuid = DeviceUtils.getLocalDevice();
        // The shared store is created with 0 on first use.
        if (RegistrarStore.instance == null) {
            RegistrarStore.instance = new RegistrarStore(0);
        }
        RegistrarStore store = RegistrarStore.instance;
        WhisperLog.info("RegistrarStore", "getDataExporterFor :" + sid + ": exporter :"
                + ((Map) store.exporterByProvider).get(sid), null);
        // With no exporter for the sid, service is null, and a DeviceCallback for the local device
        // is still returned.
        Description service = (Description) ((Map) store.exporterByProvider).get(sid);
        return new DeviceCallback(service, uuid);
    }

}
