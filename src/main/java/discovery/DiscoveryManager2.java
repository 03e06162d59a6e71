/*
 * Keeps the explorers in one static map shared through ServiceRegistry and keyed by service name,
 * so every instance sees the same set. start launches the lost and found dispatcher threads once,
 * then initializes each explorer with this host and the registrar. Explorers report back through
 * deviceFound, deviceLost, serviceFound and serviceLost, which change the registrar's store and
 * keep the tracker in step. Found device services become channel keys on the found queue. search,
 * cancelSearch and announce turn into the explorers' resume, refresh and pause calls.
 */
package discovery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.device.DeviceChannelKey;
import app.device.DeviceFoundDispatcher;
import app.device.DeviceFoundQueue;
import app.device.DeviceLostDispatcher;
import app.device.DeviceLostQueue;
import app.device.DeviceTasks;
import connection.ThreadUtils;
import connection.WhisperLog;
import cymeren.model.Description;
import cymeren.model.DeviceInfo;
import cymeren.model.DeviceServices;
import registry.ServiceRegistry;

/**
 * The discovery manager: explorers register here, and what they find or lose is written to the
 * registrar's store and handed to the found/lost verification.
 */
public final class DiscoveryManager2 implements ServiceHost {
    /**
     * Every read and write of this map in this class goes through a static synchronized method, so
     * it happens under the class lock.
     */
    private static final Map<String, ManagedService> explorers = ServiceRegistry.getInstance().services;

    public final RegistrarService registrar;
    public final EndpointDiscoveryService callbacks;
    public final DiscoveryStore store;
    public final DeviceTasks connectivityVerifier;
    public final DiscoveryTracker tracker = new DiscoveryTracker();

    public DiscoveryManager2(RegistrarService registrar, EndpointDiscoveryService callbacks) {
        this.registrar = registrar;
        this.callbacks = callbacks;
        // The registrar's own device store, not a copy, so both share the same records.
        this.store = registrar.deviceStore;
        this.connectivityVerifier = new DeviceTasks(this);
    }

    public static synchronized void addExplorer(ManagedService explorer) {
        // An explorer with an already registered name replaces the earlier one.
        explorers.put(explorer.getServiceName(), explorer);
    }

    public static synchronized ArrayList getExplorerIds() {
        // Copies are returned so callers can iterate after the lock is released.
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

    /**
     * Starts the found/lost verification, then initializes every explorer, which starts it.
     */
    public final void start() {
        DeviceTasks tasks = connectivityVerifier;
        // The running flag, checked and set under the tasks lock, makes a second start leave the
        // threads alone. The explorers below are initialized on every call, outside this guard.
        synchronized (tasks) {
            if (!tasks.running) {
                tasks.running = true;
                DeviceLostQueue lostQueue = tasks.lostQueue;
                DeviceFoundQueue foundQueue = tasks.foundQueue;
                // Each verifier is initialized before its dispatcher is built, since the
                // dispatcher is handed that verifier.
                lostQueue.verifier.initialize(2, true);
                foundQueue.verifier.initialize(2, true);
                lostQueue.dispatcher = new DeviceLostDispatcher(lostQueue, this, lostQueue.verifier);
                // The found dispatcher also gets the lost queue, while the lost dispatcher gets
                // only its own.
                foundQueue.dispatcher = new DeviceFoundDispatcher(foundQueue, lostQueue, foundQueue.verifier, this);
                // Daemon threads do not keep the JVM running once the other threads end.
                lostQueue.dispatcher.setDaemon(true);
                foundQueue.dispatcher.setDaemon(true);
                lostQueue.dispatcher.start();
                foundQueue.dispatcher.start();
            }
        }
        for (ManagedService explorer : (Collection<ManagedService>) getExplorers()) {
            explorer.initialize(this, registrar);
        }
    }

    public final void execute(String name, Runnable task) {
        // The task runs on the main thread through ThreadUtils, with the name passed along.
        ThreadUtils.runOnMainThread(task, name);
    }

    private static List<ManagedService> explorersOf(List ids) {
        List<ManagedService> result = new ArrayList<>();
        // A null list means every registered explorer. An unknown id, say "foo", throws
        // IllegalStateException "No explorer foo" before any explorer is touched, since the whole
        // list is resolved first.
        for (String id : (List<String>) (ids == null ? getExplorerIds() : ids)) {
            ManagedService explorer = getExplorer(id);
            if (explorer == null) {
                throw new IllegalStateException("No explorer " + id);
            }
            result.add(explorer);
        }
        return result;
    }

    public static Runnable discoverableTask(final List ids, final boolean discoverable) {
        // Explorers are resolved when the task is built, not when it runs: one added later is not
        // included, and an unknown id fails here.
        final List<ManagedService> targets = explorersOf(ids);
        return new Runnable() {
            @Override
            public void run() {
                for (ManagedService explorer : targets) {
                    if (discoverable) {
                        explorer.start();
                    } else {
                        explorer.stop();
                    }
                }
            }
        };
    }

    public final void announce(boolean force) {
        for (ManagedService explorer : (Collection<ManagedService>) getExplorers()) {
            explorer.pause();
        }
    }

    public final void search(List ids, boolean force) {
        for (ManagedService explorer : explorersOf(ids)) {
            explorer.resume();
        }
    }

    public final void cancelSearch(List ids) {
        for (ManagedService explorer : explorersOf(ids)) {
            explorer.refresh();
        }
    }

    public final void verifyConnectivity(List<DeviceInfo> devices) {
        DeviceFoundQueue queue = connectivityVerifier.foundQueue;
        // The keys land in a HashSet first, so repeats within this batch collapse to one entry.
        queue.queue.addAll((HashSet<DeviceChannelKey>) DeviceFoundQueue.collectChannelKeys(devices));
    }

    /**
     * Takes the services of a device that reached this one over a channel: from the stored hash
     * when it is known, else by exchanging them.
     */
    public final class ServiceExchangeTask implements Runnable {
        public final DeviceInfo device;
        public final ManagedService explorer;
        public final String servicesHash;
        public final String channel;

        public ServiceExchangeTask(DeviceInfo device, ManagedService explorer, String servicesHash, String channel) {
            this.device = device;
            this.explorer = explorer;
            this.servicesHash = servicesHash;
            this.channel = channel;
        }

        @Override
        public void run() {
            // A null result means the hash did not yield the services, and only then are they
            // exchanged over the channel.
            DeviceServices found = DiscoveryUtil.syncServicesByHash(device, servicesHash, store, DiscoveryManager2.this, explorer, false);
            if (found == null) {
                DiscoveryUtil.exchangeServices(device, DiscoveryManager2.this, channel, explorer, store);
            }
        }
    }

    /**
     * Stores the device as seen by the explorer; true when that changed what the store knew.
     */
    public final boolean deviceFound(ManagedService explorer, DeviceInfo device) {
        boolean changed;
        // Lookup and insert happen under the store lock, so two explorers reporting the same new
        // uuid end up sharing one record.
        synchronized (store) {
            DeviceServicesRecord record = store.getEntry(device.uuid);
            if (record == null) {
                record = new DeviceServicesRecord(null, device);
                store.cache.put(device.uuid, record);
            }
            // The returned flag is the record's own verdict on whether this report changed
            // anything.
            changed = record.updateService(explorer, device);
        }
        // The tracker is updated outside the store lock and keeps its own copy of the device.
        tracker.deviceFound(device);
        WhisperLog.debug("DiscoveryManager2", "deviceFound " + device.uuid + " by " + explorer.getServiceName() + " changed=" + changed, null);
        return changed;
    }

    public final void deviceLost(ManagedService explorer, DeviceInfo device) {
        boolean changed = false;
        synchronized (store) {
            DeviceServicesRecord record = store.getEntry(device.uuid);
            // An unknown uuid changes nothing and is logged with changed=false.
            if (record != null) {
                changed = record.disableService(explorer);
                // The tracker drops the device only when isActive reports false after this
                // explorer's service is disabled.
                if (!record.isActive()) {
                    tracker.deviceLost(device.uuid);
                }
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
            // Services of a device the store does not know are ignored.
            if (store.getEntry(device.uuid) != null) {
                store.removeService(device.uuid, service.sid);
            }
        }
    }

    /**
     * Each route of a device whose services were found is queued for a reachability check.
     */
    public final void deviceServicesFound(ManagedService explorer, DeviceServices found) {
        // The registrar's discovery merges the services before any reachability check is queued.
        registrar.discovery.merge2(explorer, found);
        List<DeviceInfo> devices = new ArrayList<>();
        devices.add(found.device);
        DeviceFoundQueue queue = connectivityVerifier.foundQueue;
        for (DeviceChannelKey key : (HashSet<DeviceChannelKey>) DeviceFoundQueue.collectChannelKeys(devices)) {
            queue.queue.add(key);
        }
    }
}
