package registry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import discovery.ManagedService;

/**
 * The explorers of this process by service name, in the order they were added; the discovery
 * manager adds and lists them here.
 */
public final class ServiceRegistry {
    private static ServiceRegistry instance;

    public final Map<String, ManagedService> services = Collections.synchronizedMap(new LinkedHashMap<String, ManagedService>());

    public static synchronized ServiceRegistry getInstance() {
        if (instance == null) {
            instance = new ServiceRegistry();
        }
        return instance;
    }
}
