package discovery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import connection.DeviceUtil;
import connection.Log;
import connection.ThreadUtils;
import core.BaseService;
import core.PlatformManager;
import model.Device;
import model.DeviceCallback;
import cymeren.model.DeviceService;
import model.DeviceServices;
import model.ServiceDescription;
import model.UserInfo;
import processing.DeviceServiceProcessor;
import rpc.Processor;
import rpc.RpcException;
import text.StringUtil;

/**
 * This class is the implementation of the DeviceService Interface.
 */
public final class DeviceManagerService extends BaseService implements DeviceService {
    public final DiscoveryManager manager;

    public DeviceManagerService(DiscoveryManager manager) {
        Log.info("DeviceManagerService", "DeviceManagerService instantiating", null);
        this.manager = manager;
    }

    @Override
    public Processor getStatusListener() {
        return new DeviceServiceProcessor(this);
    }

    @Override
    public void remoteServicesFound(final Device device,
                                    final List<ServiceDescription> services, final String id) throws RpcException {
        if (services == null || id == null || device == null)
            throw new RpcException("None of the arguments can be null");
        if (services.isEmpty())
            Log.debug("DeviceManagerService",
                    "Number of services advertised device :"
                            + DeviceUtil.deviceToString(device) + " is empty", null);
        ManagedExplorer explorer = DiscoveryManager.getExplorer(id);
        if (explorer == null) {
            Log.error("DeviceManagerService",
                    "Explorer with Id :" + id + ", could not be found", null);
            return;
        }
        manager.deviceFound(explorer, device);
        for (ServiceDescription service : services) {
            manager.serviceFound(explorer, service, device);
        }
    }

    @Override
    public DeviceServices exchangeDeviceServices(final DeviceServices toSend, final String id)
            throws RpcException {
        if (toSend == null || toSend.device == null || toSend.services == null)
            throw new RpcException(
                    "Illegal Arguments. Device/Services cannot be null :"
                            + toSend);
        // Execute asynchronously
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    remoteServicesFound(toSend.device, toSend.services, id);
                } catch (RpcException e) {
                    Log.error("DeviceManagerService",
                            "Exception when adding services from device :"
                                    + DeviceUtil.deviceToString(toSend.device), e);
                }
            }
        };
        ThreadUtils.runInPool(r, "DeviceManagerService_SvcExchng");
        ArrayList<ServiceDescription> services =
                (ArrayList<ServiceDescription>) PlatformManager.getInstance().getServiceRegistry().getLocalServices();
        return new DeviceServices(DeviceUtil.getLocalDevice(), services);
    }

    @Override
    public void remoteServicesLost(Device device, List<ServiceDescription> services, String explorerId)
            throws RpcException {
        if (services == null || explorerId == null || device == null)
            throw new RpcException("None of the arguments can be null");
        if (services.isEmpty())
            Log.debug("DeviceManagerService",
                    "Number of services advertised device :" + DeviceUtil.deviceToString(device) + " is 0", null);

        ManagedExplorer explorer = DiscoveryManager.getExplorer(explorerId);
        if (explorer == null) {
            Log.error("DeviceManagerService", "Explorer with Id :" + explorerId + ", could not be found", null);
            return;
        }
        for (ServiceDescription service : services) {
            manager.serviceLost(explorer, service, device);
        }
    }

    @Override
    public ServiceDescription getLocalService(String sid) {
        if (StringUtil.isEmpty(sid))
            return null;
        for (ServiceDescription service :
                (ArrayList<ServiceDescription>) PlatformManager.getInstance().getServiceRegistry().getLocalServices()) {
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
        return this;
    }

    @Override
    public ServiceDescription getLocalDeviceInfo() {
        return DeviceUtil.getLocalDescription();
    }

    @Override
    public DeviceServices getDeviceServices() {
        return new DeviceServices(DeviceUtil.getLocalDevice(),
                PlatformManager.getInstance().getServiceRegistry().getLocalServices());
    }

    @Override
    public Device getFullDeviceInfo() {
        return DeviceUtil.getLocalDevice();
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
        ArrayList<ServiceDescription> services = new ArrayList<ServiceDescription>();
        ServiceDescription service = getLocalService(sid);
        if (service != null)
            services.add(service);
        return new DeviceServices(DeviceUtil.getLocalDevice(), services);
    }

    @Override
    public DeviceCallback getDataExporterFor(String sid) {
        Device uuid = DeviceUtil.getLocalDevice();
        if (RegistrarStore.instance == null) {
            RegistrarStore.instance = new RegistrarStore(0);
        }
        RegistrarStore store = RegistrarStore.instance;
        Log.info("RegistrarStore", "getDataExporterFor :" + sid + ": exporter :"
                + ((Map) store.exporters).get(sid), null);
        ServiceDescription service = (ServiceDescription) ((Map) store.exporters).get(sid);
        return new DeviceCallback(service, uuid);
    }

}
