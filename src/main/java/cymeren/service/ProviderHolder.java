/*
 * Wraps a ProviderSource, stored once in a final field typed as Provider2.
 */
package cymeren.service;

import provider.ProviderSource;

public final class ProviderHolder {
    public final Provider2 provider;

    public interface Provider2 {
    }

    public ProviderHolder(ProviderSource providerSource) {
        this.provider = providerSource;
    }
}
