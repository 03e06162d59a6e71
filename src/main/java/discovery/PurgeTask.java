/*
 * Periodic cleanup for DiscoveryStore. Under the store's monitor, it drops inactive device records
 * once the map holds more than 300 entries. It then counts the rows in the hashservices table and
 * resets the table through onUpgrade when there are more than 2000. Both steps are skipped
 * silently when no provider manager or database helper is available.
 */
package discovery;

import android.database.Cursor;
import connection.WhisperLog;
import java.util.Iterator;
import java.util.Map;
import platform.HashServicesProvider;
import platform.Providers;
import provider.ProviderManager;
import storage.DatabaseHelper;

public final class PurgeTask implements Runnable {
    public final DiscoveryStore store;

    public PurgeTask(DiscoveryStore store) {
        this.store = store;
    }

    @Override
    public final void run() {
        DiscoveryStore cache = this.store;
        // Locks the same monitor as DiscoveryStore's synchronized methods, so lookups cannot run
        // during the purge.
        synchronized (cache) {
            // Drop inactive devices once the cache grows past 300 entries
            if (cache.cache.size() > 300) {
                Iterator iterator = cache.cache.entrySet().iterator();
                while (iterator.hasNext()) {
                    DeviceServicesRecord entry = (DeviceServicesRecord) ((Map.Entry) iterator.next()).getValue();
                    // Null records are kept; only non-null inactive ones are removed through the
                    // iterator.
                    if (!(entry == null || entry.isActive())) {
                        iterator.remove();
                    }
                }
            }
        }
        ProviderManager providerManager = Providers.get();
        if (providerManager != null) {
            DatabaseHelper databaseHelper = providerManager.getProvider(HashServicesProvider.class).get();
            if (databaseHelper != null) {
                Cursor cursor = null;
                // The table cannot be counted until the provider has opened its database.
                if (databaseHelper.database == null) {
                    WhisperLog.error("AndroidHashServicesProvider", "Need to start the hash services provider first", null);
                    return;
                }
                databaseHelper.database.beginTransaction();
                try {
                    cursor = databaseHelper.database.query("hashservices", new String[]{"hash"}, null, null, null, null, null);
                    WhisperLog.debug("AndroidHashServicesProvider", "count of database=" + cursor.getCount(), null);
                    // Reset the table when it holds too many hashes
                    if (cursor.getCount() > 2000) {
                        databaseHelper.onUpgrade(databaseHelper.database, 1, 1);
                    }
                    // The transaction is committed only when the count, and any reset, finished
                    // without throwing; endTransaction in finally rolls it back otherwise and
                    // always runs before the cursor is closed.
                    databaseHelper.database.setTransactionSuccessful();
                } catch (Exception e) {
                    WhisperLog.error("AndroidHashServicesProvider", "Fail to commit transaction to count and purge database", e);
                } finally {
                    databaseHelper.database.endTransaction();
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }
}
