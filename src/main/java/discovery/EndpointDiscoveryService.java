package discovery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentMap;

import cymeren.model.DeviceInfo;
import cymeren.model.DeviceServices;
import cymeren.model.ServiceEndpointData;
import cymeren.model.ServiceUpdates;
import cymeren.model.DeviceCallback;
import cymeren.model.Description;
import cymeren.model.ServiceMarker;
import api.StatusListenerAdapter;
import connection.DeviceUtils;
import connection.ThreadUtils;
import connection.WhisperLog;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TException;
import search.Filter;
import core.BaseService;
import util.NameUtils;

/**
 * EndpointDiscoveryService keeps the search filters registered by listeners (callbacks),
 * runs the searches for them and notifies the listeners of the matching services.
 */
public final class EndpointDiscoveryService extends BaseService implements ServiceMarker {

    public static Description endpointType = new Description(
            "amzn.endpoint", 3, (short) 1);
    private static final String TAG = "EndpointDiscoveryService";
    public static ServiceUpdates.ServiceUpdatesClient.Factory clientFactory = new ServiceUpdates.ServiceUpdatesClient.Factory();
    public DeviceInfo localDevice = DeviceUtils.getLocalDevice();

    public static int searchTimeoutMillis = 60000;
    public final RegistrarService registrar;

    // explorer ids of searches still running; this list is also the lock for timedSearches
    public ArrayList<String> refreshingExplorerIds = new ArrayList<String>();
    public ArrayList<FilterSearch> timedSearches = new ArrayList<EndpointDiscoveryService.FilterSearch>();
    public Timer searchTimer = null;
    public SearchRegistry searchRegistry;
    public final CallbackConnectionCache listenerManager;

    /**
     * Class used to hold a filter and a set of not-yet-complete explorer IDs.
     */
    public static final class FilterSearch {
        public Filter filter;
        public DeviceCallback listener;
        public ArrayList<String> activeExplorerIds = new ArrayList<String>();

        /**
         * Create a new instance with the given filter search and explorer ID collection
         * @param filter search parameters.
         * @param explorers explorer IDs to wait for.
         */
        public FilterSearch(Filter filter, DeviceCallback listener, List<String> explorers) {
            this.filter = filter;
            this.listener = listener;
            this.activeExplorerIds.addAll(explorers);
        }
    }

    /**
     * Invoked when search operation is complete, does complete processing.
     * @param exId explorer id completed or null to complete all searches
     */
    public final void onSearchComplete(String exId) {
        //Logic to remove the exp id.
        List<FilterSearch> matchedSearches = new ArrayList<FilterSearch>();
        synchronized (refreshingExplorerIds) {
            // If explorer id input is valid and we cannot find it, do nothing.
            final boolean contains = (exId != null) ? refreshingExplorerIds.remove(exId) : true;
            if (!contains) {
                return;
            }

            WhisperLog.debug(TAG, String.format("searchComplete with %s, "
                            + "refreshingExplorerIds is now: %s",
                    exId, refreshingExplorerIds), null);
            Iterator<FilterSearch> it = timedSearches.iterator();

            while (it.hasNext()) {
                FilterSearch search = it.next();
                if (exId == null) {
                    // Complete of all active searches.
                    search.activeExplorerIds.clear();
                } else {
                    search.activeExplorerIds.remove(exId);
                }
                WhisperLog.debug(TAG, String.format("updated activeExplorerIds to %s for filter %s",
                        search.activeExplorerIds, search.filter), null);
                if (search.activeExplorerIds.isEmpty()) {
                    matchedSearches.add(search);
                    it.remove();
                }
            }
        }
        for (FilterSearch search : matchedSearches) {
            // mode 2: refresh complete
            invokeCachedCallback(search.listener, search.filter, 2, null);
        }
    }

    public final void invokeCachedCallback(DeviceCallback listener, final Filter filter, final int mode,
            final List<ServiceEndpointData> snapshot) {
        final DeviceCallback callback = new DeviceCallback(listener);

        final DeviceInfo device = registrar.deviceStore.getDevice(callback.device.uuid, true);
        if (device == null) {
            WhisperLog.debug("CymeRenUtil",
                    "Cannot refresh device " + DeviceUtils.describe(callback.device)
                            + " as it is not present in Registrar.", null);
        } else {
            // replace device for callback if necessary
            callback.device = device;
        }
        int status = listenerManager.invokeCallback(callback, new CachedCallbackInvoker(this, mode,
                callback, filter, snapshot, listener));
        if (status == 3) {
            removeCallback(filter, listener);
        } else if ((status == 2)) {
            WhisperLog.warn(TAG,
                    "RejectedExecutionException when invokeCachedCallbackForDevice for "
                            + DeviceUtils.describeCallback(listener), null);
        }
    }

    /**
     * Matches a filter to a device. On a match, matchedChannels holds the device's channels
     * requested by the filter (all of its channels if the filter requests none). When
     * findLeftover is set, includedChannels holds those matched channels that are not in
     * filterChannels.
     * @param filter to match device and its channels to
     * @param device to filter and return active channels
     * @param filterChannels channels to leave out of includedChannels
     * @return the match result for the given device
     */
    public final FilterResult matchFilter(Filter filter, DeviceInfo device,
            List<String> filterChannels, boolean findLeftover) {
        final DeviceInfo targetDevice = device;
        final DeviceInfo localDevice = this.localDevice;
        FilterResult result = new FilterResult();
        List<String> activeChannels = null;

        if (filter.localOnly) {
            if (filter.localOnly.booleanValue()
                    && !targetDevice.routes.containsKey("cloud")
                    && !DeviceUtils.sameAccount(targetDevice, localDevice)) {
                return result;
            }
        } else if (filter.sameAccount.booleanValue()
                && !DeviceUtils.sameAccount(targetDevice, localDevice)) {
            return result;
        }

        // get remaining filter parameters channels, default to ALL
        String parameterChannels = (String) filter.params.get("Channels");
        // if parameter string is empty, it is the same set as ALL
        List<String> requestedChannels = Filter
                .parseChannels(parameterChannels);

        // requested active channels is the ALL set
        if (requestedChannels.isEmpty()) {
            activeChannels = new ArrayList<String>(targetDevice.routes.keySet());
        } else {
            // requested active channels must be the same as or subset of
            // requested channels
            activeChannels = new ArrayList<String>(requestedChannels);
            // remove inactive channels from requested channels
            for (int i = activeChannels.size() - 1; i >= 0; i--) {
                if (!targetDevice.routes
                        .containsKey(activeChannels.get(i))) {
                    activeChannels.remove(i);
                }
            }
            // make sure first channel is an active one, replace i=0 with some channel from activeChannels
            if (requestedChannels.size() > 1 && !activeChannels.isEmpty()) {
                requestedChannels.remove(activeChannels.get(0));
                requestedChannels.add(0, activeChannels.get(0));
            }
        }

        result.matched = true;
        result.requestedChannels = requestedChannels;
        result.matchedChannels = activeChannels;
        if (!findLeftover) {
            return result;
        }

        // findLeftover
        result.includedChannels = new ArrayList<String>(
                result.matchedChannels);
        for (int i = result.includedChannels.size() - 1; i >= 0; i--) {
            if (filterChannels.contains(result.includedChannels.get(i))) {
                result.includedChannels.remove(i);
            }
        }
        return result;
    }

    /**
     * Takes a snapshot of registry device services for the service id in the filter,
     * keeping those that pass the filter, and hands their devices to the registrar.
     * @param filter search parameters.
     * @return listed all services for given filter
     */
    public final List<ServiceEndpointData> getServicesForFilter(Filter filter) {
        final String serviceId = filter.getServiceName();
        if (NameUtils.isEmpty(serviceId)) {
            return Collections.emptyList();
        }
        DiscoveryManager discovery = registrar.discovery;
        List<DeviceServices> entries;
        synchronized (discovery.lock) {
            entries = discovery.registry.findDevices(serviceId);
        }

        ArrayList<ServiceEndpointData> services = new ArrayList<ServiceEndpointData>();
        final ArrayList<DeviceInfo> devices = new ArrayList<DeviceInfo>();
        for (DeviceServices deviceEntry : entries) {
            DeviceInfo device = deviceEntry.device;
            Description description = deviceEntry.services.get(0);
            FilterResult result = matchFilter(filter, device, Collections.<String> emptyList(),
                    false);
            if (result.matched && !result.matchedChannels.isEmpty()) {
                WhisperLog.debug(TAG,
                        String.format("getServicesForFilter: adding: Device: %s, Description: %s, channel: %s",
                                DeviceUtils.describe(device), description, result.requestedChannels), null);
                services.add(new ServiceEndpointData(device, description, result.requestedChannels));
                if (!devices.contains(device)){
                    devices.add(device);
                }
            } else {
                WhisperLog.debug(TAG,"getServicesForFilter: did not pass filter, uuid="+device.uuid, null);
            }
        }
        try{
            registrar.setDevices(devices);
        } catch (RuntimeException e) {
            WhisperLog.error(TAG, "Exception in verifying connectivity with registrar", e);
        }
        return services;
    }

    /**
     * Updates cached filter callbacks with a collection of merge results.
     * @param results merge results to apply to the cached results of every filter.
     */
    public final void updateCachedCallbacks(ArrayList<DiscoveryManager.MergeResult> results) {
        //1) For each filter/callback pair in searchService
        //2)	 update the cached entry in searchService
        //3)	 invoke callback if needed
        synchronized (searchRegistry) {
            Set<Filter> filterKeys = ((ConcurrentMap) searchRegistry.listenersByFilter).keySet();
            for (Filter filter : filterKeys) {
                List<ServiceEndpointData> changes = new ArrayList<ServiceEndpointData>();
                ArrayList<ServiceEndpointData> cache = new ArrayList<ServiceEndpointData>();
                cache.addAll((List) ((ConcurrentMap) searchRegistry.resultsByFilter).get(filter));
                boolean changed = false;
                for (DiscoveryManager.MergeResult mRes : results) {
                    // if we have a matching lost service, remove if from cache and notify
                    Map<String, Description> lost = mRes.servicesLost;
                    if (lost == null)
                        lost = Collections.emptyMap();
                    if (lost.containsKey(filter.getServiceName())) {
                        final ServiceEndpointData discoveredService = removeDeviceEntry(mRes.device.device.uuid, cache);
                        changed |= discoveredService != null;
                        continue;
                    }

                    ServiceEndpointData created;
                    Map<String, Description> found = mRes.servicesFound;
                    if (found == null)
                        found = Collections.emptyMap();
                    Description desc = found.get(filter.getServiceName());
                    // if we have a found service, make sure destination is active and create it
                    if (desc != null) {
                        final DeviceInfo tDevice = mRes.device.device;
                        List<String> routes = mRes.routes;
                        if (routes == null)
                            routes = Collections.emptyList();
                        final FilterResult filterResult = matchFilter(filter, tDevice, routes, false);
                        if (!(filterResult.matched && !filterResult.matchedChannels.isEmpty())) {
                            continue;
                        }
                        created = new ServiceEndpointData(mRes.device.device, desc, filterResult.requestedChannels);
                    }

                    // do we have an existing entry
                    else {
                        // check if service creation event
                        if (!mRes.deviceChanged && (mRes.routes == null || mRes.routes.isEmpty())) {
                            continue;
                        }
                        // do we have sid
                        for (Description description : mRes.device.services) {
                            if (description.sid.equals(filter.getServiceName())) {
                                desc = description;
                                break;
                            }
                        }
                        if (desc == null) {
                            continue;
                        }

                        // check valid transports
                        final ServiceEndpointData recent = removeDeviceEntry(mRes.device.device.uuid, cache);
                        changed |= recent != null;
                        final List<String> routes = (mRes.routes == null) ? Collections.<String> emptyList()
                                : mRes.routes;
                        final FilterResult filterResult = matchFilter(filter, mRes.device.device, routes,
                                recent != null);
                        if (!(filterResult.matched
                                && !filterResult.matchedChannels.isEmpty())) {
                            continue;
                        }

                        created = new ServiceEndpointData(mRes.device.device, desc, filterResult.requestedChannels);
                        if (recent != null && filterResult.includedChannels.isEmpty()) {
                            changes.add(created);
                            continue;
                        }
                    }
                    cache.add(created);
                    changed = true;
                }
                if (changed) {
                    if (!changes.isEmpty()) {
                        final ArrayList<ServiceEndpointData> snapshot = new ArrayList<ServiceEndpointData>();
                        snapshot.addAll(cache);
                        notifyCallbacks(filter, snapshot);
                        cache.addAll(changes);
                    }
                    notifyCallbacks(filter, cache);
                }
            }
        }
    }

    public final void addListener(DeviceCallback listener) {
        try {
            listenerManager.addCallbackConnection(listener, clientFactory, ServiceUpdates.class);
        } catch (IllegalArgumentException e) {
            WhisperLog.warn(
                    TAG,
                    "Illegal add listener argument: " + DeviceUtils.describeCallback(listener) + " Reason:"
                            + e.getMessage(), null);
        }
    }

    // for service remove flows
    public static ServiceEndpointData removeDeviceEntry(String deviceId,
            ArrayList<ServiceEndpointData> cache) {
        for (int i = 0, j = cache.size(); i < j; i++) {
            if (deviceId.equals(cache.get(i).device.uuid)) {
                return cache.remove(i);
            }
        }
        return null;
    }

    /**
     * Notify the callbacks for changed events specific to the filter search.
     * @param filter of callbacks to refresh.
     * @param cache the collection to notifyCallbacks
     */
    public final void notifyCallbacks(Filter filter, List<ServiceEndpointData> cache) {
        // update resultsCacheByFilter
        ((ConcurrentMap) searchRegistry.resultsByFilter).put(filter, cache);
        List<DeviceCallback> allMatched = searchRegistry.listenersFor(filter);
        if (allMatched.isEmpty()) {
            WhisperLog.warn(TAG, String.format("There is no callback for filter:%s", filter), null);
            return;
        }

        WhisperLog.debug(TAG, String.format("Listener count for %s is %d",
                filter, allMatched.size()), null);
        for (DeviceCallback listener : allMatched) {
            // mode 1: services updated
            invokeCachedCallback(listener, filter, 1, cache);
        }
    }

    /**
     * Restarts the timed search of a filter/callback pair that is already registered and
     * notifies its listeners with fresh results.
     * @param filterMap filter to refresh.
     * @param listener callback owning the filter to refresh.
     */
    public final boolean refreshSearch(HashMap<String, String> filterMap, DeviceCallback listener) {
        WhisperLog.debug(TAG, String.format("refresh: %s", filterMap), null);
        if (filterMap == null) {
            throw new IllegalArgumentException("filter cannot be null.");
        }

        if (listener == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        final Filter theFilter = new Filter(filterMap);
        if (!theFilter.isTimedSearch()) {
            WhisperLog.debug(TAG, "Skip refresh. Not a timed search", null);
            return false;
        }

        synchronized (registrar.discovery.lock) {
            synchronized (searchRegistry) {
                List<DeviceCallback> listeners = searchRegistry.listenersFor(theFilter);
                if (!listeners.contains(listener)) {
                    WhisperLog.debug(TAG, "Skip refresh. Do not know the filter/callback", null);
                    return false;
                }

                // Clear cache to allow same device removal from a previous search
                ((ConcurrentMap) searchRegistry.resultsByFilter).remove(theFilter);
                turnOnTimedSearch(theFilter, listener);
                // notifyCallbacks updates search registry and invokes current listener with
                // latest cache
                notifyCallbacks(theFilter, getServicesForFilter(theFilter));
            }
        }
        return true;
    }

    /**
     * Removes the given listener from the listener manager, logging illegal arguments.
     * @param listener to be removed.
     */
    public final void removeListener(DeviceCallback listener) {
        try {
            listenerManager.removeCallback(listener);
        } catch (IllegalArgumentException e) {
            WhisperLog.warn(
                    TAG,
                    "Illegal remove listener argument: " + DeviceUtils.describeCallback(listener)
                            + " Reason:" + e.getMessage(), null);
        }
    }

    /**
     * Removes a filter/callback pair from the registry and the tracked timed searches;
     * the listener is dropped from the listener manager once no filter uses it.
     * @param theFilter callback registration key to remove.
     * @param listener callback registration key to remove
     */
    public final void removeCallback(Filter theFilter, DeviceCallback listener) {
        if (listener == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        synchronized (searchRegistry) {
            searchRegistry.unregister(theFilter, listener);

            boolean listenerExists = false;
            for (Object listeners : ((ConcurrentMap) searchRegistry.listenersByFilter).values()) {
                if (((List) listeners).contains(listener)) {
                    listenerExists = true;
                    break;
                }
            }
            if (!listenerExists) {
                removeListener(listener);
            }
        }

        synchronized (refreshingExplorerIds) {
            final Iterator<FilterSearch> it = timedSearches.iterator();

            while (it.hasNext()) {
                FilterSearch search = it.next();
                if (search.filter.equals(theFilter) && listener.isEqualTo(search.listener)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Registers the callback for the filter if it is not yet registered, starts the searches
     * and notifies the listeners with the current results.
     * @param filterMap filter to use.
     * @param listener callback to use.
     */
    public final void startSearch(HashMap<String, String> filterMap, DeviceCallback listener) {
        if (filterMap == null) {
            throw new IllegalArgumentException("filter cannot be null.");
        }

        if (listener == null) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        synchronized (registrar.discovery.lock) {
            synchronized (searchRegistry) {
                final Filter filter = new Filter(filterMap);
                List<DeviceCallback> listeners = searchRegistry.listenersFor(filter);
                if (!listeners.contains(listener)) {
                    // only add listeners that don't already exist
                    addListener(listener);
                    searchRegistry.register(filter, listener);
                }

                turnOnAnyAccountSearch(filter);
                turnOnTimedSearch(filter, listener);
                // notifyCallbacks updates search registry and invokes current listener with
                // latest cache
                notifyCallbacks(filter, getServicesForFilter(filter));
            }
        }
    }

    public final void turnOnAnyAccountSearch(Filter theFilter) {
        // check the channels to skip the passive searches for all accounts
        String parameterChannels = (String) theFilter.params.get("Channels");
        // if parameter string is empty, it is the same set as all
        List<String> channels = Filter.parseChannels(parameterChannels);
        WhisperLog.debug("FilterMatcher", String.format(
                "isActiveSearchOnly gets channels: %s", channels), null);
        boolean needPassiveCheck = false;
        if (channels != null && !channels.isEmpty()) {
            if (!channels.removeAll(Filter.PASSIVE_CHANNELS)) {
                needPassiveCheck = true;
            }
        }

        // channels were requested, none of them passive
        if (needPassiveCheck) {
            WhisperLog.debug(TAG, String.format("skip passive all account search: %s",
                    theFilter), null);
            return;
        }

        // refresh any-account listener, if any
        boolean anyAccount = false;
        synchronized (searchRegistry) {
            for (Filter filter : (Set<Filter>) ((ConcurrentMap) searchRegistry.listenersByFilter).keySet()) {
                if (!filter.sameAccount) {
                    anyAccount = true;
                    break;
                }
            }
        }

        WhisperLog.debug(TAG, String.format("turnOnAnyAccountSearch, any account: %b",
                anyAccount), null);
        if (anyAccount) {
            final boolean sameAccount = !anyAccount;
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        registrar.searchAll(null, null, sameAccount);
                    } catch (TException e) {
                        WhisperLog.error(TAG, "Exception in making specific searches", e);
                    }
                }
            }, TAG + "_acctOn");
        }
    }

    public final class SearchCompletionTask extends TimerTask {
        @Override
        public final void run() {
            boolean completeAll = false;
            synchronized (refreshingExplorerIds) {
                try {
                    WhisperLog.debug(TAG, String.format("Complete search for: %s",
                            refreshingExplorerIds), null);
                    if (refreshingExplorerIds.isEmpty()) {
                        completeAll = true;
                    } else {
                        registrar.loadDevices(new ArrayList<String>(refreshingExplorerIds));
                    }
                } catch (TException e) {
                    WhisperLog.error(TAG, "Exception in canceling searches", e);
                    refreshingExplorerIds.clear();
                    completeAll = true;
                }
            }
            if (completeAll) {
                onSearchComplete(null);
            }
        }
    }

    public static void scheduleSearchTimeout(EndpointDiscoveryService inst) {
        if (inst.searchTimer != null) {
            inst.searchTimer.cancel();
        }

        inst.searchTimer = new Timer("ServiceDiscoveryTimer");
        inst.searchTimer.schedule(inst.new SearchCompletionTask(), searchTimeoutMillis);
        WhisperLog.debug("EndpointDiscoveryService", String.format(
                "scheduled search complete, %d", searchTimeoutMillis), null);
    }

    public final void turnOnTimedSearch(Filter theFilter, final DeviceCallback listener) {
        final boolean timed = theFilter.isTimedSearch();
        final List<String> activeTransports = theFilter.getActiveTransports();
        WhisperLog.debug(TAG, String.format(
                "turn on timed search, filter: %s, isTimedSearch %b, activeTransports %s",
                theFilter, timed, activeTransports), null);

        if (timed || !activeTransports.isEmpty()) {
            final List<String> explorers;
            if (activeTransports != null && !activeTransports.isEmpty()) {
                explorers = new ArrayList<String>(activeTransports.size());
                for (String transport : activeTransports) {
                    explorers.add(DeviceUtils.normalizeTransport(transport));
                }
            } else {
                explorers = Collections.emptyList();
            }
            final ArrayList<String> explorerIds = new ArrayList<String>(explorers);
            synchronized (refreshingExplorerIds) {
                for (String exId : explorerIds) {
                    if (!refreshingExplorerIds.contains(exId)) {
                        refreshingExplorerIds.add(exId);
                    }
                }
            }
            final Filter filter = theFilter;

            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!explorerIds.isEmpty()) {
                            WhisperLog.debug(
                                    TAG,
                                    String.format(
                                            "turn on timed active transport searches, same account: %b, explorers: %s",
                                            filter.sameAccount, explorerIds), null);
                            registrar.searchAll(null, explorerIds, filter.sameAccount);
                        }
                        // We protect both lists with same lock object.
                        synchronized (refreshingExplorerIds) {
                            timedSearches.add(new FilterSearch(filter, listener, explorerIds));
                        }
                        scheduleSearchTimeout(EndpointDiscoveryService.this);
                    } catch (TException e) {
                        WhisperLog.error(TAG, "Exception in making specific searches", e);
                    }
                }
            }, TAG + "_tmdOn");
        }
    }

    /**
     * Result of matching a filter against a device.
     */
    public static final class FilterResult {
        // if matched is false then all other data is useless
        public boolean matched = false;
        public List<String> requestedChannels;
        public List<String> matchedChannels;
        // use case where exclusion list used to construct left over services
        public List<String> includedChannels;
    }

    /**
     * Creates a new instance given the Registry service.
     * @param service registrar service to associate.
     * @param listenerManager registration manager for discovery operation.
     */
    public EndpointDiscoveryService(RegistrarService service, CallbackConnectionCache listenerManager) {
        this.registrar = service;
        this.listenerManager = listenerManager;
        searchRegistry = new SearchRegistry(0);
    }

    @Override
    public final TProcessor getStatusListener() {
        return new StatusListenerAdapter(this, 0);
    }

    @Override
    public final Class<?>[] getSupportedInterfaces() {
        return new Class<?>[] { ServiceUpdates.class };
    }

    @Override
    public final Description getLocalDeviceInfo() {
        return EndpointDiscoveryService.endpointType;
    }

    @Override
    public final Object getBinder() {
        return this;
    }
}
