/*
 * Wraps the database helper given at construction; get returns that same object each time,
 * including null.
 */
package platform;

import storage.DatabaseHelper;

/**
 * Provider of the hash-services database.
 */
public final class HashServicesProvider {
    private final DatabaseHelper helper;

    public HashServicesProvider(DatabaseHelper helper) {
        this.helper = helper;
    }

    public DatabaseHelper get() {
        return helper;
    }
}
