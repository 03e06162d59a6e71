package discovery;

import api.RegistrarListener;
import connection.Connection;
import connection.WhisperLog;
import rpc.TransportException;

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
    public final void onResult(Object rpc) throws TransportException {
        RegistrarListener.Callback registrarCallback = (RegistrarListener.Callback) rpc;
        registrarCallback.onDiscoverableStop(service.getServiceId());
    }
}
