/*
 * Keeps the discovery state of one device: its own info, its endpoint descriptions, an enabled
 * flag per discovery service, a per-service record of the routes that service reported, and a
 * priority list of service names. updateService enables a service and merges the reported info
 * through mergeRecord. buildRecord then picks the highest-priority service and copies its "inet"
 * route into a fresh copy of the device record, which the other getters filter by enabled state.
 * Most methods synchronize on the instance, so the maps are meant to be read and written under
 * that lock, and metrics go to WhisperLog counters.
 */
package discovery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import connection.DeviceUtils;
import connection.WhisperLog;
import registry.ServiceRegistry;
import util.NameUtils;
import cymeren.model.AccessLevel;
import cymeren.model.Description;
import cymeren.model.Dictionary;
import cymeren.model.DeviceInfo;
import cymeren.model.ExtendedInfo;
import cymeren.model.Route;

public final class DeviceServicesRecord {
    /**
     * Copy of the device info passed to the constructor, with routes cleared; mergeRecord updates
     * its fields in place. It stays null when the constructor gets no info, and then mergeRecord
     * reports no change and disableConflicting does nothing.
     */
    public DeviceInfo ownRecord;
    /**
     * Endpoint descriptions keyed by their sid; addEndpoint replaces an entry only when the new
     * description differs.
     */
    public final HashMap endpoints;
    /**
     * Service name to Boolean enabled flag; a name that is absent is read as disabled by
     * setServiceEnabled.
     */
    public final HashMap enabledStates;
    /**
     * Service name to a DeviceInfo holding the routes reported through that service, created on
     * demand by getOrCreateRecord.
     */
    public HashMap serviceRecords;
    /**
     * Service names from most to least preferred; findPreferred walks it from the head, and
     * updateService moves a service to the front.
     */
    public LinkedList<String> priorityOrder;

    /**
     * Result of mergeRecord: changed when any field or route changed, inet when the route went
     * into a per-service record under the "inet" id.
     */
    public static final class UpdateResult {
        public boolean changed;
        public boolean inet;

        public UpdateResult(final boolean changed, final boolean inet) {
            this.changed = changed;
            this.inet = inet;
        }
    }

    /**
     * Returns the route stored under "inet", or null when the device is null or has no routes at
     * all.
     */
    public static Route getInetRoute(final DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return null;
        }
        final Map<String, Route> routes = deviceInfo.routes;
        if (routes == null || routes.size() == 0) {
            return null;
        }
        return (Route) routes.get("inet");
    }

    /**
     * A null first route is compared as an empty Route, except that two nulls count as equal; a
     * non-null route is passed to sameRoute as a new Route built from it.
     */
    public static boolean sameAddress(final Route route, final Route obj) {
        if (route == null) {
            return obj == null || DeviceUtils.sameRoute(new Route(), obj);
        }
        return DeviceUtils.sameRoute(new Route(route), obj);
    }

    /**
     * Looks the service name up in the registry singleton and returns a one-element list with its
     * service id, or an empty list if unregistered; callers test the result for "inet".
     */
    public static List<String> lookupNames(final String s) {
        ServiceRegistry registry;
        synchronized (ServiceRegistry.class) {
            registry = ServiceRegistry.getInstance();
        }
        final ManagedService managedService = registry.services.get(s);
        if (managedService == null) {
            return Collections.<String>emptyList();
        }
        final ArrayList<String> list = new ArrayList<String>();
        list.add(managedService.getServiceId());
        return list;
    }

    /**
     * Never returns null, and repeated calls with the same name return the same stored instance,
     * so callers can mutate it.
     */
    public final synchronized DeviceInfo getOrCreateRecord(final String s) {
        DeviceInfo deviceInfo = (DeviceInfo) this.serviceRecords.get(s);
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
            this.serviceRecords.put(s, deviceInfo);
        }
        return deviceInfo;
    }

    /**
     * Every route of every service record is stored under that service's name as the key, so a
     * service with several routes keeps only the last one iterated; routes from ownRecord are
     * added afterwards and win on equal keys.
     */
    public final synchronized DeviceInfo mergedRecord() {
        final DeviceInfo deviceInfo = new DeviceInfo(this.ownRecord);
        final HashMap<String, Route> routes = new HashMap<String, Route>();
        for (final Map.Entry entry : (Set<Map.Entry>) this.serviceRecords.entrySet()) {
            final Map<String, Route> routes2 = ((DeviceInfo) entry.getValue()).routes;
            if (routes2 != null) {
                for (final Map.Entry<String, Route> entry2 : routes2.entrySet()) {
                    routes.put((String) entry.getKey(), entry2.getValue());
                }
            }
        }
        final Map<String, Route> routes3 = this.ownRecord.routes;
        if (routes3 != null) {
            for (final Map.Entry<String, Route> entry3 : routes3.entrySet()) {
                routes.put(entry3.getKey(), entry3.getValue());
            }
        }
        deviceInfo.routes = routes;
        return deviceInfo;
    }

    public final HashSet getEnabledServices() {
        // Sized to the number of known services, since the result can hold at most that many
        // names.
        final HashSet set = new HashSet(this.enabledStates.keySet().size());
        for (final String s : (Set<String>) this.enabledStates.keySet()) {
            if ((Boolean) this.enabledStates.get(s)) {
                set.add(s);
            }
        }
        return set;
    }

    public final TreeSet getInetServices() {
        final HashSet<String> enabledServices = this.getEnabledServices();
        // A TreeSet keeps the names sorted, which gives recordExplorers a stable order for its
        // metric name.
        final TreeSet set = new TreeSet();
        for (final String s : enabledServices) {
            if (lookupNames(s).contains("inet")) {
                set.add(s);
            }
        }
        return set;
    }

    /**
     * Collects registry ids, not service names, of enabled services; filterRoutes compares these
     * ids with route keys.
     */
    public final HashSet getEnabledNames() {
        final HashSet set = new HashSet();
        for (final String s : (Set<String>) this.enabledStates.keySet()) {
            if ((Boolean) this.enabledStates.get(s)) {
                set.addAll(lookupNames(s));
            }
        }
        return set;
    }

    /**
     * With b false the unfiltered built record is returned; with b true an inactive device yields
     * null, and an active one keeps only routes whose names are among the enabled ids.
     */
    public final synchronized DeviceInfo getRecordIfEnabled(final boolean b) {
        final DeviceInfo deviceInfo = this.buildRecord();
        if (this.isActive() && b) {
            this.filterRoutes(deviceInfo);
        }
        else if (b) {
            return null;
        }
        return deviceInfo;
    }

    /**
     * Removes routes from obj in place; a record with no routes is only logged and returned
     * unchanged.
     */
    public final void filterRoutes(final DeviceInfo obj) {
        if (obj.getRouteCount() == 0) {
            WhisperLog.debug("DeviceServicesRecord", DeviceUtils.describe(this.ownRecord) + " is enabled but it does not have any routes.", null);
            return;
        }
        final Map<String, Route> routes = obj.routes;
        final HashSet<String> enabledNames = this.getEnabledNames();
        final Iterator<Map.Entry<String, Route>> iterator = routes.entrySet().iterator();
        while (iterator.hasNext()) {
            if (!enabledNames.contains(iterator.next().getKey())) {
                iterator.remove();
            }
        }
    }

    /**
     * An inactive device gets the built record unchanged; otherwise each route whose key is one of
     * the enabled ids is removed from the built record.
     */
    public final synchronized DeviceInfo excludeDisabled() {
        final DeviceInfo record = this.buildRecord();
        if (!this.isActive()) {
            return record;
        }
        final Iterator<String> iterator = this.getEnabledNames().iterator();
        while (iterator.hasNext()) {
            record.routes.remove(iterator.next());
        }
        return record;
    }

    /**
     * The preferred service is the first name in priorityOrder that is enabled, falling back to
     * the first known one even if disabled. For example, with order mdns, tclocal and only tclocal
     * enabled, tclocal's inet route is put under "inet"; if no name matches, no route is added.
     */
    public final synchronized DeviceInfo buildRecord() {
        final DeviceInfo deviceInfo = new DeviceInfo(this.ownRecord);
        String preferred = this.findPreferred(this.getEnabledServices());
        if (preferred == null) {
            preferred = this.findPreferred(this.enabledStates.keySet());
        }
        if (preferred != null) {
            deviceInfo.putRoute(getInetRoute(this.getOrCreateRecord(preferred)), "inet");
        }
        return deviceInfo;
    }

    /**
     * A local device counts as active even with no service enabled; otherwise one enabled service
     * is enough.
     */
    public final synchronized boolean isActive() {
        if (DeviceUtils.isLocalDevice(this.ownRecord)) {
            return true;
        }
        for (final String s : (Set<String>) this.enabledStates.keySet()) {
            if ((Boolean) this.enabledStates.get(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only names present in priorityOrder can be returned, in list order; null means no overlap.
     */
    public final synchronized String findPreferred(final Set<String> set) {
        for (final String s : this.priorityOrder) {
            if (set.contains(s)) {
                return s;
            }
        }
        return null;
    }

    /**
     * An inactive device yields an empty list, and a remote one gets every endpoint as stored.
     */
    public final synchronized ArrayList getConnections() {
        final ArrayList<Description> list = new ArrayList<Description>();
        if (!this.isActive()) {
            return list;
        }
        if (!DeviceUtils.isLocalDevice(this.ownRecord)) {
            list.addAll(this.endpoints.values());
            return list;
        }
        for (final Description description : (Collection<Description>) this.endpoints.values()) {
            // For the local device, endpoints without a sid or with an internal sid are left out,
            // as are those whose access level shares a bit with the LOCAL and HIDDEN mask built on
            // the next line.
            if (description != null && !NameUtils.isEmpty(description.sid) && !DeviceUtils.isInternalService(description.sid)) {
                if ((description.accessLevel & androidx.leanback.widget.t_2.x(new AccessLevel[] { AccessLevel.LOCAL, AccessLevel.HIDDEN })) == 0x0) {
                    list.add(description);
                }
            }
        }
        return list;
    }

    public DeviceServicesRecord(final Description description, final DeviceInfo obj) {
        if (obj != null) {
            this.ownRecord = new DeviceInfo(obj);
            // Routes are cleared so that routes live only in the per-service records until
            // buildRecord puts one back.
            this.ownRecord.routes = null;
        }
        this.endpoints = new HashMap();
        if (description != null) {
            this.endpoints.put(description.sid, description);
        }
        this.enabledStates = new HashMap();
        this.serviceRecords = new HashMap();
        this.priorityOrder = new LinkedList<String>();
        synchronized (this) {
            // Each addFirst pushes to the head, so the list ends up as mdns then tclocal.
            this.priorityOrder.clear();
            this.priorityOrder.addFirst("tclocal");
            this.priorityOrder.addFirst("mdns");
        }
    }

    public DeviceServicesRecord() {
        throw null;
    }

    /**
     * Returns true when the sid is new or its stored description differs, false when the same
     * description is already stored; the description must be non-null because its sid is read
     * first.
     */
    public final synchronized boolean addEndpoint(final Description description) {
        if (this.endpoints.containsKey(description.sid)) {
            if (!((Description) this.endpoints.get(description.sid)).isSameAs(description)) {
                this.endpoints.put(description.sid, description);
                return true;
            }
        }
        else {
            this.endpoints.put(description.sid, description);
            return true;
        }
        return false;
    }

    /**
     * Acts only when the service is currently enabled; after turning it off, any service whose
     * inet route differs from this service's is disabled too. Returns true only when the flag was
     * changed here.
     */
    public final synchronized boolean disableService(final ManagedService managedService) {
        boolean b = false;
        final String serviceName = managedService.getServiceName();
        if (this.enabledStates.containsKey(serviceName) && (boolean) this.enabledStates.get(serviceName)) {
            this.enabledStates.put(serviceName, false);
            if (this.serviceRecords.containsKey(serviceName)) {
                this.disableConflicting((DeviceInfo) this.serviceRecords.get(serviceName));
            }
            b = true;
        }
        return b;
    }

    /**
     * Each service whose inet route differs from the challenger's is set to disabled; services
     * with the same route, including the challenger's own record, keep their flags. For example,
     * with challenger route A, mdns at A and tclocal at B, only tclocal is disabled.
     */
    public final synchronized void disableConflicting(final DeviceInfo challenger) {
        if (this.ownRecord != null) {
            final Route inetRoute = getInetRoute(challenger);
            for (final Map.Entry entry : (Set<Map.Entry>) this.serviceRecords.entrySet()) {
                if (!sameAddress(inetRoute, getInetRoute((DeviceInfo) entry.getValue()))) {
                    this.enabledStates.put(entry.getKey(), false);
                }
            }
        }
    }

    public final synchronized boolean setServiceEnabled(final String s, final Boolean b) {
        final Boolean b2 = Boolean.FALSE;
        boolean b3;
        synchronized (this) {
            // A service never seen before compares as disabled.
            b3 = (this.enabledStates.containsKey(s) ? ((boolean) this.enabledStates.get(s)) : b2);
        }
        // Returns true whenever the flag changes. The inet service set is taken before and after
        // the change, and the explorer metric is recorded only when its size differs.
        if (b3 != b) {
            final TreeSet<String> inetServices = this.getInetServices();
            this.enabledStates.put(s, b);
            try {
                // Enabling a service whose registry id is "inet" also bumps its per-service
                // discovery counter.
                if (b && lookupNames(s).contains("inet")) {
                    incrementCounter(s);
                }
                final TreeSet<String> inetServices2 = this.getInetServices();
                if (inetServices.size() != inetServices2.size()) {
                    this.recordExplorers(inetServices2);
                }
            }
            catch (Exception ex) {
                // Metric failures are only logged; the new flag stays stored and true is still
                // returned.
                WhisperLog.debug("DeviceServicesRecord", "Caught error when generating ", ex);
            }
            return true;
        }
        return false;
    }

    /**
     * Builds the counter name "INET_EXPLORERS_" plus each name followed by "_" plus dot-joined
     * indices. For mdns and tclocal with different routes the name is
     * INET_EXPLORERS_mdns_tclocal_0.0, with equal routes it is INET_EXPLORERS_mdns_tclocal_0.1,
     * and an empty set gives INET_EXPLORERS_NONENONE.
     */
    public final void recordExplorers(final TreeSet<String> set) {
        final String s = "NONE";
        final StringBuilder sb = new StringBuilder();
        if (set.size() == 0) {
            sb.append(s);
        }
        else {
            for (final String s2 : set) {
                sb.append(s2);
                sb.append("_");
            }
        }
        final StringBuilder sb2 = new StringBuilder();
        if (set.size() == 0) {
            sb2.append(s);
        }
        else {
            final Route[] array = new Route[set.size()];
            int n = 0;
            for (final String name : set) {
                // getOrCreateRecord may create an empty record here, whose inet route is then
                // null.
                array[n] = getInetRoute(this.getOrCreateRecord(name));
                ++n;
            }
            // For each explorer, the index of the first earlier explorer whose inet route differs, else its own index
            final int[] array2 = new int[set.size()];
            for (int i = 0; i < array2.length; ++i) {
                array2[i] = i;
                int n2 = 0;
                int n3 = 0;
                // n2 acts as a found flag that stops the scan at the first earlier explorer with a
                // different route.
                while (n3 < i && n2 == 0) {
                    if (!sameAddress(array[i], array[n3])) {
                        array2[i] = n3;
                        n2 = 1;
                    }
                    ++n3;
                }
                if (i != 0) {
                    sb2.append(".");
                }
                sb2.append(array2[i]);
            }
        }
        WhisperLog.recordTimer(null, String.format("%s%s%s", "INET_EXPLORERS_", sb, sb2), WhisperLog.LogSink.TimerEvent.COUNTER, 1.0);
    }

    /**
     * One counter per service name, incremented by one.
     */
    public static void incrementCounter(final String str) {
        WhisperLog.recordTimer(null, String.format("%s%s", "INET_DISCOVERY_", str), WhisperLog.LogSink.TimerEvent.COUNTER, 1.0);
    }

    public final boolean updateService(final ManagedService managedService, final DeviceInfo deviceInfo) {
        synchronized (this) {
            // The flag is set before the merge, so any explorer metric recorded here reads the
            // service's inet route as it was before this update.
            final boolean serviceEnabled = this.setServiceEnabled(managedService.getServiceName(), true);
            final UpdateResult mergeRecord = mergeRecord(managedService, this.ownRecord, deviceInfo, this);
            // A newly enabled service whose merge went into its inet record moves to the front of
            // priorityOrder, so buildRecord prefers it; tclocal never moves, and a name not
            // already in the list is not added.
            if (serviceEnabled && mergeRecord.inet && !"tclocal".equals(managedService.getServiceName())) {
                final String serviceName = managedService.getServiceName();
                synchronized (this) {
                    if (this.priorityOrder.remove(serviceName)) {
                        this.priorityOrder.addFirst(serviceName);
                    }
                }
            }
            // True if either the enabled flag or any merged data changed.
            return serviceEnabled || mergeRecord.changed;
        }
    }

    /**
     * Copies name, hints and device type from the new info into the old when they differ, then
     * merges extended info and routes. A route whose service id is "inet" goes into the
     * per-service record when a record object is given, and any other route goes into the device
     * info itself.
     */
    public static UpdateResult mergeRecord(final ManagedService managedService, final DeviceInfo deviceInfo, final DeviceInfo deviceInfo2, final DeviceServicesRecord deviceServicesRecord) {
        // With either info missing nothing is merged and both flags are false.
        if (deviceInfo2 == null || deviceInfo == null) {
            return new UpdateResult(false, false);
        }
        boolean b = false;
        if (!NameUtils.safeEquals(deviceInfo.friendlyName, deviceInfo2.friendlyName)) {
            deviceInfo.friendlyName = deviceInfo2.friendlyName;
            b = true;
        }
        if (!NameUtils.safeEquals(deviceInfo.accountHint, deviceInfo2.accountHint)) {
            deviceInfo.accountHint = deviceInfo2.accountHint;
            b = true;
        }
        if (!NameUtils.safeEquals(deviceInfo.familyHint, deviceInfo2.familyHint)) {
            deviceInfo.familyHint = deviceInfo2.familyHint;
            b = true;
        }
        if (deviceInfo.deviceType != deviceInfo2.deviceType) {
            deviceInfo.setDeviceType(deviceInfo2.deviceType);
            b = true;
        }
        final ExtendedInfo newInfo = deviceInfo2.exInfo;
        boolean extChanged;
        if (newInfo == null) {
            WhisperLog.debug("WPDeviceUtil", "updateDeviceExtendedInfo: new ExInfo is null, keeping old.", null);
            extChanged = false;
        }
        else {
            final ExtendedInfo oldInfo = deviceInfo.exInfo;
            if (oldInfo == null) {
                WhisperLog.debug("WPDeviceUtil", "updateDeviceExtendedInfo: old ExInfo is null, replacing with new.", null);
                // The old info takes the new ExtendedInfo object itself rather than a copy of its
                // fields.
                deviceInfo.exInfo = deviceInfo2.exInfo;
                extChanged = true;
            }
            else {
                boolean fieldsChanged = false;
                if (!NameUtils.safeEquals(oldInfo.manufacturer, newInfo.manufacturer)) {
                    oldInfo.manufacturer = newInfo.manufacturer;
                    fieldsChanged = true;
                }
                if (!NameUtils.safeEquals(oldInfo.model, newInfo.model)) {
                    oldInfo.model = newInfo.model;
                    fieldsChanged = true;
                }
                if (!NameUtils.safeEquals(oldInfo.osMajor, newInfo.osMajor)) {
                    oldInfo.osMajor = newInfo.osMajor;
                    fieldsChanged = true;
                }
                if (!NameUtils.safeEquals(oldInfo.osMinor, newInfo.osMinor)) {
                    oldInfo.osMinor = newInfo.osMinor;
                    fieldsChanged = true;
                }
                if (!NameUtils.safeEquals(oldInfo.deviceClassMinor, newInfo.deviceClassMinor)) {
                    oldInfo.deviceClassMinor = newInfo.deviceClassMinor;
                    fieldsChanged = true;
                }
                if (!NameUtils.safeEquals(oldInfo.deviceClassMajor, newInfo.deviceClassMajor)) {
                    oldInfo.deviceClassMajor = newInfo.deviceClassMajor;
                    fieldsChanged = true;
                }
                final Dictionary newCapabilities = newInfo.capabilities;
                final Map<String, String> newEntries = (newCapabilities != null) ? newCapabilities.entries : null;
                boolean capabilitiesChanged;
                // Capabilities merge per key: new keys and changed values are written into the old
                // dictionary, keys found only in the old one stay, and an empty old dictionary is
                // replaced by the new dictionary object.
                if (newEntries != null && !newEntries.isEmpty()) {
                    final Dictionary oldCapabilities = oldInfo.capabilities;
                    final Map<String, String> oldEntries = (oldCapabilities != null) ? oldCapabilities.entries : null;
                    if (oldEntries != null && !oldEntries.isEmpty()) {
                        capabilitiesChanged = false;
                        for (final String key : newEntries.keySet()) {
                            final String value = newEntries.get(key);
                            final String oldValue = oldEntries.get(key);
                            if (!NameUtils.safeEquals(oldValue, value)) {
                                if (oldCapabilities.entries == null) {
                                    oldCapabilities.entries = new HashMap<String, String>();
                                }
                                oldCapabilities.entries.put(key, value);
                                WhisperLog.debug("WPDeviceUtil",
                                        android.support.v4.media.d_2.h(new StringBuilder()
                                        .append("updateDeviceExtendedInfoCapabilities: updating value for key=")
                                        .append(key), " from=", oldValue, " to=", value), null);
                                capabilitiesChanged = true;
                            }
                        }
                    }
                    else {
                        WhisperLog.debug("WPDeviceUtil",
                                "updateDeviceExtendedInfoCapabilities: old dictionary is empty, replacing with new.",
                                null);
                        oldInfo.capabilities = newCapabilities;
                        capabilitiesChanged = true;
                    }
                }
                else {
                    WhisperLog.debug("WPDeviceUtil",
                            "updateDeviceExtendedInfoCapabilities: new dictionary is empty, keeping old.", null);
                    capabilitiesChanged = false;
                }
                // Non-short-circuit OR, so both results are always evaluated.
                extChanged = capabilitiesChanged | fieldsChanged;
            }
        }
        final boolean b2 = b | extChanged;
        final String routeName = managedService.getServiceId();
        boolean b3;
        boolean inet;
        if (deviceServicesRecord != null && "inet".equals(routeName)) {
            // The per-service record is keyed by the service name, so getInetRoute on that record
            // later finds the merged "inet" route.
            b3 = (false | DeviceUtils.mergeRoute(deviceServicesRecord.getOrCreateRecord(managedService.getServiceName()), deviceInfo2, routeName));
            inet = true;
        }
        else {
            b3 = (false | DeviceUtils.mergeRoute(deviceInfo, deviceInfo2, routeName));
            inet = false;
        }
        return new UpdateResult(b2 || b3, inet);
    }
}
