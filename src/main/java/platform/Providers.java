/*
 * Holds one process-wide ProviderManager and registers a HashServicesProvider with a null helper
 * when the class loads; get always returns that manager.
 */
package platform;

import provider.ProviderManager;

/**
 * The process-wide provider manager.
 */
public final class Providers {
    private static final ProviderManager manager = new ProviderManager();

    static {
        manager.putProvider(HashServicesProvider.class, new HashServicesProvider(null));
    }

    private Providers() {
    }

    public static ProviderManager get() {
        return manager;
    }
}
