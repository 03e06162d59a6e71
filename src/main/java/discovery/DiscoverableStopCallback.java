/*
 * Connection callback that reports search complete, not discovery complete, to the event listener
 * for the wrapped service's id; a failed connection is only logged, with the same message the
 * discoverable-complete callback uses.
 */
package discovery;

import cymeren.model.DiscoveryEvents;
import connection.Connection;
import connection.WhisperLog;
import org.apache.thrift.TException;

public final class DiscoverableStopCallback implements Connection.Callback {

    public final ManagedService service;
    public DiscoverableStopCallback(ManagedService service) {
        this.service = service;
    }

    @Override
    public final void onError(int errorCode) {
        WhisperLog.error("RegistrarService", "Failed to connect to discoverable complete callback: " + errorCode, null);
    }

    @Override
    public final void onResult(Object rpc) throws TException {
        DiscoveryEvents.EventListener registrarCallback = (DiscoveryEvents.EventListener) rpc;
        registrarCallback.searchComplete(service.getServiceId());
    }
}
