package registry;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cymeren.model.DeviceCallback;

/**
 * The callbacks registered with a callback connection cache, by callback id (the callback
 * service's sid), each with the callback interface it is called on. Only the interfaces the
 * owning service supports are accepted. The first supported interface is the service's own
 * callback interface; getCallbacks gives the callbacks registered on it.
 */
public final class CallbackRegistrar {
    public final List<Class<?>> supportedInterfaces;
    public final Map<String, DeviceCallback> callbacks = new HashMap<String, DeviceCallback>();
    public final Map<String, Class<?>> interfaces = new HashMap<String, Class<?>>();

    public CallbackRegistrar(Class<?>[] callbackServices) {
        this.supportedInterfaces = Arrays.asList(callbackServices);
    }

    /**
     * Registers the callback on the interface; a callback already registered under its id is
     * replaced. An interface the service does not support throws IllegalArgumentException.
     */
    public synchronized void register(Class<?> ifaceClass, DeviceCallback callback) {
        if (!supportedInterfaces.contains(ifaceClass)) {
            throw new IllegalArgumentException("Unsupported callback interface: " + ifaceClass.getName());
        }
        String callbackId = callback.callbackService.sid;
        callbacks.put(callbackId, callback);
        interfaces.put(callbackId, ifaceClass);
    }

    public synchronized void unregister(String callbackId) {
        callbacks.remove(callbackId);
        interfaces.remove(callbackId);
    }

    /** The callbacks registered on the service's own callback interface, the first supported one. */
    public synchronized Set<DeviceCallback> getCallbacks() {
        Set<DeviceCallback> result = new HashSet<DeviceCallback>();
        if (supportedInterfaces.isEmpty()) {
            return result;
        }
        Class<?> own = supportedInterfaces.get(0);
        for (Map.Entry<String, DeviceCallback> entry : callbacks.entrySet()) {
            if (own.equals(interfaces.get(entry.getKey()))) {
                result.add(entry.getValue());
            }
        }
        return result;
    }
}
