/*
 * Holds an in-memory map from device uuid to DeviceServicesRecord, seeded with the local device,
 * and serves service and device lookups from it under the store's monitor. Lookups that touch a
 * record's endpoints also lock that record, so the store monitor is always taken before the
 * record. Separately, it hashes a device's sorted service list and stores the hash with the
 * encoded services in the hashservices table. A PurgeTask scheduled by the constructor trims the
 * map and the table.
 */
package discovery;

import android.content.ContentValues;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import connection.DeviceUtils;
import connection.EncryptionUtil;
import connection.PayloadCodec;
import connection.ThreadUtils;
import connection.TimedRunnable;
import connection.WhisperLog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import platform.HashServicesProvider;
import platform.Providers;
import provider.ProviderManager;
import org.apache.thrift.TException;
import storage.DatabaseHelper;
import util.NameUtils;
import cymeren.model.Description;
import cymeren.model.DeviceInfo;

public final class DiscoveryStore {
    /**
     * Orders Description objects by sid so that computeHash sees the same order for the same set.
     */
    public static ServiceComparator SERVICE_COMPARATOR = new ServiceComparator();
    public final HashMap cache = new HashMap(300);

    public static final class ServiceComparator implements Comparator {
        @Override
        public final int compare(Object first, Object second) {
            return ((Description) first).sid.compareTo(((Description) second).sid);
        }
    }

    /**
     * Services with an empty sid are rejected with a warning. The first service from a device
     * creates its record from the given DeviceInfo; later ones are added to the existing record.
     */
    public final synchronized void addService(Description service, DeviceInfo device) {
        String deviceId = device.uuid;
        if (NameUtils.isEmpty(service.sid)) {
            WhisperLog.warn("DiscoveryStore", "Empty service id from " + deviceId + " is not supported", null);
        } else if (this.cache.containsKey(deviceId)) {
            ((DeviceServicesRecord) this.cache.get(deviceId)).addEndpoint(service);
        } else {
            this.cache.put(deviceId, new DeviceServicesRecord(service, device));
        }
    }

    /**
     * Returns null for unknown or inactive devices, as well as for an unknown service name.
     */
    public final synchronized Description getService(String deviceId, String serviceName) {
        DeviceServicesRecord deviceEntry = getEntry(deviceId);
        if (deviceEntry == null || !deviceEntry.isActive()) {
            return null;
        }
        Description service;
        synchronized (deviceEntry) {
            service = (Description) deviceEntry.endpoints.get(serviceName);
        }
        return service;
    }

    /**
     * Returns a copy of the endpoints, which does not depend on whether the device is active. An
     * unknown device gives an immutable empty list.
     */
    public final synchronized List<Description> getServices(String deviceId) {
        List<Description> services;
        DeviceServicesRecord deviceState = getEntry(deviceId);
        if (deviceState == null) {
            return Collections.emptyList();
        }
        synchronized (deviceState) {
            services = new ArrayList();
            services.addAll(deviceState.endpoints.values());
        }
        return services;
    }

    /**
     * Returns true only when the service was present and has been removed.
     */
    public final synchronized boolean removeService(String deviceId, String serviceName) {
        boolean z;
        DeviceServicesRecord deviceState = getEntry(deviceId);
        if (deviceState == null) {
            return false;
        }
        synchronized (deviceState) {
            if (deviceState.endpoints.containsKey(serviceName)) {
                deviceState.endpoints.remove(serviceName);
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    /**
     * Keeps the services whose mode matches the one computed between this device and the local
     * device. A null list gives null, while an empty list gives an empty one.
     */
    public static ArrayList filterServices(DeviceInfo device, List services) {
        if (services == null) {
            return null;
        }
        ArrayList retVal = new ArrayList();
        int mode = DeviceUtils.computeMode(device, DeviceUtils.getLocalDevice());
        Iterator it = services.iterator();
        while (it.hasNext()) {
            Description service = (Description) it.next();
            if (DeviceUtils.matchesMode(service, mode)) {
                retVal.add(service);
            }
        }
        return retVal;
    }

    /**
     * Failure paths set result to -1, and only -1 produces the final error log. An insertion
     * conflict sets -2 and is logged as informational.
     */
    public static void saveHashServices(String originId, List<Description> services) {
        if (services == null || services.isEmpty()) {
            WhisperLog.warn("DiscoveryStore", "services is in valid, don't save to database", null);
            return;
        }
        String hash = computeHash(services);
        long result;
        if (NameUtils.isEmpty(hash)) {
            WhisperLog.error("DiscoveryStore", "services are not empty, but snapshot hash is empty", null);
        } else {
            WhisperLog.debug("DiscoveryStore", String.format("Adding hash %s for services from device %s", new Object[]{hash, originId}), null);
            ProviderManager providerManager = Providers.get();
            if (providerManager == null) {
                result = -1;
            } else {
                DatabaseHelper databaseHelper = providerManager.getProvider(HashServicesProvider.class).get();
                if (databaseHelper == null) {
                    WhisperLog.debug("DiscoveryStore", "hash service provider doesn't exist", null);
                    result = -1;
                } else {
                    byte[] value = null;
                    boolean serialized = false;
                    try {
                        // Without a serialized payload nothing is written.
                        value = PayloadCodec.encode(services);
                        serialized = true;
                    } catch (TException e) {
                        WhisperLog.error("AndroidHashServicesProvider", "Failed to serialize services", e);
                    }
                    if (!serialized) {
                        result = -1;
                    } else {
                        SQLiteDatabase db = databaseHelper.database;
                        if (db == null || NameUtils.isEmpty(hash) || value == null) {
                            WhisperLog.error("AndroidHashServicesProvider", "Fail to add one entry, invalid arguments", null);
                            result = -1;
                        } else {
                            ContentValues values = new ContentValues();
                            values.put("hash", hash);
                            values.put("services", value);
                            try {
                                result = db.insertWithOnConflict("hashservices", null, values, 3);
                            } catch (SQLiteFullException e) {
                                // Recovers from a full database by dropping and recreating the
                                // table, then retrying the insert once. An exception from the
                                // retry is not caught here.
                                WhisperLog.error("AndroidHashServicesProvider", "Database is full, drop all the tables and recreate again", null);
                                db.execSQL("DROP TABLE IF EXISTS hashservices");
                                databaseHelper.onCreate(db);
                                result = db.insertWithOnConflict("hashservices", null, values, 3);
                            } catch (SQLiteConstraintException e) {
                                StringBuilder message = new StringBuilder("Insertion conflict hit, ignore. hash=");
                                message.append(hash);
                                WhisperLog.info2("AndroidHashServicesProvider", message.toString(), null);
                                result = -2;
                            } catch (Exception e) {
                                WhisperLog.error("AndroidHashServicesProvider", "Unknown SQLite database exception", e);
                                result = -1;
                            }
                        }
                    }
                }
            }
            if (result != -1) {
                return;
            }
            WhisperLog.error("DiscoveryStore", "Fail to save hash services pair into database", null);
        }
    }

    /**
     * Sorts the caller's list in place, because the hash is taken over its string form and must
     * not depend on order. A non-empty list's hash is cut to at most 10 characters; for example, a
     * 40-character hash keeps its first 10. The empty-list branch does not truncate.
     */
    public static String computeHash(List<Description> services) {
        String hash;
        if (services == null || services.isEmpty()) {
            hash = EncryptionUtil.hmacOrRandom("");
        } else {
            Collections.sort(services, SERVICE_COMPARATOR);
            hash = EncryptionUtil.hmacOrRandom(services.toString());
            hash = hash.substring(0, hash.length() > 10 ? 10 : hash.length());
        }
        return hash;
    }

    /**
     * The local device is returned directly, without checking the cache. With activeOnly set, an
     * inactive record gives null.
     */
    public final synchronized DeviceInfo getDevice(String deviceId, boolean activeOnly) {
        DeviceServicesRecord entry;
        if (NameUtils.isEmpty(deviceId)) {
            return null;
        }
        if (deviceId.equals(DeviceUtils.getLocalDevice().uuid)) {
            return DeviceUtils.getLocalDevice();
        }
        entry = getEntry(deviceId);
        if (entry == null) {
            return null;
        }
        if ((activeOnly && entry.isActive()) || !activeOnly) {
            return entry.getRecordIfEnabled(activeOnly);
        }
        return null;
    }

    /**
     * Like getDevice with activeOnly set, but it takes a map entry from the cache instead of an
     * id.
     */
    public final synchronized DeviceInfo toDevice(Map.Entry entry) {
        if (entry == null) {
            return null;
        }
        String deviceId = (String) entry.getKey();
        DeviceServicesRecord deviceState = (DeviceServicesRecord) entry.getValue();
        if (NameUtils.isEmpty(deviceId) || deviceState == null) {
            return null;
        }
        if (DeviceUtils.getLocalDevice().uuid.equals(deviceId)) {
            return DeviceUtils.getLocalDevice();
        }
        if (!deviceState.isActive()) {
            return null;
        }
        return deviceState.getRecordIfEnabled(true);
    }

    public final synchronized DeviceServicesRecord getEntry(String deviceId) {
        return (DeviceServicesRecord) this.cache.get(deviceId);
    }

    /**
     * Expects the local device's record, placed by the constructor, to still be in the cache.
     */
    public final synchronized ArrayList getLocalServices() {
        return getEntry(DeviceUtils.getLocalDevice().uuid).getConnections();
    }

    public DiscoveryStore() {
        this.cache.put(DeviceUtils.getLocalDevice().uuid, new DeviceServicesRecord(null, DeviceUtils.getLocalDevice()));
        // Runs PurgeTask with a fixed delay of 43,200,000 ms, which is twelve hours, with the
        // first run after the same interval.
        ThreadUtils.mainScheduler.scheduleWithFixedDelay(new TimedRunnable(43200000L, 43200000L, new PurgeTask(this), "CYMEREN_MAIN_THREAD_TASK_TIME_TO_RUN_", "DiscoveryStore_purge"), 43200000L, 43200000L, TimeUnit.MILLISECONDS);
    }
}
