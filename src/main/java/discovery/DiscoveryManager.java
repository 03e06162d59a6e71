package discovery;

import connection.DiscoveryUtils;
import connection.WhisperLog;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import util.StringUtils;
import cymeren.model.Attributes;
import cymeren.model.Device;
import cymeren.model.DeviceServices;
import cymeren.model.Dictionary;
import cymeren.model.Property;
import cymeren.model.Service;

public final class DiscoveryManager {
    public final EndpointDiscoveryService listener;
    public final MergeRegistry registry = new MergeRegistry();
    public final Object lock = new Object();
    public ArrayList excludedIds = new ArrayList();
    public String name = null;

    public static final class MergeResult {
        public DeviceServices device;
        public boolean deviceChanged;
        public ArrayList routes = null;
        public Map<String, Service> servicesFound = null;
        public Map<String, Service> servicesLost = null;

        @Override
        public final String toString() {
            String suffix;
            StringBuffer sb = new StringBuffer("MergeResult");
            sb.append(" uuid=");
            sb.append((String) this.device.device.uuid);
            sb.append(" acct=");
            sb.append((String) this.device.device.account);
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
            Map<String, Service> foundOrEmpty;
            if (this.servicesFound == null) {
                foundOrEmpty = Collections.emptyMap();
            } else {
                foundOrEmpty = this.servicesFound;
            }
            sb.append(foundOrEmpty.keySet());
            sb.append(" svcLost=");
            Map<String, Service> lostOrEmpty;
            if (this.servicesLost == null) {
                lostOrEmpty = Collections.emptyMap();
            } else {
                lostOrEmpty = this.servicesLost;
            }
            sb.append(lostOrEmpty.keySet());
            sb.append(" svcs=[");
            Map<String, Service> foundForCount;
            if (this.servicesFound == null) {
                foundForCount = Collections.emptyMap();
            } else {
                foundForCount = this.servicesFound;
            }
            if (foundForCount.size() == ((DeviceServices) this.device).services.size()) {
                suffix = "<same_as_found>]";
            } else {
                Iterator it = ((DeviceServices) this.device).services.iterator();
                while (it.hasNext()) {
                    sb.append(((Service) it.next()).id);
                    sb.append(" ");
                }
                suffix = "]";
            }
            return sb.append(suffix).toString();
        }

        public static void addRoute(MergeResult result, String route) {
            if (result.routes == null) {
                result.routes = new ArrayList();
            }
            result.routes.add(route);
        }
    }

    public static final class MergeRegistry {
        public static final class CacheEntry {
            public Device info;
            public Map<String, Service> services;

            public CacheEntry(Device deviceInfo, HashMap serviceMap) {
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

        public static DeviceServices toResult(CacheEntry ce) {
            DeviceServices result = new DeviceServices();
            result.device = new Device(ce.info);
            Iterator it = ce.services.values().iterator();
            while (it.hasNext()) {
                Service service = (Service) it.next();
                if (result.services == null) {
                    result.services = new ArrayList();
                }
                result.services.add(service);
            }
            return result;
        }

        public final ArrayList findDevices(String serviceName) {
            ArrayList foundDevices = new ArrayList();
            synchronized (this.readLock) {
                Iterator it = this.entries.values().iterator();
                while (it.hasNext()) {
                    CacheEntry entry = (CacheEntry) it.next();
                    if (entry.services.containsKey(serviceName)) {
                        ArrayList services = new ArrayList(1);
                        services.add(entry.services.get(serviceName));
                        Device deviceCopy = new Device(entry.info);
                        foundDevices.add(new DeviceServices(deviceCopy, services));
                    }
                }
            }
            return foundDevices;
        }

        public final MergeResult merge3(ManagedService ms, Device newDevice, List<Service> newServices) {
            MergeResult result = new MergeResult();
            int mode = DiscoveryUtils.computeMode(newDevice, DiscoveryUtils.localDevice());
            HashMap filteredNewServices = new HashMap();
            Iterator it = newServices.iterator();
            while (it.hasNext()) {
                Service service = (Service) it.next();
                if (DiscoveryUtils.matchesMode(service, mode)) {
                    filteredNewServices.put(service.id, service);
                }
            }
            Device merged = new Device();
            CacheEntry ce;
            synchronized (this.readLock) {
                ce = (CacheEntry) this.entries.get(newDevice.uuid);
                if (ce == null) {
                    ServiceMerger.diffServices(null, filteredNewServices, result);
                    result.deviceChanged = true;
                    ServiceMerger.copy(newDevice, merged);
                    MergeResult.addRoute(result, ms.getServiceId());
                    Property clone = new Property(newDevice.properties.get(ms.getServiceId()));
                    // The inet route does not carry its alias over
                    if (ms.getServiceId().equals("inet")) {
                        clone.alias = "";
                    }
                    merged.putProperty(clone, ms.getServiceId());
                } else {
                    ServiceMerger.diffServices(ce.services, filteredNewServices, result);
                    result.deviceChanged = ServiceMerger.mergeInto(ce.info, newDevice, merged);
                    for (Map.Entry<String, Property> e : ce.info.properties.entrySet()) {
                        merged.putProperty(e.getValue(), e.getKey());
                    }
                    if (ServiceMerger.mergeAttribute(merged, newDevice, ms.getServiceId())) {
                        MergeResult.addRoute(result, ms.getServiceId());
                    }
                }
                boolean serviceChanged = result.servicesFound != null || result.servicesLost != null;
                boolean converge;
                if (serviceChanged || result.deviceChanged || result.routes != null) {
                    converge = true;
                } else {
                    converge = false;
                }
                if (converge) {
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

        public final ArrayList snapshotAll() {
            ArrayList<MergeResult> changed;
            synchronized (this.readLock) {
                synchronized (this.writeLock) {
                    changed = new ArrayList(this.entries.size());
                    for (CacheEntry ce : (Collection<CacheEntry>) this.entries.values()) {
                        MergeResult clearPipe = new MergeResult();
                        clearPipe.deviceChanged = true;
                        if (((Property) ce.info.properties.remove("cloud")) != null) {
                            MergeResult.addRoute(clearPipe, "cloud");
                        }
                        if (!(ce.info.attributes == null || ce.info.attributes.extra == null || ce.info.attributes.extra.entries == null)) {
                            ce.info.attributes.extra.entries.remove("tcommDeviceSerial");
                        }
                        clearPipe.device = toResult(ce);
                        changed.add(clearPipe);
                    }
                }
            }
            return changed;
        }
    }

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

    public static final class ServiceMerger {
        public static void copy(Device source, Device merged) {
            merged.uuid = source.uuid;
            merged.type = source.type;
            merged.account = source.account;
            merged.name = source.name;
            merged.owner = source.owner;
            merged.setVersion(source.version);
            merged.setRevision(source.revision);
            if (source.attributes != null) {
                merged.attributes = new Attributes(source.attributes);
            } else {
                merged.attributes = new Attributes();
            }
        }

        public static void diffServices(Map<String, Service> oldServices, HashMap<String, Service> newServices, MergeResult result) {
            HashMap<String, Service> lost = new HashMap();
            HashMap<String, Service> found = new HashMap();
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

        public static boolean mergeAttribute(Device d1, Device d2, String attKey) {
            boolean changed = false;
            Property newProp;
            if (d1.properties != null && d1.properties.containsKey(attKey)) {
                Property prop1 = (Property) d1.properties.get(attKey);
                newProp = (Property) d2.properties.get(attKey);
                if (!(newProp.kind == null || newProp.kind.equals(prop1.kind))) {
                    prop1.kind = newProp.kind;
                    changed = true;
                }
                if (!(newProp.unit == null || newProp.unit.equals(prop1.unit))) {
                    prop1.unit = newProp.unit;
                    changed = true;
                }
                if (!(newProp.value == null || newProp.value.equals(prop1.value))) {
                    prop1.value = newProp.value;
                    changed = true;
                }
                if (newProp.version != prop1.version) {
                    prop1.setVersion(newProp.version);
                    changed = true;
                }
                if (newProp.revision != prop1.revision) {
                    prop1.setRevision(newProp.revision);
                    changed = true;
                }
            } else {
                newProp = (Property) d2.properties.get(attKey);
                Property clone = new Property(newProp);
                if (attKey.equals("inet")) {
                    clone.alias = "";
                }
                d1.putProperty(clone, attKey);
                changed = true;
            }
            return changed;
        }

        // Each field is taken from the new device only when it brings a differing value
        public static boolean mergeInto(Device old, Device newInfo, Device merged) {
            Device[] devices = new Device[]{old, newInfo};
            merged.uuid = newInfo.uuid;
            int typeChanged = differs(old.type, newInfo.type) ? 1 : 0;
            merged.type = devices[typeChanged].type;
            int accountChanged = StringUtils.equalsNullSafe(old.account, newInfo.account) ? 0 : 1;
            merged.account = devices[accountChanged].account;
            int nameChanged = differs(old.name, newInfo.name) ? 1 : 0;
            merged.name = devices[nameChanged].name;
            int ownerChanged = differs(old.owner, newInfo.owner) ? 1 : 0;
            merged.owner = devices[ownerChanged].owner;
            int changed = typeChanged | accountChanged | nameChanged | ownerChanged;
            int versionChanged;
            if (newInfo.version == 0 || old.version == newInfo.version) {
                versionChanged = 0;
            } else {
                versionChanged = 1;
            }
            merged.setVersion(devices[versionChanged].version);
            changed |= versionChanged;
            int revisionChanged;
            if (newInfo.revision == 0 || old.revision == newInfo.revision) {
                revisionChanged = 0;
            } else {
                revisionChanged = 1;
            }
            merged.setRevision(devices[revisionChanged].revision);
            changed |= revisionChanged;
            merged.attributes = new Attributes(old.attributes);
            Attributes oldAtts = merged.attributes;
            Attributes newAtts = newInfo.attributes;
            if (newAtts != null) {
                if (differs(oldAtts.model, newAtts.model)) {
                    oldAtts.model = newAtts.model;
                    changed = 1;
                }
                if (differs(oldAtts.manufacturer, newAtts.manufacturer)) {
                    oldAtts.manufacturer = newAtts.manufacturer;
                    changed = 1;
                }
                if (differs(oldAtts.serial, newAtts.serial)) {
                    oldAtts.serial = newAtts.serial;
                    changed = 1;
                }
                if (differs(oldAtts.label, newAtts.label)) {
                    oldAtts.label = newAtts.label;
                    changed = 1;
                }
                if (differs(oldAtts.category, newAtts.category)) {
                    oldAtts.category = newAtts.category;
                    changed = 1;
                }
                if (differs(oldAtts.icon, newAtts.icon)) {
                    oldAtts.icon = newAtts.icon;
                    changed = 1;
                }
                int changeExtra = 0;
                Map<String, String> newExtra = null;
                if (!(newAtts.extra == null || newAtts.extra.entries == null)) {
                    newExtra = newAtts.extra.entries;
                }
                if (newExtra != null && !newExtra.isEmpty()) {
                    if (oldAtts.extra == null) {
                        oldAtts.extra = newAtts.extra;
                        changeExtra = 1;
                    } else {
                        Dictionary oldDict = oldAtts.extra;
                        Map<String, String> oldExtra = oldDict.entries;
                        if (oldExtra == null || oldExtra.isEmpty()) {
                            oldAtts.extra = newAtts.extra;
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

        public static boolean differs(String a, String b) {
            if (StringUtils.isEmpty(b) || StringUtils.equalsNullSafe(a, b)) {
                return false;
            }
            return true;
        }
    }

    public DiscoveryManager(EndpointDiscoveryService listener) {
        this.listener = listener;
    }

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
                            if (cacheEntry.info.properties.remove(exId) != null) {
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
