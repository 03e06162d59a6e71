/*
 * Keeps a per-device cache of discovered devices, their routes and their services, and reports
 * what changed as each discovery service delivers updates. A report enters through merge2 under
 * the manager lock, goes through MergeRegistry.mergeAll into merge3, and merge3 uses ServiceMerger
 * to diff services and merge device fields against the cached entry. Only updates that change
 * something replace the cache entry, and each one becomes a MergeResult passed to the listener's
 * updateCachedCallbacks. snapshotAll and removeServices edit the cached entries in place. Each
 * path that writes the cache takes readLock before writeLock.
 */
package discovery;

import connection.DeviceUtils;
import connection.WhisperLog;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import util.NameUtils;
import cymeren.model.ExtendedInfo;
import cymeren.model.DeviceInfo;
import cymeren.model.DeviceServices;
import cymeren.model.Dictionary;
import cymeren.model.Route;
import cymeren.model.Description;

public final class DiscoveryManager {
    /**
     * Receives every non-empty batch of MergeResults from merge2 and removeServices.
     */
    public final EndpointDiscoveryService listener;
    public final MergeRegistry registry = new MergeRegistry();
    /**
     * Serialises merge2 calls with each other and with the excludedIds check.
     */
    public final Object lock = new Object();
    /**
     * Service ids whose reports merge2 ignores and whose routes removeServices strips from the
     * cache.
     */
    public ArrayList excludedIds = new ArrayList();
    public String name = null;

    /**
     * Change report for one device. A null routes, servicesFound or servicesLost means nothing
     * changed in that category, and merge3 relies on that null check.
     */
    public static final class MergeResult {
        public DeviceServices device;
        public boolean deviceChanged;
        public ArrayList routes = null;
        public Map<String, Description> servicesFound = null;
        public Map<String, Description> servicesLost = null;

        @Override
        public final String toString() {
            String suffix;
            StringBuffer sb = new StringBuffer("MergeResult");
            sb.append(" uuid=");
            sb.append((String) this.device.device.uuid);
            sb.append(" acct=");
            sb.append((String) this.device.device.accountHint);
            sb.append(" deviceChanged=");
            sb.append(this.deviceChanged);
            sb.append(" routesChanged=");
            List routesOrEmpty;
            if (this.routes == null) {
                routesOrEmpty = Collections.emptyList();
            } else {
                routesOrEmpty = this.routes;
            }
            sb.append(routesOrEmpty);
            sb.append(" svcFound=");
            Map<String, Description> foundOrEmpty;
            if (this.servicesFound == null) {
                foundOrEmpty = Collections.emptyMap();
            } else {
                foundOrEmpty = this.servicesFound;
            }
            sb.append(foundOrEmpty.keySet());
            sb.append(" svcLost=");
            Map<String, Description> lostOrEmpty;
            if (this.servicesLost == null) {
                lostOrEmpty = Collections.emptyMap();
            } else {
                lostOrEmpty = this.servicesLost;
            }
            sb.append(lostOrEmpty.keySet());
            sb.append(" svcs=[");
            Map<String, Description> foundForCount;
            if (this.servicesFound == null) {
                foundForCount = Collections.emptyMap();
            } else {
                foundForCount = this.servicesFound;
            }
            List servicesOrEmpty;
            if (((DeviceServices) this.device).services == null) {
                servicesOrEmpty = Collections.emptyList();
            } else {
                servicesOrEmpty = ((DeviceServices) this.device).services;
            }
            // Only the counts are compared. For example, 3 found services against 3 device
            // services prints the marker, while 2 against 3 lists all 3 sids, each followed by a
            // space.
            if (foundForCount.size() == servicesOrEmpty.size()) {
                suffix = "<same_as_found>]";
            } else {
                Iterator it = servicesOrEmpty.iterator();
                while (it.hasNext()) {
                    sb.append(((Description) it.next()).sid);
                    sb.append(" ");
                }
                suffix = "]";
            }
            return sb.append(suffix).toString();
        }

        /**
         * Creates the route list on first use, so routes stays null until a route change is
         * recorded.
         */
        public static void addRoute(MergeResult result, String route) {
            if (result.routes == null) {
                result.routes = new ArrayList();
            }
            result.routes.add(route);
        }
    }

    /**
     * Maps a device uuid to a CacheEntry. Readers take readLock, and writers also take writeLock
     * inside it.
     */
    public static final class MergeRegistry {
        public static final class CacheEntry {
            public DeviceInfo info;
            public Map<String, Description> services;

            public CacheEntry(DeviceInfo deviceInfo, HashMap serviceMap) {
                this.info = deviceInfo;
                this.services = serviceMap;
            }
        }

        public HashMap entries;
        public final Object writeLock;
        public final Object readLock;

        public MergeRegistry() {
            this.entries = new HashMap();
            this.writeLock = new Object();
            this.readLock = new Object();
        }

        /**
         * Expects each element to be a DeviceServices. Results for devices whose update changed
         * nothing come back as null and are left out, so an empty list means no changes. merge3
         * takes readLock again, which a Java monitor allows for the thread that already holds it.
         */
        public final ArrayList mergeAll(ManagedService ms, ArrayList deviceInfos) {
            ArrayList changed = new ArrayList();
            synchronized (this.readLock) {
                Iterator it = deviceInfos.iterator();
                while (it.hasNext()) {
                    DeviceServices dsr = (DeviceServices) it.next();
                    MergeResult mergeResult = merge3(ms, dsr.device, dsr.services);
                    if (mergeResult != null) {
                        changed.add(mergeResult);
                    }
                }
            }
            return changed;
        }

        /**
         * Builds a caller-facing copy. The DeviceInfo is copied, but the Description objects are
         * shared with the cache, and services stays null when the entry has none.
         */
        public static DeviceServices toResult(CacheEntry ce) {
            DeviceServices result = new DeviceServices();
            result.device = new DeviceInfo(ce.info);
            Iterator it = ce.services.values().iterator();
            while (it.hasNext()) {
                Description service = (Description) it.next();
                if (result.services == null) {
                    result.services = new ArrayList();
                }
                result.services.add(service);
            }
            return result;
        }

        /**
         * Returns one DeviceServices for each cached device that offers the service. Each carries
         * a copied DeviceInfo and a one-element list holding only that service.
         */
        public final ArrayList findDevices(String serviceName) {
            ArrayList foundDevices = new ArrayList();
            synchronized (this.readLock) {
                Iterator it = this.entries.values().iterator();
                while (it.hasNext()) {
                    CacheEntry entry = (CacheEntry) it.next();
                    if (entry.services.containsKey(serviceName)) {
                        ArrayList services = new ArrayList(1);
                        services.add(entry.services.get(serviceName));
                        DeviceInfo deviceCopy = new DeviceInfo(entry.info);
                        foundDevices.add(new DeviceServices(deviceCopy, services));
                    }
                }
            }
            return foundDevices;
        }

        /**
         * Returns null when the update changes nothing; otherwise it stores a new cache entry and
         * returns the change report.
         */
        public final MergeResult merge3(ManagedService ms, DeviceInfo newDevice, List<Description> newServices) {
            MergeResult result = new MergeResult();
            // Services the local device should not see in this mode are dropped before diffing.
            // They then count as absent and can appear as lost.
            int mode = DeviceUtils.computeMode(newDevice, DeviceUtils.getLocalDevice());
            HashMap filteredNewServices = new HashMap();
            Iterator it = newServices.iterator();
            while (it.hasNext()) {
                Description service = (Description) it.next();
                if (DeviceUtils.matchesMode(service, mode)) {
                    // Services are keyed by sid, so if two share a sid the later one wins.
                    filteredNewServices.put(service.sid, service);
                }
            }
            DeviceInfo merged = new DeviceInfo();
            CacheEntry ce;
            synchronized (this.readLock) {
                ce = (CacheEntry) this.entries.get(newDevice.uuid);
                if (ce == null) {
                    // For an unknown device, every filtered service counts as found and none as
                    // lost; with no services, servicesFound stays null.
                    ServiceMerger.diffServices(null, filteredNewServices, result);
                    result.deviceChanged = true;
                    ServiceMerger.copy(newDevice, merged);
                    MergeResult.addRoute(result, ms.getServiceId());
                    // Expects newDevice to carry a route under the reporting service's id.
                    Route clone = new Route(newDevice.routes.get(ms.getServiceId()));
                    // The inet route does not carry its alias over
                    if (ms.getServiceId().equals("inet")) {
                        clone.unsetHardwareAddr();
                    }
                    merged.putRoute(clone, ms.getServiceId());
                } else {
                    // Old entry {a,b} against new {b,c} gives found {c} and lost {a}.
                    ServiceMerger.diffServices(ce.services, filteredNewServices, result);
                    result.deviceChanged = ServiceMerger.mergeInto(ce.info, newDevice, merged);
                    // Carries over every previously known route so that one service's report does
                    // not drop routes learned through other services.
                    for (Map.Entry<String, Route> e : ce.info.routes.entrySet()) {
                        merged.putRoute(e.getValue(), e.getKey());
                    }
                    if (ServiceMerger.mergeAttribute(merged, newDevice, ms.getServiceId())) {
                        MergeResult.addRoute(result, ms.getServiceId());
                    }
                }
                boolean serviceChanged = result.servicesFound != null || result.servicesLost != null;
                boolean converge;
                // Any non-null change category, or deviceChanged, makes the update worth storing.
                if (serviceChanged || result.deviceChanged || result.routes != null) {
                    converge = true;
                } else {
                    converge = false;
                }
                if (converge) {
                    // The new services map replaces the cached one outright, so a service missing
                    // from this report is gone from the cache.
                    CacheEntry updated = new CacheEntry(merged, filteredNewServices);
                    result.device = toResult(updated);
                    synchronized (this.writeLock) {
                        this.entries.put(merged.uuid, updated);
                    }
                    StringBuilder message = new StringBuilder();
                    message.append("merge() ");
                    message.append(ms.getServiceName());
                    message.append(" ");
                    message.append(result.toString());
                    WhisperLog.info2("DiscoveryManager2", message.toString(), null);
                } else {
                    StringBuilder message = new StringBuilder();
                    message.append("merge() ");
                    message.append(ms.getServiceName());
                    message.append(" noChanges uuid=");
                    message.append(newDevice.uuid);
                    WhisperLog.info2("DiscoveryManager2", message.toString(), null);
                    result = null;
                }
                return result;
            }
        }

        /**
         * Reports every cached device as changed. Along the way it strips the cloud route and the
         * tcommDeviceSerial capability from the cached entries themselves, not from copies.
         */
        public final ArrayList snapshotAll() {
            ArrayList<MergeResult> changed;
            synchronized (this.readLock) {
                synchronized (this.writeLock) {
                    changed = new ArrayList(this.entries.size());
                    for (CacheEntry ce : (Collection<CacheEntry>) this.entries.values()) {
                        MergeResult clearPipe = new MergeResult();
                        clearPipe.deviceChanged = true;
                        if (((Route) ce.info.routes.remove("cloud")) != null) {
                            // The cloud route appears in the report only when one was actually
                            // removed.
                            MergeResult.addRoute(clearPipe, "cloud");
                        }
                        if (!(ce.info.exInfo == null || ce.info.exInfo.capabilities == null || ce.info.exInfo.capabilities.entries == null)) {
                            ce.info.exInfo.capabilities.entries.remove("tcommDeviceSerial");
                        }
                        clearPipe.device = toResult(ce);
                        changed.add(clearPipe);
                    }
                }
            }
            return changed;
        }
    }

    /**
     * Skips reports from excluded service ids. The listener is called only when the merge produced
     * at least one change, and it is called while the manager lock is held.
     */
    public final void merge2(ManagedService ms, DeviceServices dsr) {
        ArrayList result;
        ArrayList deviceServices = new ArrayList();
        deviceServices.add(dsr);
        synchronized (this.lock) {
            if (!this.excludedIds.contains(ms.getServiceId())) {
                result = this.registry.mergeAll(ms, deviceServices);
                if (!result.isEmpty()) {
                    this.listener.updateCachedCallbacks(result);
                }
            }
        }
    }

    /**
     * Helpers used by merge3 to build the merged DeviceInfo and the change report.
     */
    public static final class ServiceMerger {
        /**
         * Copies identity and type fields but no routes; merge3 adds the route itself. exInfo is
         * always non-null afterwards, either a copy or a fresh ExtendedInfo.
         */
        public static void copy(DeviceInfo source, DeviceInfo merged) {
            merged.uuid = source.uuid;
            merged.friendlyName = source.friendlyName;
            merged.accountHint = source.accountHint;
            merged.familyHint = source.familyHint;
            merged.cdsId = source.cdsId;
            merged.setDeviceType(source.deviceType);
            merged.setExtProtocolVersion(source.extProtocolVersion);
            if (source.exInfo != null) {
                merged.exInfo = new ExtendedInfo(source.exInfo);
            } else {
                merged.exInfo = new ExtendedInfo();
            }
        }

        /**
         * Compares keys only, so a service whose Description changed under the same sid is
         * reported neither as found nor as lost. Empty differences leave the result's fields null.
         */
        public static void diffServices(Map<String, Description> oldServices, HashMap<String, Description> newServices, MergeResult result) {
            HashMap<String, Description> lost = new HashMap();
            HashMap<String, Description> found = new HashMap();
            if (oldServices != null) {
                lost.putAll(oldServices);
            }
            found.putAll(newServices);
            if (oldServices != null) {
                for (String key : oldServices.keySet()) {
                    found.remove(key);
                }
            }
            for (String newKey : newServices.keySet()) {
                lost.remove(newKey);
            }
            if (!found.isEmpty()) {
                result.servicesFound = found;
            }
            if (!lost.isEmpty()) {
                result.servicesLost = lost;
            }
        }

        /**
         * Expects d2 to hold a route under attKey. An existing route in d1 is updated in place; a
         * missing one is added as a clone, without the hardware address for inet.
         */
        public static boolean mergeAttribute(DeviceInfo d1, DeviceInfo d2, String attKey) {
            boolean changed = false;
            Route newProp;
            if (d1.routes != null && d1.routes.containsKey(attKey)) {
                Route prop1 = (Route) d1.routes.get(attKey);
                newProp = (Route) d2.routes.get(attKey);
                // Addresses and uri are overwritten only by a non-null, different value, so a
                // report lacking them keeps the known ones.
                if (!(newProp.ipv4 == null || newProp.ipv4.equals(prop1.ipv4))) {
                    prop1.ipv4 = newProp.ipv4;
                    changed = true;
                }
                if (!(newProp.ipv6 == null || newProp.ipv6.equals(prop1.ipv6))) {
                    prop1.ipv6 = newProp.ipv6;
                    changed = true;
                }
                if (!(newProp.uri == null || newProp.uri.equals(prop1.uri))) {
                    prop1.uri = newProp.uri;
                    changed = true;
                }
                // Ports are compared directly, so any differing new value, zero included, replaces
                // the old one.
                if (newProp.unsecurePort != prop1.unsecurePort) {
                    prop1.setUnsecurePort(newProp.unsecurePort);
                    changed = true;
                }
                if (newProp.securePort != prop1.securePort) {
                    prop1.setSecurePort(newProp.securePort);
                    changed = true;
                }
            } else {
                newProp = (Route) d2.routes.get(attKey);
                Route clone = new Route(newProp);
                if (attKey.equals("inet")) {
                    clone.unsetHardwareAddr();
                }
                d1.putRoute(clone, attKey);
                changed = true;
            }
            return changed;
        }

        // Each field is taken from the new device only when it brings a differing value
        public static boolean mergeInto(DeviceInfo old, DeviceInfo newInfo, DeviceInfo merged) {
            DeviceInfo[] devices = new DeviceInfo[]{old, newInfo};
            merged.uuid = newInfo.uuid;
            int typeChanged = differs(old.friendlyName, newInfo.friendlyName) ? 1 : 0;
            merged.friendlyName = devices[typeChanged].friendlyName;
            int accountChanged = NameUtils.safeEquals(old.accountHint, newInfo.accountHint) ? 0 : 1;
            merged.accountHint = devices[accountChanged].accountHint;
            int nameChanged = differs(old.familyHint, newInfo.familyHint) ? 1 : 0;
            merged.familyHint = devices[nameChanged].familyHint;
            int ownerChanged = differs(old.cdsId, newInfo.cdsId) ? 1 : 0;
            merged.cdsId = devices[ownerChanged].cdsId;
            int changed = typeChanged | accountChanged | nameChanged | ownerChanged;
            int versionChanged;
            // A deviceType of 0 in the new report means unspecified and keeps the old type;
            // extProtocolVersion below is handled the same way.
            if (newInfo.deviceType == 0 || old.deviceType == newInfo.deviceType) {
                versionChanged = 0;
            } else {
                versionChanged = 1;
            }
            merged.setDeviceType(devices[versionChanged].deviceType);
            changed |= versionChanged;
            int revisionChanged;
            if (newInfo.extProtocolVersion == 0 || old.extProtocolVersion == newInfo.extProtocolVersion) {
                revisionChanged = 0;
            } else {
                revisionChanged = 1;
            }
            merged.setExtProtocolVersion(devices[revisionChanged].extProtocolVersion);
            changed |= revisionChanged;
            // Attributes start from a copy of the old ExtendedInfo and take only non-empty,
            // differing values from the new one.
            merged.exInfo = new ExtendedInfo(old.exInfo);
            ExtendedInfo oldAtts = merged.exInfo;
            ExtendedInfo newAtts = newInfo.exInfo;
            if (newAtts != null) {
                if (differs(oldAtts.model, newAtts.model)) {
                    oldAtts.model = newAtts.model;
                    changed = 1;
                }
                if (differs(oldAtts.manufacturer, newAtts.manufacturer)) {
                    oldAtts.manufacturer = newAtts.manufacturer;
                    changed = 1;
                }
                if (differs(oldAtts.deviceClassMajor, newAtts.deviceClassMajor)) {
                    oldAtts.deviceClassMajor = newAtts.deviceClassMajor;
                    changed = 1;
                }
                if (differs(oldAtts.deviceClassMinor, newAtts.deviceClassMinor)) {
                    oldAtts.deviceClassMinor = newAtts.deviceClassMinor;
                    changed = 1;
                }
                if (differs(oldAtts.osMajor, newAtts.osMajor)) {
                    oldAtts.osMajor = newAtts.osMajor;
                    changed = 1;
                }
                if (differs(oldAtts.osMinor, newAtts.osMinor)) {
                    oldAtts.osMinor = newAtts.osMinor;
                    changed = 1;
                }
                int changeExtra = 0;
                Map<String, String> newExtra = null;
                if (!(newAtts.capabilities == null || newAtts.capabilities.entries == null)) {
                    newExtra = newAtts.capabilities.entries;
                }
                if (newExtra != null && !newExtra.isEmpty()) {
                    // When the old side has no capabilities, the new Dictionary object is adopted
                    // as is; otherwise individual keys are updated. Keys present only in the old
                    // map are kept.
                    if (oldAtts.capabilities == null) {
                        oldAtts.capabilities = newAtts.capabilities;
                        changeExtra = 1;
                    } else {
                        Dictionary oldDict = oldAtts.capabilities;
                        Map<String, String> oldExtra = oldDict.entries;
                        if (oldExtra == null || oldExtra.isEmpty()) {
                            oldAtts.capabilities = newAtts.capabilities;
                            changeExtra = 1;
                        } else {
                            for (String key : newExtra.keySet()) {
                                String newVal = (String) newExtra.get(key);
                                if (differs((String) oldExtra.get(key), newVal)) {
                                    if (oldDict.entries == null) {
                                        oldDict.entries = new HashMap();
                                    }
                                    oldDict.entries.put(key, newVal);
                                    changeExtra = 1;
                                }
                            }
                        }
                    }
                }
                changed |= changeExtra;
            }
            if (changed != 0) {
                return true;
            }
            return false;
        }

        /**
         * Returns true only when b is non-empty and not equal to a, so empty incoming values never
         * overwrite stored ones.
         */
        public static boolean differs(String a, String b) {
            if (NameUtils.isEmpty(b) || NameUtils.safeEquals(a, b)) {
                return false;
            }
            return true;
        }
    }

    public DiscoveryManager(EndpointDiscoveryService listener) {
        this.listener = listener;
    }

    /**
     * Removes routes belonging to excluded service ids from every cached device, changing the
     * entries in place. Devices that lost a route are reported to the listener after both registry
     * locks are released.
     */
    public final void removeServices() {
        if (!this.excludedIds.isEmpty()) {
            MergeRegistry cache = this.registry;
            ArrayList exclude = this.excludedIds;
            ArrayList changed = new ArrayList();
            synchronized (cache.readLock) {
                synchronized (cache.writeLock) {
                    for (MergeRegistry.CacheEntry cacheEntry : (Collection<MergeRegistry.CacheEntry>) cache.entries.values()) {
                        MergeResult result = new MergeResult();
                        Iterator it = exclude.iterator();
                        while (it.hasNext()) {
                            String exId = (String) it.next();
                            if (cacheEntry.info.routes.remove(exId) != null) {
                                MergeResult.addRoute(result, exId);
                            }
                        }
                        if (result.routes != null) {
                            result.device = MergeRegistry.toResult(cacheEntry);
                            changed.add(result);
                        }
                    }
                }
            }
            if (!changed.isEmpty()) {
                this.listener.updateCachedCallbacks(changed);
            }
        }
    }
}
