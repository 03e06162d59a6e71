/*
 * Keeps the local service registrations and the discovered devices, and tells registered listeners
 * when services change. Local services are stored as ServiceEntry records in serviceEntries, with
 * their descriptions in serviceDescriptions. Device services, both local and remote, live in the
 * DiscoveryStore held by deviceStore, and listeners live in callbackConnectionCache. Registration
 * calls record an entry through addServiceEntry, which waits for platform startup, and
 * getChannelForService later turns that entry into a transport. Queries lock deviceStore first and
 * then, where needed, a single record. Discovery lifecycle, search and discoverability calls go to
 * the DiscoveryManager2 instance, while start, stopRegistrar and announceDiscoveryRecords share
 * the object's monitor so the started flag stays consistent.
 */
package discovery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;

import tracking.ServiceChanges;
import connection.Connection;
import connection.DeviceUtils;
import connection.TextMessage;
import connection.ThreadUtils;
import connection.WhisperLog;
import app.device.DeviceTasks;
import app.device.DeviceFoundQueue;
import app.device.DeviceLostQueue;
import core.BaseService;
import platformimpl.PlatformManagerImpl;
import platform.PlatformManager;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TException;
import org.apache.thrift.transport.TTransport;
import cymeren.SecureTransportFeature;
import transport.TransportFactory;
import cymeren.CymeRenTransport;
import cymeren.DelegatingTransport;
import cymeren.model.ConnectionInfo;
import cymeren.model.Description;
import cymeren.model.DescriptionFilter;
import cymeren.model.DeviceCallback;
import cymeren.model.DeviceInfo;
import cymeren.model.DeviceRegistry;
import cymeren.model.DeviceServices;
import cymeren.model.DiscoveryEvents;
import cymeren.model.EncryptionType;
import cymeren.model.RegistrarHandler;
import cymeren.model.ServiceUpdates;
import galrorex.GalroRex;
import util.NameUtils;

/**
 * Registrar service: keeps the local service registrations, the discovered devices
 * and the registered callbacks, and notifies the callbacks about service changes.
 */
public final class RegistrarService extends BaseService implements DeviceRegistry {
    /**
     * Holds a pending change set and a dirty flag; stopRegistrar replaces the set with an empty
     * ServiceChanges and clears the flag while holding this object's lock.
     */
    public ServiceDiff connectionState = new ServiceDiff();
    /**
     * Cache of device service records keyed by device uuid. The query methods synchronize on this
     * object while they iterate its cache, and take a record's own monitor only after that, so the
     * lock order is store first, then record.
     */
    public DiscoveryStore deviceStore = new DiscoveryStore();

    /**
     * Channel ids filled by the static initializer with "inet" and "cloud". isCallbackAllowed
     * checks a device's route keys against this set.
     */
    public static final HashSet localChannels = new HashSet();

    /**
     * Maps a sid to a DescribedEntity whose label is an app id. updateAliases compares that label
     * with the calling app, and getAppId returns it ahead of any service entry.
     */
    public ConcurrentHashMap registeredCallbacks = new ConcurrentHashMap();

    public ConcurrentHashMap callbackEntries = new ConcurrentHashMap();

    /**
     * Service names that cannot be registered or deregistered.
     */
    public ConcurrentHashMap systemServiceNames = new ConcurrentHashMap();

    /**
     * Set of service id's of local device
     */
    public HashSet serviceIds = new HashSet();

    /**
     * Maps a sid to the ServiceEntry written by addServiceEntry. It is read by
     * getChannelForService and getAppId, and emptied by stopRegistrar, removeLocalService and
     * deregisterService.
     */
    public ConcurrentHashMap serviceEntries = new ConcurrentHashMap();

    /**
     * Static description set up once in the static initializer and returned unchanged by
     * getLocalDeviceInfo.
     */
    public static Description registrarDescription;

    /**
     * Template copied by registerCallback for each new callback description; only its sid and flag
     * fields are changed afterwards.
     */
    public static Description wlinkTemplate;

    // Handles the callbacks
    public CallbackConnectionCache callbackConnectionCache = new CallbackConnectionCache(getSupportedInterfaces());

    /**
     * Used as the monitor that guards increments of callbackCounter, and also passed to the
     * callback cache whenever addExporter registers a connection.
     */
    public static DiscoveryEvents.EventSender.EventSenderFactory counterLock = new DiscoveryEvents.EventSender.EventSenderFactory();

    /**
     * Next callback number. It is read and incremented together under counterLock, so two
     * concurrent registerCallback calls never get the same id.
     */
    public volatile static long callbackCounter = 0;

    /**
     * The same EndpointDiscoveryService instance that both discovery managers receive in the
     * constructor.
     */
    public EndpointDiscoveryService explorerCallbacks;

    /**
     * Receives the discovery lifecycle calls: start, announce, search, cancelSearch,
     * verifyConnectivity and discoverable tasks. Its store and tracker are also used directly by
     * reset, stopDiscovery and resolveDeviceInfo.
     */
    public DiscoveryManager2 discoveryManager;

    // The merged device and service cache that endpoint searches read.
    public DiscoveryManager discovery;

    /**
     * Guarded by this object's monitor. It is set by start and cleared by stopRegistrar, and
     * announceDiscoveryRecords does nothing while it is false.
     */
    public boolean started = false;

    /**
     * Field initializers run before this body, so callbackConnectionCache already exists when the
     * shared EndpointDiscoveryService is built around it.
     */
    public RegistrarService() {
        EndpointDiscoveryService callbacks = explorerCallbacks = new EndpointDiscoveryService(this, callbackConnectionCache);
        discovery = new DiscoveryManager(callbacks);
        discoveryManager = new DiscoveryManager2(this, callbacks);
    }

    /**
     * Finds the app id of the caller. If GalroRex.currentConnection holds a transport, that
     * transport's appId is used when it is a CymeRenTransport, and null is returned for any other
     * transport type. If it holds no transport, the platform's own app id is returned.
     */
    public static String getCurrentAppId() {
        TTransport currentTransport = GalroRex.currentConnection.get();
        if (currentTransport != null) {
            return currentTransport instanceof CymeRenTransport ? ((CymeRenTransport) currentTransport).appId : null;
        } else {
            return PlatformManager.getInstance().getAppId();
        }
    }

    @Override
    public final synchronized void cleanup() {
    }
    
    /**
     * One local service registration: its description, the transport names it was registered for,
     * the owning app id, and whether "memory" was among those transports.
     */
    public static final class ServiceEntry {
        public Description description;
        public List<String> transports;
        public String appId;
        public boolean memoryOnly;
        public ServiceEntry(Description d, List<String> t, boolean mem, String id) {
            description = d;
            transports = t; 
            memoryOnly = mem;
            appId = id;
        }
    }

    static {
        // Sets up the static descriptions and the local channel set once, when the class loads,
        // before any instance uses them.
        registrarDescription = new Description();
        registrarDescription.sid = "amzn.reg";
        registrarDescription.accessLevel = 3;
        registrarDescription.version = 1;

        wlinkTemplate = new Description();
        wlinkTemplate.accessLevel = 1;
        wlinkTemplate.version = 1;

        localChannels.add("inet");
        localChannels.add("cloud");
    }

    // Deregisters a local service and notifies the callbacks.
    @Override
    public final void deregisterService(Description description) {
        // Both the local device and the description are required; if either is missing the call
        // logs and returns without changing anything. System service names are also left in place.
        // For any other sid, the method removes it from serviceIds, serviceDescriptions and
        // serviceEntries. Listeners are notified only when a ServiceEntry actually existed, so
        // deregistering an unknown sid is silent.
        DeviceInfo localDevice = DeviceUtils.getLocalDevice();
        if (localDevice == null || description == null) {
            WhisperLog.error("RegistrarService",
                    "Invalid service input for registerServiceInternal. localDevice: "
                            + (localDevice == null ? "nullDevice" : localDevice.uuid) 
                            + ", description : "
                            + ((description == null) ? "nullDescription"
                                    : description.sid), null);
            return;
        }
        
        String sid = description.sid;
        WhisperLog.info("RegistrarService", "Trying to deRegister " + sid, null);

        // system services are never deregistered
        if(systemServiceNames.containsKey(sid))
        {
            WhisperLog.debug("RegistrarService", "Don't deregister system service=" + sid, null);
            return;
        }

        // serviceIds is a plain HashSet, so it is changed only while holding its own monitor.
        synchronized (serviceIds) {
            serviceIds.remove(sid);
        }

        serviceDescriptions.remove(sid);

        ServiceEntry se = (ServiceEntry) this.serviceEntries.remove(sid);

        WhisperLog.debug("RegistrarService", "remove service from discovery manager, sid=" + sid, null);
        if (se != null)
            notifyCallbacks(new RegistrarServiceCallback(localDevice,se));
    }
    
    // retrieve all devices matching the provided description filter
    @Override
    public final ArrayList getServicesByType(DescriptionFilter filter) {
        // When no filter is given, a filter with no sid and no unavailable flag is used. That
        // filter matches every live device, because an empty sid skips the per-service check
        // below.
        if (filter == null) {
            filter = new TextMessage(null); // search for all services
        }
        // Searching for unavailable services selects the unavailable records.
        boolean getLiveOnly = !(filter.unavailableSet[0] && filter.unavailable);
        // The flag is true unless the filter both marks unavailable as set and sets it to true.
        // For example, unavailableSet[0]=true with unavailable=true gives false, so inactive
        // records are searched. Any other combination searches live records only.
        DiscoveryStore store = deviceStore;
        String filterSID = filter.sid; //null for get all. 
        synchronized (store) {
            // collect results of the filter in this list
            ArrayList<DeviceInfo> results = new ArrayList<DeviceInfo>();
            for (Map.Entry entry : (Set<Map.Entry>) store.cache.entrySet()) {
                DeviceServicesRecord record = (DeviceServicesRecord) entry.getValue();
                // Gives null for a record whose state does not fit the requested liveness; such
                // devices are skipped.
                DeviceInfo filteredDevice = record.getRecordIfEnabled(getLiveOnly);
                if (filteredDevice == null) {
                    continue;
                }
                if (!NameUtils.isEmpty(filterSID)) {
                    Description d = null;
                    // The endpoint is read only while the record's activity equals the requested
                    // liveness; otherwise d stays null and the device is dropped. The device is
                    // also dropped when the matching description's mode does not fit the mode
                    // computed between that device and the local device.
                    synchronized (record) {
                        if (record.isActive() == getLiveOnly) {
                            d = (Description) record.endpoints.get(filterSID);
                        }
                    }
                    if ((d == null) || (!DeviceUtils.matchesMode(d,
                            DeviceUtils.computeMode(filteredDevice,
                                    DeviceUtils.getLocalDevice())))) {
                        continue;
                    }
                }
                results.add(filteredDevice);
            }
            return results;
        }
    }

    // Returns the merged record of every known device.
    @Override
    public final ArrayList listAll() {
        // Holds the store monitor for the whole loop, so the list is one consistent snapshot with
        // one merged record per cached device.
        DiscoveryStore store = deviceStore;
        synchronized (store) {
            ArrayList<DeviceInfo> resultDevices = new ArrayList<DeviceInfo>();
            for (Map.Entry entry : (Set<Map.Entry>) store.cache.entrySet()) {
                resultDevices.add(((DeviceServicesRecord) entry.getValue()).mergedRecord());
            }
            return resultDevices;
        }
    }
    
    /**
     * Registers a local service for the given transports.
     * @throws ProcessException 
     */
    @Override
    public final Description updateAliases(Description description, List<String> aliases) throws TException {
        // Registers a local service, checking in this order: a non-null description, a sid that is
        // not a system name, and a sid that is not a callback name. Security comes next: a nonzero
        // security value or an accessLevel outside 0 to 2 needs the platform's
        // SecureTransportFeature. For example, accessLevel 3 with security 0 is rejected when that
        // feature is absent.
        if (description == null) {
            throw new TException("Cannot register null service description");
        }
        if (this.systemServiceNames.containsKey(description.sid)) {
            throw new TException("Cannot register taken system service names. Service name :" + description.sid);
        }
        if (DeviceUtils.isCallback(description)) {
            throw new TException("Cannot register service with callback name. Service name :" + description.sid);
        }
        // check security.
        if (description.security != 0
                || (description.accessLevel != 0
                        && description.accessLevel != 1
                        && description.accessLevel != 2)) {
            if (!PlatformManager.getInstance().hasFeature(SecureTransportFeature.class)) {
                throw new TException(
                        "Security not supported, cannot register service requiring Security");
            }
        }
        
        // When the sid was declared as a callback, only the app named in its label may register
        // it. The registered description is then the stored one rather than the caller's, and
        // serviceDescriptions is not written in this branch.
        if (this.registeredCallbacks.containsKey(description.sid)) {
            DescribedEntity existingCb = (DescribedEntity) this.registeredCallbacks.get(description.sid);
            String currentAppId = getCurrentAppId();
            boolean isOwnCallback = currentAppId != null && 
                              currentAppId.equals(existingCb.getLabel());
            if (!isOwnCallback) {
                throw new TException("Can't register service, caller registering the service is different from the service parsed from whisperplay.xml");
            }
            description = existingCb.getDescription();
            addServiceEntry(aliases, description, existingCb.getLabel());
            // Wakes any thread waiting on this callback entity's monitor now that its service
            // entry exists.
            synchronized (existingCb) {
                existingCb.notifyAll();
            }
        } else {
            // A plain registration has its appData updated and is stored in serviceDescriptions.
            // It is then recorded with the caller's app id as owner.
            description.appData = DeviceUtils.updateAppData(
                    description.appData, "RegistrarService");
            this.serviceDescriptions.put(description.sid, description);
            addServiceEntry(aliases, description, getCurrentAppId());
        }
        
        return description; 
    }

    @Override
    public final ArrayList findServices(DescriptionFilter filter)
            throws TException {
        // Looks up at most one description: the service with filter.sid on the filter's device. An
        // unknown device or service gives an empty list, not an error. A filter without a device
        // throws.
        DeviceInfo input = filter.device;
        if (input == null) {
            throw new TException("Device cannot be null");
        }
        ArrayList<Description> result = new ArrayList<Description>(1);
        String uuid = input.uuid;
        Description s = deviceStore.getService(uuid, filter.sid);
        if (s != null) {
            result.add(s);
        } else {
            WhisperLog.debug("RegistrarService",
                    "service can't be found on device=" + uuid + ", sid=" + filter.sid, null);
        }
        return result;
    }

    @Override
    public final ArrayList listServices() {
        DiscoveryStore store = deviceStore;
        synchronized (store) {
            // Builds one DeviceServices per cached device that toDevice can resolve. Each record's
            // endpoints are copied while its own monitor is held, so filterServices works on a
            // stable copy.
            ArrayList<DeviceServices> services = new ArrayList();
            for (Map.Entry el : (Set<Map.Entry>) store.cache.entrySet()) {
                DeviceInfo device = store.toDevice(el);
                if(device == null) continue;
                DeviceServicesRecord ds = (DeviceServicesRecord)el.getValue();
                ArrayList srs;
                synchronized (ds) {
                    srs = new ArrayList();
                    srs.addAll(ds.endpoints.values());
                }
                services.add(new DeviceServices(device, DiscoveryStore.filterServices(device, srs)));
            }
            return services;
        }
    }

    // results will be used to display services of a single device.
    @Override
    public final List<Description> getServicesOf(DeviceInfo device) {
        // Remote devices get their stored services filtered for that device. For the local device
        // nothing is filtered, and every description in serviceDescriptions is appended to the
        // list returned by the store.
        List<Description> services = deviceStore
                .getServices(device.uuid);
        if(!DeviceUtils.isLocalDevice(device)) {
            return DiscoveryStore.filterServices(device, services);
        } else {
            services.addAll(serviceDescriptions.values());
            return services;
        }
    }

    @Override
    public final ConnectionInfo getConnectionInfo(String uuid) { 
        // Builds connection info using the device store; an unknown uuid surfaces as a TException.
        return resolveDeviceInfo(uuid, LookupMode.CPL_REQUEST);
    }

    // Ids of all explorers.
    @Override
    public final ArrayList getEntries() {
        // Returns the explorer ids as reported by the discovery manager.
        return discoveryManager.getExplorerIds();
    }

    @Override
    public final ConnectionInfo lookupDevice(String uuid) {
        // Builds connection info from the tracker's device cache rather than the device store.
        return resolveDeviceInfo(uuid, LookupMode.MANAGED_CLIENT);
    }

    @Override
    public final DeviceInfo getDevice(String uuid) throws TException {
        // Passes true as the second argument to the store lookup, and turns a missing device into
        // a TException.
        DeviceInfo device = this.deviceStore.getDevice(uuid, true);
        if(device == null) {
            throw new TException("No device found with the input uuid="+uuid);
        } else {
            return device;
        }
    }

    // Returns a server transport for a local service, or null if the sid is not registered.
    public final TTransport getChannelForService(String sid) {
        // The transport factory is chosen first, and the factory's transport is then wrapped
        // unless it already delegates.
        ServiceEntry se = (ServiceEntry) this.serviceEntries.get(sid);
        if (se == null) {
            WhisperLog.error("RegistrarService", "Service Id is not registered :" + sid, null);
            return null;
        }
        TransportFactory c = null;
        // prefer the memory channel when the service registered it.
        if (se.memoryOnly) {
            ((PlatformManagerImpl) PlatformManager.getInstance()).startupMonitor.awaitStartup();
            c = PlatformManager.getInstance().getChannelFactory(null,
                                                        "memory");
        }
        // Falls back to the registered transports in their listed order and takes the first name
        // with a factory. For example, ["memory","inet"] tries "inet" only if no memory factory
        // was found.
        if (c == null) {
            for (String transport : se.transports) {
                c = PlatformManager.getInstance().getChannelFactory(null, transport);
                if (c != null) break;
            }

        }
        WhisperLog.debug("RegistrarService", "Obtained internal channel :"
                               + c.getName(), null);
        // The result of the t_2.i check on the service's security value with EXTERNAL_ENCRYPTION
        // decides whether the factory is asked for a client transport or a server transport. Both
        // are created with 0 and the sid.
        TTransport inTransport = androidx.leanback.widget.t_2.i(se.description.security, EncryptionType.EXTERNAL_ENCRYPTION) ? 
                c.newClientTransport(0, sid)
                : c.newTransport(0, sid);
        // A null transport or one that is already a DelegatingTransport is returned unwrapped.
        if (inTransport instanceof DelegatingTransport
                || inTransport == null) {
            return inTransport;
        } else {
            WhisperLog.debug("RegistrarService",
                    "Wrapping internal transport for: " + se.description, null);
            TTransport returnTransport = null;
            // Both conditions are computed up front: the t_2.i check with AUTHENTICATED on the
            // service's security value, and whether the platform has SecureTransportFeature.
            boolean needSSLEndpoint = androidx.leanback.widget.t_2.i(se.description.security, EncryptionType.AUTHENTICATED);
            boolean gotSSLServiceRegistered = PlatformManager.getInstance().hasFeature(SecureTransportFeature.class);
            // The AuthToken transport is used only when the service requires authentication and an
            // AuthToken service is registered. Otherwise a plain CymeRenTransport wraps the
            // server transport.
            if (needSSLEndpoint && gotSSLServiceRegistered) {
                returnTransport = PlatformManager.getInstance()
                        .getFeature(SecureTransportFeature.class).getTransport();
            } else {
                returnTransport = new CymeRenTransport(inTransport, null, null,
                        null, true, null, null, null, true, null, 0, null, null,
                        null);
            }
            return returnTransport;
        }
    }

    // Registers a local "wlink_cb_" callback service and returns its callback info.
    @Override
    public final DeviceCallback registerCallback(String deviceId, 
                                                   String port, 
                                                   int accessLevel,
                                                   short version, 
                                                   int security) {
        // The given port is the callback's only transport, so the entry is marked memoryOnly
        // exactly when the port equals "memory".
        List<String> transportProviders = new ArrayList<String>();
        transportProviders.add(port);
        Description d = new Description(wlinkTemplate);
        // The id is read and advanced under counterLock so each callback sid is unique. For
        // example, counter 7 and device "abc" give "wlink_cb_7_abc", while an empty device id
        // gives "wlink_cb_7".
        long callbackId;
        synchronized (counterLock) {
            callbackId = callbackCounter;
            callbackCounter++;
        }
        d.sid = "wlink_cb_"
                + callbackId
                + (NameUtils.isEmpty(deviceId) ? "" : "_" + deviceId);
        d.accessLevel = accessLevel;
        // Each of these setFlags entries is set next to the field assignment it accompanies: index
        // 0 with accessLevel, 3 with version, and 1 with security.
        d.setFlags[0] = true;
        d.version = version;
        d.setFlags[3] = true;
        d.security = security;
        d.setFlags[1] = true;
        // The callback is recorded both as a local service entry, owned by the caller's app, and
        // as a service of the local device in deviceStore. That way it appears in store lookups
        // and can also be opened through getChannelForService.
        addServiceEntry(transportProviders, d, getCurrentAppId());
        deviceStore.addService(d,
                DeviceUtils.getLocalDevice());
        DeviceCallback calbackInfo = new DeviceCallback(d,
                DeviceUtils.getLocalDevice());
        calbackInfo.commChannelId = port;
        return calbackInfo; 
    }
    
    // handles notification on a change in service set.
    public final void notifyCallbacks(Connection.Callback cb) {
        // Runs under this object's monitor, the same lock notifyServiceLost takes, so the two
        // kinds of notification never interleave. Every listener in the cache receives the same
        // callback object.
        synchronized (this) {
            Set<DeviceCallback> listenerList = this.callbackConnectionCache.getCallbacks(); 

            WhisperLog.debug("RegistrarService", "Invoke callback, number of callbacks=" + listenerList.size(), null);

            Iterator i = listenerList.iterator();
            while(i.hasNext()) {
                DeviceCallback dc = (DeviceCallback) i.next();
                callbackConnectionCache.invokeCallback(dc, cb);
            }
        }
    }

    public final synchronized void announceDiscoveryRecords(boolean external) {
        // Announcing before start is ignored; the external flag is passed on unchanged to the
        // discovery manager.
        WhisperLog.debug("RegistrarService", "announce discovery records: started=" + started + ",force=" + external, null);
        if(started) {
            discoveryManager.announce(external);
        }
    }
    
    @Override
    public final synchronized void start() {
        // started is set before the discovery manager starts, so an announcement that arrives
        // during startup is not dropped.
        started = true;
        discoveryManager.start();
    }

    @Override
    public final ArrayList getAllDevices() {
        // Returns the device store's local services.
        return deviceStore.getLocalServices();
    }
    
    @Override
    public final synchronized void stopRegistrar() {
        // Clears the started flag and the local service entries, resets the pending change set,
        // and drops every callback connection. serviceDescriptions, serviceIds and deviceStore are
        // left as they are.
        WhisperLog.info("RegistrarService", "Stopping Register Service", null);
        started = false;
        serviceEntries.clear();
        ServiceDiff state = connectionState;
        synchronized (state) {
            state.diff = new ServiceChanges();
            state.dirty = false;
        }
        callbackConnectionCache.removeAllConnections();
    }

    /**
     * Returns the description of the Registrar.
     * @return  Registrar Description.
    */
    @Override
    public final Description getLocalDeviceInfo() {
        return registrarDescription;
    }
    
    @Override
    public final Class<?>[] getSupportedInterfaces() {
        // Lists the two interfaces the callback cache is built for; the field initializer calls
        // this during construction.
        return new Class[]{DiscoveryEvents.class, ServiceUpdates.class};
    }

    @Override
    public final TProcessor getStatusListener() {
        // Each call returns a new RegistrarHandler bound to this service.
        return new RegistrarHandler(this, 0);
    }

    @Override
    public final Object getBinder() {
        return this;
    }

    // Callbacks protocol methods.
    @Override
    public final void addExporter(DeviceCallback callbackInfo) {
        // Registers the listener for DiscoveryEvents. An IllegalArgumentException from the cache
        // is logged and swallowed, so an invalid listener never reaches the caller as an error.
        try {
            this.callbackConnectionCache.addCallbackConnection(
                    callbackInfo, counterLock, DiscoveryEvents.class);
        } catch (IllegalArgumentException ex) {
            WhisperLog.warn("RegistrarService",
                    "Illegal add listener argument: "
                            + DeviceUtils.describeCallback(callbackInfo)
                            + " Reason:" + ex.getMessage(), null);
        }
    }

    // Associates the data providers with the given data exporter.
    @Override
    public final void removeService(Description service, List<String> aliases) {
        // Creates the shared RegistrarStore on first use. It maps the given description to its
        // alias list and maps each alias back to the description. An alias that was already linked
        // now points to this description. Null arguments throw, but only after the store exists
        // and the log line is written.
        if (RegistrarStore.instance == null) {
            RegistrarStore.instance = new RegistrarStore(0);
        }
        RegistrarStore bridge = RegistrarStore.instance;
        WhisperLog.info("RegistrarStore", "Associate data exporter :" + service, null);
        if (aliases == null || service == null) {
            throw new IllegalArgumentException("Data Provider or Data Exporter cannot be null");
        }
        ((Map) bridge.providersByExporter).put(service, aliases);
        for (String provider : aliases) {
            WhisperLog.info("RegistrarStore", "Adding data provider :" + provider, null);
            ((Map) bridge.exporterByProvider).put(provider, service);
        }
    }


    /**
     * Descriptions of plain registrations from updateAliases, keyed by sid. getServicesOf appends
     * them for the local device, and deregisterService removes them.
     */
    public ConcurrentHashMap serviceDescriptions = new ConcurrentHashMap();

    // Removes the given data exporter and its data providers.
    @Override
    public final void removeServiceEntry(Description description) {
        // Reverses the association made by removeService. Every alias in the description's stored
        // list is removed from the alias map, then the description itself. It relies on the
        // description having a stored list, because that list is iterated directly.
        if (RegistrarStore.instance == null) {
            RegistrarStore.instance = new RegistrarStore(0);
        }
        RegistrarStore bridge = RegistrarStore.instance;
        WhisperLog.info("RegistrarStore", "removeDataExporter :" + description, null);
        for (String provider : (List<String>) ((Map) bridge.providersByExporter).get(description)) {
            ((Map) bridge.exporterByProvider).remove(provider);
        }
        ((Map) bridge.providersByExporter).remove(description);
    }

    @Override
    public final void deregisterCallback(DeviceCallback callbackInfo) {
        // Removes the callback's service by its sid; the callback connection in the cache is not
        // touched here.
        removeLocalService(callbackInfo.callbackService.sid);
    }

    public final void removeLocalService(String sid) {
        // Drops the local entry and the local device's service in the store. Unlike
        // deregisterService, it sends no notification.
        serviceEntries.remove(sid);
        deviceStore.removeService(DeviceUtils.getLocalDevice().uuid, sid);
    }

    @Override
    public final void removeListener(DeviceCallback callbackInfo) {
        // An IllegalArgumentException from the cache is logged and swallowed, just as in
        // addExporter.
        try {
            this.callbackConnectionCache.removeCallback(callbackInfo);
        } catch (IllegalArgumentException ex) {
            WhisperLog.warn("RegistrarService", "Illegal remove listener argument: "
                    + DeviceUtils.describeCallback(callbackInfo) + " Reason:" + ex.getMessage(), null);
        }
    }

    // Callbacks for "amzn.aiv" services are skipped for devices reachable over a local channel.
    public final boolean isCallbackAllowed(String uuid, String sid) {
        // The store lookup failing is logged and handled like an absent record, which allows the
        // callback. For a sid with the checked prefix, a route whose key is "inet" or "cloud"
        // forbids it. Every other sid is always allowed.
        if(sid.startsWith("amzn.aiv")) {
            DeviceInfo latestRecord = null;
            try {
                latestRecord = discoveryManager.store.getDevice(uuid, true);
            } catch (Exception pe) {
                WhisperLog.warn("RegistrarService", "Exception when attempting to get the latest device and invoke hacked callback :" + pe.getMessage(), null);
            }
            if (latestRecord != null && latestRecord.getRouteCount() != 0) {
                for (Object channelId : latestRecord.routes.keySet()) {
                    if (localChannels.contains(channelId)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
        
    // notifies the listeners of a service that was removed from the given device.
    public final void notifyServiceLost(ManagedService explorer, Description d, DeviceInfo device) {
        // Logs which arguments were null, for example " Explorer Device" when both are missing,
        // and sends nothing.
        if(explorer == null || d == null || device == null) {
            StringBuffer messageBuff = new StringBuffer();
            if(explorer == null) messageBuff.append(" Explorer");
            if(d == null) messageBuff.append(" Description");
            if(device == null) messageBuff.append(" Device");
            WhisperLog.error("RegistrarService", "Illegal arguments to serviceLost:" + messageBuff.toString(), null);
        } else {
            String id = explorer.getServiceName();
            // The explorer's service name becomes the callback's id; without a name nothing is
            // sent.
            if(id == null) {
                WhisperLog.error("RegistrarService",
                        "Invalid service input for invokeServiceRemovedCallback. device: "
                                + device.uuid
                                + ", description : "
                                + d.sid, null);
                return;
            } else {
                ServiceRemovedCallback cb = new ServiceRemovedCallback(device, d, id);
                final String uuid = device.uuid;
                String sid = d.sid;
                synchronized (this) {
                    Set listenerList = callbackConnectionCache.getCallbacks();
                    for (DeviceCallback dc : (Set<DeviceCallback>) listenerList) {
                        // The check depends only on the device and sid, not on the listener, so
                        // for one call either every listener is skipped or none is.
                        if (!isCallbackAllowed(uuid, sid)) {
                            WhisperLog.debug("RegistrarService",
                                    "Registrar callback skipped, callback="
                                            + DeviceUtils.describeCallback(dc) + " for device :"
                                            + uuid, null);
                            continue;
                        }
                        callbackConnectionCache.invokeCallback(dc, cb);
                    }
                }
            }
        }
    }

    /**
     * Clears the external devices, keeping the local device record, and resets every explorer.
     */
    @Override
    public final void reset() {
        // Removes the local record first and puts it back after clearing, so the local device
        // survives and every other device is dropped. All of this happens under the store monitor,
        // so no reader sees the cache half cleared.
        DiscoveryManager2 manager = this.discoveryManager;
        WhisperLog.debug("DiscoveryManager", "clearExternalDevices()", null);
        DiscoveryStore store = manager.store;
        synchronized (store) {
            String localUuid = DeviceUtils.getLocalDevice().uuid;
            DeviceServicesRecord localRecord = (DeviceServicesRecord) store.cache.remove(localUuid);
            store.cache.clear();
            store.cache.put(localUuid, localRecord);
        }
        // Every known explorer is reset after the store is cleared; ids with no explorer are
        // skipped.
        for (String explorerId : (ArrayList<String>) DiscoveryManager2.getExplorerIds()) {
            ManagedService explorer = DiscoveryManager2.getExplorer(explorerId);
            if (explorer != null) {
                explorer.reset();
            }
        }
    }

    // Stops the explorers, then the discovery tracker, then the connectivity verifier.
    public final void stopDiscovery() {
        WhisperLog.debug("RegistrarService", "stop discovery", null);
        DiscoveryManager2 manager = this.discoveryManager;
        WhisperLog.debug("DiscoveryManager", "Stopping explorers", null);
        // Any Throwable from one explorer is logged so the remaining explorers are still stopped.
        for (ManagedService explorer : (Collection<ManagedService>) DiscoveryManager2.getExplorers()) {
            if (explorer != null) {
                try {
                    explorer.stop();
                } catch (Throwable e) {
                    WhisperLog.debug("DiscoveryManager", "Fail to stop the explorer", e);
                }
            }
        }
        DiscoveryTracker tracker = manager.tracker;
        WhisperLog.info("DiscoveryManager2", "stop", null);
        // Resets the tracker to the two local channels and refreshes it while holding the
        // tracker's lock, so no other caller sees the channel set mid-change.
        synchronized (tracker.lock) {
            tracker.channels.clear();
            tracker.channels.add("inet");
            tracker.channels.add("cloud");
            tracker.refresh();
        }
        DeviceTasks verifier = manager.connectivityVerifier;
        // Stopping is done only once. A second call finds running false and just logs.
        if (!verifier.running) {
            WhisperLog.warn("ConnectivityVerifier", "Already stopped, don't stop again", null);
        } else {
            verifier.running = false;
            DeviceLostQueue lostVerifier = verifier.lostQueue;
            // Each queue is stopped the same way: interrupt its dispatcher, wait up to
            // JOIN_TIMEOUT for it, then shut the verifier down. If the wait itself is interrupted,
            // the thread's interrupt flag is restored and shutdown still runs. The lost queue is
            // stopped before the found queue.
            synchronized (lostVerifier) {
                Thread dispatcher = lostVerifier.dispatcher;
                if (dispatcher != null) {
                    dispatcher.interrupt();
                    try {
                        lostVerifier.dispatcher.join(DeviceLostQueue.JOIN_TIMEOUT);
                    } catch (InterruptedException e) {
                        WhisperLog.warn("DeviceLostVerifier", "Interrupted while waiting for dispatcher to quit", null);
                        Thread.currentThread().interrupt();
                    }
                }
                lostVerifier.verifier.shutdown(DeviceLostQueue.SHUTDOWN_TIMEOUT, DeviceLostQueue.JOIN_TIMEOUT);
            }
            DeviceFoundQueue foundVerifier = verifier.foundQueue;
            synchronized (foundVerifier) {
                Thread dispatcher = foundVerifier.dispatcher;
                if (dispatcher != null) {
                    dispatcher.interrupt();
                    try {
                        foundVerifier.dispatcher.join(DeviceFoundQueue.JOIN_TIMEOUT);
                    } catch (InterruptedException e) {
                        WhisperLog.warn("DeviceFoundVerifier", "Interrupted while waiting for dispatcher to quit", null);
                        Thread.currentThread().interrupt();
                    }
                }
                foundVerifier.verifier.shutdown(DeviceFoundQueue.SHUTDOWN_TIMEOUT, DeviceFoundQueue.JOIN_TIMEOUT);
            }
        }
    }

    @Override
    public final void loadDevices(ArrayList entries) throws TException {
        try {
            // An IllegalStateException from cancelling the search is rethrown as a TException with
            // the original as its cause.
            discoveryManager.cancelSearch(entries);
        } catch (IllegalStateException e1) {
            throw new TException("Fail to cancel search on explorers", e1);
        }
    }

    @Override
    public final void setDevices(List<DeviceInfo> devices) {
        try {
            // Any exception from the connectivity check is logged and not passed on to the caller.
            discoveryManager.verifyConnectivity(devices);
        } catch (Exception e) {
            WhisperLog.error("RegistrarService",
                    "Exception in Connectivity Verifier", e);
        }
    }

    @Override
    public final void setDeviceList(int ttlMax, List explorers, boolean enabled)
            throws TException {
        
        // A null explorer list means every known explorer. The enabled flag picks whether
        // discoverability is started or stopped, and each case runs as a named task on the
        // discovery manager.
        WhisperLog.debug("RegistrarService", "set discoverable=" + enabled + ", explorers="
                         + (explorers == null ? null : new HashSet(explorers)), null);
        try {
            if (enabled) {
                discoveryManager.execute(
                        "Start discoverable",
                        DiscoveryManager2.discoverableTask(explorers == null ? DiscoveryManager2.getExplorerIds() : explorers, true));
            } else {
                discoveryManager.execute(
                        "Stop discoverable",
                        DiscoveryManager2.discoverableTask(explorers == null ? DiscoveryManager2.getExplorerIds() : explorers, false));
            }
        } catch (IllegalStateException e) {
            throw new TException("Fail to change discoverability of the explorers", e);
        }
    }

    @Override
    public final void searchAll(Description description, List<String> explorers, boolean force) throws TException {
        try {
            // A failure is rethrown only when specific explorers were requested. For a full search
            // with a null list, a problem on a single explorer is logged and the call returns
            // normally.
            discoveryManager.search(explorers, force);
        } catch (IllegalStateException e) {
            if (explorers != null) {
                throw new TException("Search for all devices on explorers failed", e);
            }
            WhisperLog.info("RegistrarService",
                    "Full search on SearchAll that ran into a problem on an individual explorer: "
                            + e.getMessage(), null);
        }
    }

    @Override
    public final void refreshSearch(Description description, List<String> explorers) throws TException {
        // Runs the search with force set to true. explorers is iterated first, so it must not be
        // null.
        for (String explorer : explorers) {}
        searchAll(description, explorers, true);
    }

    public final void addServiceEntry(List<String> aliases, Description description, String appId) {
        // Waits for platform startup, then stores the entry under the description's sid, replacing
        // any earlier entry for that sid. memoryOnly is true when any alias equals "memory".
        // aliases must not be null.
        WhisperLog.info("RegistrarService",
                String.format("Registering service %s from package %s", description.sid, appId), null);
        ConcurrentHashMap entries = this.serviceEntries;
        String sid = description.sid;
        ((PlatformManagerImpl) PlatformManager.getInstance()).startupMonitor.awaitStartup();
        boolean memoryOnly = false;
        for (String alias : aliases) {
            if (alias.equals("memory")) {
                memoryOnly = true;
                break;
            }
        }
        entries.put(sid, new ServiceEntry(description, aliases, memoryOnly, appId));
    }

    @Override
    public final String getAppId(String sid) throws TException {
        // A callback registration's label takes priority. Only when there is none is the service
        // entry's app id used, and a sid with neither throws.
        Entity entity = (DescribedEntity) registeredCallbacks.get(sid);
        if (entity != null) {
            return entity.getLabel();
        }
        ServiceEntry se = (ServiceEntry) serviceEntries.get(sid);
        if (se == null) {
            throw new TException("Unable to get AppId for service: " + sid);
        }
        return se.appId;
    }

    // Removes the callback services and callback connections of the given app.
    @Override
    public final void cymerenConsumerInit(String appId) {
        // Matching is by substring, so app id "foo" also removes a sid such as
        // "wlink_cb_3_foobar". A null or empty app id removes nothing. The ConcurrentHashMap key
        // iterator tolerates removals made during the loop.
        WhisperLog.debug("RegistrarService", "cymerenConsumerInit: " + appId, null);
        for (Iterator iterator = serviceEntries.keySet().iterator(); iterator.hasNext();) {
            String sid = (String) iterator.next();
            if (!NameUtils.isEmpty(appId) && sid.contains(appId)) {
                WhisperLog.debug("RegistrarService", "Cleaning up callback with id :" + sid, null);
                removeLocalService(sid);
            }
        }
        WhisperLog.info("RegistrarService", "Removing all callbacks for app=" + appId, null);
        CallbackConnectionCache cache = callbackConnectionCache;
        WhisperLog.debug("CallbackConnectionCache", "removing device callbacks for: " + appId, null);
        if (!NameUtils.isEmpty(appId)) {
            ((ReadWriteLock) cache.lock).writeLock().lock();
            try {
                for (String callbackId : new ArrayList<String>(cache.connections.keySet())) {
                    if (callbackId.contains(appId)) {
                        cache.removeConnection(callbackId);
                    }
                }
            } finally {
                ((ReadWriteLock) cache.lock).writeLock().unlock();
            }
        }
    }
    
    public final ConnectionInfo resolveDeviceInfo(String uuid, LookupMode mode) {
        try {
            // The source is the local device, with connection info version 0. The destination
            // depends on the mode, and the hash covers the local services, computed under the
            // store monitor.
            ConnectionInfo destInfo = new ConnectionInfo();
            DeviceInfo sourceInfo = DeviceUtils.getLocalDevice();
            destInfo.connectionInfoVersion = 0;
            destInfo.setFields[0] = true;
            destInfo.source = sourceInfo;
            DeviceInfo destDevice = null;
            switch (mode) {
            case CPL_REQUEST:
                destDevice = getDevice(uuid);
                break;
            case MANAGED_CLIENT:
                // The tracker's record is copied into a new DeviceInfo while the cache lock is
                // held. A uuid the tracker does not know throws.
                DiscoveryTracker.DeviceCache cache = discoveryManager.tracker.deviceCache;
                synchronized (cache.lock) {
                    DiscoveryTracker.DeviceCache.Record record =
                            (DiscoveryTracker.DeviceCache.Record) cache.devices.get(uuid);
                    if (record != null) {
                        destDevice = new DeviceInfo(record.device);
                    }
                }
                if (destDevice == null) {
                    throw new TException("No device in DM2 with uuid="
                            + uuid);
                }
                break;
            }
            destInfo.destination = destDevice;
            String sourceServicesHash;
            DiscoveryStore store = deviceStore;
            synchronized(store) {
                sourceServicesHash = DiscoveryStore.computeHash(store.getLocalServices());
            }
            destInfo.sourceServicesHash = sourceServicesHash;
            return destInfo;
        } catch (Throwable thrown) {
            // Any failure, including the checked TException from getDevice, is rethrown unchanged
            // through sneakyThrow. getConnectionInfo and lookupDevice can therefore raise it
            // without declaring it.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T does nothing at runtime, so the original throwable is
        // thrown as it is. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
    
    // Starts a service exchange with a device that has exactly one route.
    public final void handleDeviceFromConnection(DeviceInfo device, String sourceServicesHash) {
        // Accepts only a device with a uuid and exactly one route. A null device, a missing uuid,
        // no routes or several routes each add 1.0 to their own counter metric and log a warning.
        WhisperLog.LogSink.TimerEvent counter = WhisperLog.LogSink.TimerEvent.COUNTER;
        ManagedService explorer = null;
        String message;
        boolean valid;
        if (device == null) {
            WhisperLog.metric(null, "DEVICE_FROM_CONNECTION_NULL", counter, 1.0);
            message = "Remote device is null";
            WhisperLog.warn("DiscoveryManager", message, null);
            valid = false;
        } else if (device.uuid == null) {
            WhisperLog.metric(null, "DEVICE_FROM_CONNECTION_NO_UUID", counter, 1.0);
            message = "Remote device has no UUID";
            WhisperLog.warn("DiscoveryManager", message, null);
            valid = false;
        } else if (device.getRouteCount() == 0) {
            WhisperLog.metric(null, "DEVICE_FROM_CONNECTION_NO_ROUTES", counter, 1.0);
            message = "Remote device has no routes :" + device.uuid;
            WhisperLog.warn("DiscoveryManager", message, null);
            valid = false;
        } else if (device.getRouteCount() == 1) {
            valid = true;
        } else {
            WhisperLog.metric(null, "DEVICE_FROM_CONNECTION_MULTIPLE_ROUTES", counter, 1.0);
            message = "Remote device has multiple routes :" + DeviceUtils.describe(device);
            WhisperLog.warn("DiscoveryManager", message, null);
            valid = false;
        }
        if (valid) {
            // The device's only route key is the channel, and that channel selects the candidate
            // explorers.
            String channel = (String) device.routes.keySet().iterator().next();
            HashSet explorers = DiscoveryManager2.getExplorersForChannel(channel);
            if (explorers.size() == 0) {
                WhisperLog.info("DiscoveryManager",
                        "Could not process device found from connection as channel :" + channel
                                + " is not related to any explorer.", null);
            } else {
                // on "inet" prefer the "mdns" explorer
                if (explorers.size() > 1 && "inet".equals(channel)) {
                    // The loop stops at the explorer named "mdns". If no explorer has that name,
                    // the last one iterated is used.
                    Iterator iterator = explorers.iterator();
                    while (iterator.hasNext()) {
                        explorer = (ManagedService) iterator.next();
                        if ("mdns".equals(explorer.getServiceName())) {
                            break;
                        }
                    }
                } else {
                    explorer = (ManagedService) explorers.iterator().next();
                }
                // The service exchange runs on a separate thread created through ThreadUtils, so
                // this method returns without waiting for it.
                ThreadUtils.execute(discoveryManager.new ServiceExchangeTask(device, explorer, sourceServicesHash, channel),
                        "DiscoveryManager_SvcExchng");
            }
        }
    }

    /**
     * Picks the source of the destination device in resolveDeviceInfo: CPL_REQUEST uses the device
     * store, and MANAGED_CLIENT uses the tracker's device cache.
     */
    public enum LookupMode {
        CPL_REQUEST, 
        MANAGED_CLIENT
    }
    
}
