/*
 * Keeps one provider per class key behind synchronized access; putting a second provider for a
 * class replaces the first, and getProvider returns null when none was put.
 */
package provider;

import java.util.HashMap;

/**
 * Providers of the remote-device library, by type.
 */
public final class ProviderManager {
    private final HashMap<Class<?>, Object> providers = new HashMap<>();

    public synchronized <T> void putProvider(Class<T> type, T provider) {
        providers.put(type, provider);
    }

    public synchronized <T> T getProvider(Class<T> type) {
        return type.cast(providers.get(type));
    }
}
