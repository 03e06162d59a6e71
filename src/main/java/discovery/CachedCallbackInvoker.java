/*
 * Receives the result of a connection attempt to a listener. onResult casts the connection to a
 * service-updates handler. It then switches on the mode returned by CallbackModes and either sends
 * the endpoint snapshot or signals refresh complete, passing the filter's map in both cases.
 * onError logs the code, and for code 1006 it unregisters the filter/callback pair from the owning
 * endpoint discovery service.
 */
package discovery;

import java.util.List;

import cymeren.model.ServiceEndpointData;
import cymeren.model.ServiceUpdates;
import cymeren.model.DeviceCallback;
import connection.Connection;
import connection.DeviceUtils;
import connection.WhisperLog;
import org.apache.thrift.TException;
import search.Filter;
import util.CallbackModes;

/**
 * Used by Endpoint Service to deliver Callbacks.
 * On error 1006 the filter/callback pair is removed from the service.
 */
public final class CachedCallbackInvoker implements Connection.Callback {
    /**
     * Endpoint list sent only by the services-updated case; the refresh-complete case ignores it.
     */
    public final List<ServiceEndpointData> snapshot;
    public final DeviceCallback callback, refreshCallback;
    public final EndpointDiscoveryService service;
    public final Filter filter;
    public final int callbackMode;

    @Override
    public final void onError(int errorCode) {
        WhisperLog.error("EndpointDiscoveryService", "Failed to connect to service updated callback: " + errorCode, null);
        // Only error 1006 drops the registration. It removes refreshCallback, the listener as it
        // was registered, because the endpoint discovery service builds callback as a copy whose
        // device may be replaced.
        if (errorCode == 1006) {
            service.removeCallback(filter, refreshCallback);
        }
    }

    public CachedCallbackInvoker(EndpointDiscoveryService endpointDiscoveryService, int callbackMode,
            DeviceCallback callback, Filter filter, List<ServiceEndpointData> snapshot,
            DeviceCallback refreshCallback) {
        this.service = endpointDiscoveryService;
        this.callbackMode = callbackMode;
        this.callback = callback;
        this.filter = filter;
        this.snapshot = snapshot;
        this.refreshCallback = refreshCallback;
    }

    @Override
    public final void onResult(Object rpc) throws TException {
        final ServiceUpdates.ServiceUpdatesHandler endpointCallback = (ServiceUpdates.ServiceUpdatesHandler) rpc;
        // The raw mode goes through CallbackModes.modeOf before the switch; any mapped value other
        // than 0 or 1 sends nothing.
        switch (CallbackModes.modeOf(callbackMode)) {
        case 0: {
            // services updated
            WhisperLog.debug("EndpointDiscoveryService",
                    String.format(
                            "Sending service endpoint to the callback:%s, Filter:%s, Snapshot:%s",
                            DeviceUtils.describeCallback(callback), filter, snapshot), null);
            endpointCallback.servicesUpdate(snapshot, filter.filterMap);
            break;
        }
        case 1: {
            // refresh complete
            WhisperLog.debug("EndpointDiscoveryService", String.format(
                    "Invoking refreshComplete to the callback:%s, Filter:%s",
                    DeviceUtils.describeCallback(callback), filter), null);
            endpointCallback.refreshComplete(filter.filterMap);
            break;
        }
        default:
            break;
        }
    }
}
