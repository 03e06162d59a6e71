package discovery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import app.device.DeviceChannelKey;
import app.device.DeviceFoundQueue;
import app.device.DeviceTasks;
import connection.WhisperLog;
import cymeren.model.Description;
import cymeren.model.DeviceInfo;
import cymeren.model.DeviceServices;

/**
 * The discovery manager: explorers register here, and what they find or lose is written to the
 * registrar's store and handed to the found/lost verification.
 */
public final class DiscoveryManager2 implements ServiceHost {
    private static final LinkedHashMap<String, ManagedService> explorers = new LinkedHashMap<>();

    public final RegistrarService registrar;
    public final EndpointDiscoveryService callbacks;
    public final DiscoveryStore store;
    public final DeviceTasks connectivityVerifier;

    public DiscoveryManager2(RegistrarService registrar, EndpointDiscoveryService callbacks) {
        this.registrar = registrar;
        this.callbacks = callbacks;
        this.store = registrar.deviceStore;
        this.connectivityVerifier = new DeviceTasks(this);
    }

    public static synchronized void addExplorer(ManagedService explorer) {
        explorers.put(explorer.getServiceName(), explorer);
    }

    public static synchronized ArrayList getExplorerIds() {
        return new ArrayList<>(explorers.keySet());
    }

    public static synchronized ManagedService getExplorer(String id) {
        return explorers.get(id);
    }

    public static synchronized Collection getExplorers() {
        return new ArrayList<>(explorers.values());
    }

    /**
     * The explorers that find devices on this channel (the route name, an explorer's service id).
     */
    public static synchronized HashSet getExplorersForChannel(String channel) {
        HashSet<ManagedService> result = new HashSet<>();
        for (ManagedService explorer : explorers.values()) {
            if (explorer.getServiceId().equals(channel)) {
                result.add(explorer);
            }
        }
        return result;
    }

    public static HashSet servicesForChannel(String channel) {
        return getExplorersForChannel(channel);
    }

    public final void start() {
        for (ManagedService explorer : (Collection<ManagedService>) getExplorers()) {
            explorer.initialize(this, registrar);
        }
    }

    /**
     * Stores the device as seen by the explorer; true when that changed what the store knew.
     */
    public final boolean deviceFound(ManagedService explorer, DeviceInfo device) {
        boolean changed;
        synchronized (store) {
            DeviceServicesRecord record = store.getEntry(device.uuid);
            if (record == null) {
                record = new DeviceServicesRecord(null, device);
                store.cache.put(device.uuid, record);
            }
            changed = record.updateService(explorer, device);
        }
        WhisperLog.debug("DiscoveryManager2", "deviceFound " + device.uuid + " by " + explorer.getServiceName() + " changed=" + changed, null);
        return changed;
    }

    public final void deviceLost(ManagedService explorer, DeviceInfo device) {
        boolean changed = false;
        synchronized (store) {
            DeviceServicesRecord record = store.getEntry(device.uuid);
            if (record != null) {
                changed = record.disableService(explorer);
            }
        }
        WhisperLog.debug("DiscoveryManager2", "deviceLost " + device.uuid + " by " + explorer.getServiceName() + " changed=" + changed, null);
    }

    public final boolean notifyDeviceFound(ManagedService explorer, DeviceInfo device) {
        return deviceFound(explorer, device);
    }

    public final void notifyDeviceLost(ManagedService explorer, DeviceInfo device) {
        deviceLost(explorer, device);
    }

    public final void serviceFound(ManagedService explorer, Description service, DeviceInfo device) {
        store.addService(service, device);
    }

    public final void serviceLost(ManagedService explorer, Description service, DeviceInfo device) {
        synchronized (store) {
            if (store.getEntry(device.uuid) != null) {
                store.removeService(device.uuid, service.sid);
            }
        }
    }

    /**
     * Each route of a device whose services were found is queued for a reachability check.
     */
    public final void deviceServicesFound(ManagedService explorer, DeviceServices found) {
        List<DeviceInfo> devices = new ArrayList<>();
        devices.add(found.device);
        DeviceFoundQueue queue = connectivityVerifier.foundQueue;
        for (DeviceChannelKey key : (HashSet<DeviceChannelKey>) DeviceFoundQueue.collectChannelKeys(devices)) {
            queue.queue.add(key);
        }
    }
}
