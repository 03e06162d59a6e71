package discovery;

import java.util.List;

import api.DiscoveredService;
import api.EndpointListener;
import api.Listener;
import connection.Connection;
import connection.Describer;
import connection.WhisperLog;
import rpc.TransportException;
import search.Filter;
import util.CallbackModes;

/**
 * Used by Endpoint Service to deliver Callbacks.
 * On error 1006 the filter/callback pair is removed from the service.
 */
public final class CachedCallbackInvoker implements Connection.Callback {
    public final List<DiscoveredService> snapshot;
    public final Listener callback, refreshCallback;
    public final EndpointDiscoveryService service;
    public final Filter filter;
    public final int callbackMode;

    @Override
    public final void onError(int errorCode) {
        WhisperLog.error("EndpointDiscoveryService", "Failed to connect to service updated callback: " + errorCode, null);
        if (errorCode == 1006) {
            service.removeCallback(filter, refreshCallback);
        }
    }

    public CachedCallbackInvoker(EndpointDiscoveryService endpointDiscoveryService, int callbackMode,
            Listener callback, Filter filter, List<DiscoveredService> snapshot,
            Listener refreshCallback) {
        this.service = endpointDiscoveryService;
        this.callbackMode = callbackMode;
        this.callback = callback;
        this.filter = filter;
        this.snapshot = snapshot;
        this.refreshCallback = refreshCallback;
    }

    @Override
    public final void onResult(Object rpc) throws TransportException {
        final EndpointListener.Callback endpointCallback = (EndpointListener.Callback) rpc;
        switch (CallbackModes.modeOf(callbackMode)) {
        case 0: {
            // services updated
            WhisperLog.debug("EndpointDiscoveryService",
                    String.format(
                            "Sending service endpoint to the callback:%s, Filter:%s, Snapshot:%s",
                            Describer.describe(callback), filter, snapshot), null);
            endpointCallback.notifyServices(snapshot, filter.filterMap);
            break;
        }
        case 1: {
            // refresh complete
            WhisperLog.debug("EndpointDiscoveryService", String.format(
                    "Invoking refreshComplete to the callback:%s, Filter:%s",
                    Describer.describe(callback), filter), null);
            endpointCallback.refreshComplete(filter.filterMap);
            break;
        }
        default:
            break;
        }
    }
}
