/*
 * Turns JmDNS service events into calls on a JmdnsServiceManager, after dropping any event whose
 * name is null or contains the local device's uuid. An added event either reports a device the
 * manager already knows to discovery, or queues a ResolveServiceTask that asks JmDNS for the
 * service's details. A resolved event makes sure a cache record exists and is not yet completed,
 * then runs the manager's resolution on a pooled thread. The resolvingServices set, guarded by
 * lock, keeps each service name to one queued or running resolution at a time. A removed event
 * drops the device's entry from discoveredServices only when the record's service id equals the
 * local description's sid.
 */
package app.jmdns;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import connection.DeviceUtils;
import connection.ThreadUtils;
import connection.WhisperLog;
import discovery.DiscoveryManager2;
import discovery.ManagedService;
import discovery.DiscoveryUtil;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceListener;
import cymeren.model.DeviceInfo;

public final class JmdnsServiceListener implements ServiceListener {
    private static final String TAG = "JmdnsServiceListener";
    /**
     * Built in the constructor and owns the record cache, discovery store and discoveredServices
     * map that every callback here reads.
     */
    public JmdnsServiceManager manager;
    /**
     * Guards the contains-then-add on resolvingServices, so two resolved events for one name
     * cannot both pass the check.
     */
    public Object lock = new Object();
    /**
     * Names whose resolution task is queued or running; the task removes its name in a finally
     * block.
     */
    public Set<String> resolvingServices = Collections.synchronizedSet(new HashSet<>());

    public JmdnsServiceListener(ManagedService config, JmdnsManager jmdnsManager,
                                DiscoveryManager2 discoveryHost) {
        this.manager = new JmdnsServiceManager(config, jmdnsManager, discoveryHost);
    }

    /**
     * Matching is by substring, so any name that contains the local uuid anywhere counts as local
     * and returns false. A null name also returns false; only the remaining names return true.
     */
    public static boolean isNotLocalService(String serviceName) {
        String msg;
        if (serviceName == null) {
            msg = "Service name is null.";
        } else if (serviceName.contains(DeviceUtils.getLocalDevice().uuid)) {
            msg = "Local device found, skip";
        } else {
            return true;
        }
        WhisperLog.debug(TAG, msg, null);
        return false;
    }

    @Override
    public final void serviceRemoved(ServiceEvent event) {
        String serviceName = event.getName();
        WhisperLog.debug(TAG, String.format("Service Removed: Service Name: %s Service Type:  %s", serviceName, event.getType()), null);
        if (isNotLocalService(serviceName)) {
            JmdnsServiceManager jmdnsServiceManager = this.manager;
            // No record means the name was never added or its record is already gone, so there is
            // nothing to drop.
            MdnsRecord record = jmdnsServiceManager.recordCache.getRecord(serviceName);
            if (record == null) {
                WhisperLog.warn("JmdnsServiceManager", "Service already removed, no record found. ServiceName: " + serviceName, null);
                return;
            }
            String deviceId;
            // Record fields are read under the record's own monitor here and throughout both
            // files.
            synchronized (record) {
                deviceId = record.uuid;
            }
            DeviceInfo device = jmdnsServiceManager.discoveryStore.getDevice(deviceId, true);
            if (device != null) {
                String ownerId;
                synchronized (record) {
                    ownerId = record.serviceId;
                }
                // Only a record whose service id equals the local description's sid removes the
                // device from discoveredServices. No loss is reported to the discovery host, and
                // recordCache keeps the record.
                if (DeviceUtils.getLocalDescription().sid.equals(ownerId)) {
                    WhisperLog.debug("JmdnsServiceManager", "Not propagating loss of " + device.uuid, null);
                    jmdnsServiceManager.discoveredServices.remove(device.uuid);
                }
            } else {
                WhisperLog.warn("JmdnsServiceManager", "Device not found. Service Name: " + serviceName, null);
            }
        }
    }

    @Override
    public final void serviceResolved(final ServiceEvent event) {
        final String serviceName = event.getName();
        WhisperLog.debug(TAG, String.format(
                        "Service Resolved: Service Name: %s Service Type:  %s", serviceName,
                        event.getType()),
                null);
        if (isNotLocalService(serviceName)) {
            // The record is looked up twice, so it can vanish between the lookups; the default
            // below covers that case.
            boolean isServiceExisting = this.manager.recordCache.getRecord(serviceName) != null;
            if (isServiceExisting) {
                MdnsRecord record = this.manager.recordCache.getRecord(serviceName);
                // A record that vanished in the meantime is treated as already handled
                boolean alreadyResolved = true;
                if (record != null) {
                    synchronized (record) {
                        // processServiceResolved sets completed once services were obtained, so a
                        // completed record is not resolved again.
                        alreadyResolved = record.completed;
                    }
                }
                if (alreadyResolved) {
                    WhisperLog.debug(TAG, "Service already resolved", null);
                    return;
                }
            } else {
                WhisperLog.debug(TAG, "Service record not exists", null);
                JmdnsServiceManager jmdnsServiceManager = this.manager;
                boolean shouldResolveService = false;
                // A name that cannot be parsed yields null; the event is then dropped without
                // resolution.
                MdnsRecord emptyRecord = MdnsRecord.parse(serviceName);
                if (emptyRecord == null) {
                    WhisperLog.error("JmdnsServiceManager", String.format("Could not create a mdns record. Service Name: %s", serviceName), null);
                } else {
                    // Status 3 makes processServiceResolved fetch the services by exchange, not by
                    // hash.
                    emptyRecord.status = 3;
                    RecordMap recordMap = jmdnsServiceManager.recordCache;
                    // The backing map is written directly under the RecordMap's monitor, the same
                    // way processServiceAdded stores unknown records.
                    synchronized (recordMap) {
                        Map records = (Map) recordMap.target;
                        String key;
                        synchronized (emptyRecord) {
                            key = emptyRecord.name;
                        }
                        records.put(key, emptyRecord);
                    }
                    WhisperLog.debug("JmdnsServiceManager", String.format("Added new mdns record. Service Name: %s", serviceName), null);
                    shouldResolveService = true;
                }
                if (!shouldResolveService) {
                    WhisperLog.debug(TAG, "Service cannot be added during resolved", null);
                    return;
                }
            }
            synchronized (this.lock) {
                if (this.resolvingServices.contains(serviceName)) {
                    return;
                }
                this.resolvingServices.add(serviceName);
            }
            final String threadName = "JmDNS_resolve_" + serviceName;
            // The finally block frees the name even when processServiceResolved throws, so a later
            // resolved event for it can try again.
            ThreadUtils.runInPool(new Runnable() {
                @Override
                public final void run() {
                    try {
                        JmdnsServiceListener.this.manager.processServiceResolved(event);
                    } catch (Exception e) {
                        WhisperLog.warn("JmdnsServiceListener", "Failed resolving service", e);
                    } finally {
                        synchronized (JmdnsServiceListener.this.lock) {
                            JmdnsServiceListener.this.resolvingServices.remove(serviceName);
                        }
                    }
                }
            }, threadName);
        }
    }

    @Override
    public final void serviceAdded(ServiceEvent event) {
        String serviceName = event.getName();
        WhisperLog.debug(TAG, String.format("Service Added: Service Name: %s ", serviceName), null);
        if (isNotLocalService(serviceName)) {
            JmdnsServiceManager jmdnsServiceManager = this.manager;
            String type = event.getType();
            // The subtype is only passed on to ResolveServiceTask, which logs it.
            String subtype = event.getInfo().getSubtype();
            try {
                // A non-null device means the record was complete with the same hash and sequence
                // and the device is already in the store, so the services are reported without
                // resolving again.
                DeviceInfo device = jmdnsServiceManager.processServiceAdded(serviceName);
                if (device != null) {
                    DiscoveryUtil.handleServicesFound(device, jmdnsServiceManager.discoveryStore,
                            jmdnsServiceManager.discoveryHost, jmdnsServiceManager.config, true);
                } else {
                    JmdnsManager jmdnsManager = jmdnsServiceManager.jmdnsManager;
                    // Otherwise JmDNS is asked to resolve the service on a separate thread.
                    ThreadUtils.execute(new ResolveServiceTask(jmdnsManager, type, serviceName, subtype), "JmdnsManager_resolve");
                }
            } catch (IllegalArgumentException e) {
                WhisperLog.warn("JmdnsServiceManager", "Invalid service", e);
            }
        }
    }
}
