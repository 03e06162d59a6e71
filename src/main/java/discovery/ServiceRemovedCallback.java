package discovery;

import api.Device;
import api.RegistrarListener;
import api.ServiceDescription;
import connection.Connection;
import connection.WhisperLog;
import rpc.TransportException;

public final class ServiceRemovedCallback implements Connection.Callback {

    public final Device device;
    public final ServiceDescription description;
    public final String channelName;

    public ServiceRemovedCallback(Device device, ServiceDescription description,
            String channelName) {
        this.device = device;
        this.description = description;
        this.channelName = channelName;
    }

    @Override
    public final void onError(int errorCode) {
        WhisperLog.error("RegistrarService", "Failed to connect to service removed callback: " + errorCode, null);
    }

    @Override
    public final void onResult(Object rpc) throws TransportException {
        RegistrarListener.Callback registrarCallback = (RegistrarListener.Callback) rpc;
        registrarCallback.removeService(device, description, channelName);
    }
}
