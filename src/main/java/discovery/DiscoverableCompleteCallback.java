/*
 * Connection callback that, once the connection yields an event listener, reports discovery
 * complete for the wrapped service's id; a failed connection is only logged under the registrar's
 * tag.
 */
package discovery;

import cymeren.model.DiscoveryEvents;
import connection.Connection;
import connection.WhisperLog;

public final class DiscoverableCompleteCallback implements Connection.Callback {

    public final ManagedService service;
    public DiscoverableCompleteCallback(ManagedService service) {
        this.service = service;
    }

    @Override
    public final void onError(int errorCode) {
        WhisperLog.error("RegistrarService", "Failed to connect to discoverable complete callback: " + errorCode, null);
    }

    @Override
    public final void onResult(Object rpc) {
        DiscoveryEvents.EventListener registrarCallback = (DiscoveryEvents.EventListener) rpc;
        registrarCallback.discoveryComplete(service.getServiceId());
    }
}
