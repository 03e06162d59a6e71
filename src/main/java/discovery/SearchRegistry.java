package discovery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cymeren.model.DeviceCallback;
import search.Filter;

/**
 * The searches registered with the endpoint discovery service: for each filter, its listeners
 * (Filter to List of DeviceCallback) and the results last sent to them (Filter to List of
 * ServiceEndpointData). A filter is dropped with its results when its last listener goes.
 */
public final class SearchRegistry {
    public final Map listenersByFilter;
    public final Map resultsByFilter;

    public SearchRegistry(int initialCapacity) {
        this.listenersByFilter = new ConcurrentHashMap(initialCapacity);
        this.resultsByFilter = new ConcurrentHashMap(initialCapacity);
    }

    /** A copy of the listeners of the filter; empty when the filter is not registered. */
    public synchronized List<DeviceCallback> listenersFor(Filter filter) {
        List<DeviceCallback> listeners = (List<DeviceCallback>) listenersByFilter.get(filter);
        if (listeners == null) {
            return Collections.emptyList();
        }
        return new ArrayList<DeviceCallback>(listeners);
    }

    public synchronized void register(Filter filter, DeviceCallback listener) {
        List<DeviceCallback> listeners = (List<DeviceCallback>) listenersByFilter.get(filter);
        if (listeners == null) {
            listeners = new ArrayList<DeviceCallback>();
            listenersByFilter.put(filter, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(Filter filter, DeviceCallback listener) {
        List<DeviceCallback> listeners = (List<DeviceCallback>) listenersByFilter.get(filter);
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            listenersByFilter.remove(filter);
            resultsByFilter.remove(filter);
        }
    }
}
