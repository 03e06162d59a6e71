package api;

import org.apache.thrift.transport.TTransportException;

import cymeren.model.Description;
import cymeren.model.DeviceInfo;

/**
 * Listener of the registrar: told when a service of a device is added or removed.
 */
public interface RegistrarListener {
    interface Callback {
        void addService(DeviceInfo device, Description description, String channel) throws TTransportException;

        void removeService(DeviceInfo device, Description description, String channel) throws TTransportException;
    }
}
