package account;

import remote.RemoteSetup;

/**
 * The account feature of the platform, whose setup holds the signed-in account's token.
 */
public interface AccountFeature {
    RemoteSetup getSetup();
}
