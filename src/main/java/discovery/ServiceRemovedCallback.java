/*
 * Counterpart of the service-added callback: on receiving a registrar listener it calls
 * removeService with the device, description and channel name fixed at construction, and only logs
 * a failed connection.
 */
package discovery;

import cymeren.model.DeviceInfo;
import api.RegistrarListener;
import cymeren.model.Description;
import connection.Connection;
import connection.WhisperLog;
import org.apache.thrift.transport.TTransportException;

public final class ServiceRemovedCallback implements Connection.Callback {

    public final DeviceInfo device;
    public final Description description;
    public final String channelName;

    public ServiceRemovedCallback(DeviceInfo device, Description description,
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
    public final void onResult(Object rpc) throws TTransportException {
        // Cast without a check; any other result type raises ClassCastException before
        // removeService is called.
        RegistrarListener.Callback registrarCallback = (RegistrarListener.Callback) rpc;
        registrarCallback.removeService(device, description, channelName);
    }
}
