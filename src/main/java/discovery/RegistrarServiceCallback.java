package discovery;

import api.Device;
import api.RegistrarListener;
import connection.Connection;
import connection.WhisperLog;
import rpc.TransportException;

public final class RegistrarServiceCallback implements Connection.Callback {

    public RegistrarServiceCallback(Device device, RegistrarService.ServiceEntry entry) {
        this.device = device;
        this.entry = entry;
    }

    @Override
    public final void onError(int errorCode) {
        WhisperLog.error("RegistrarService", "Failed to connect to callback: " + errorCode, null);
    }

    @Override
    public final void onResult(Object rpc) throws TransportException {
        RegistrarListener.Callback registrarCallback = (RegistrarListener.Callback) rpc;
        registrarCallback.removeService(device, entry.description, null);
    }

    public final Device device;
    public final RegistrarService.ServiceEntry entry;
}
