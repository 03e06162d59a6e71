/*
 * Connection callback that tells a registrar listener to remove the service described by the
 * stored entry from the stored device, passing null as the channel, whereas ServiceRemovedCallback
 * passes its own channel name.
 */
package discovery;

import cymeren.model.DeviceInfo;
import api.RegistrarListener;
import connection.Connection;
import connection.WhisperLog;
import org.apache.thrift.transport.TTransportException;

public final class RegistrarServiceCallback implements Connection.Callback {

    public RegistrarServiceCallback(DeviceInfo device, RegistrarService.ServiceEntry entry) {
        this.device = device;
        this.entry = entry;
    }

    @Override
    public final void onError(int errorCode) {
        WhisperLog.error("RegistrarService", "Failed to connect to callback: " + errorCode, null);
    }

    @Override
    public final void onResult(Object rpc) throws TTransportException {
        // The result object is cast without a check, so a connection yielding another type throws
        // ClassCastException.
        RegistrarListener.Callback registrarCallback = (RegistrarListener.Callback) rpc;
        registrarCallback.removeService(device, entry.description, null);
    }

    public final DeviceInfo device;
    public final RegistrarService.ServiceEntry entry;
}
