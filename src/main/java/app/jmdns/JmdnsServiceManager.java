/*
 * Keeps the cache of MdnsRecords keyed by service name and turns resolved JmDNS data into
 * discovered devices. processServiceAdded compares a newly parsed record with a cached one for the
 * same service id and device uuid. It replaces the old record and sets a status that
 * processServiceResolved later reads: 3 means exchange services, 2 means the hash is known
 * locally. processServiceResolved builds a DeviceInfo and a Description from the service's first
 * IPv4 address, its port and its TXT entries. It then gets the device's services by hash sync or
 * by exchange, marks the record completed, and notifies the discovery host only when the device or
 * its sorted services changed.
 */
package app.jmdns;

import android.database.Cursor;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import connection.DeviceUtils;
import connection.WhisperLog;
import discovery.DiscoveryManager2;
import discovery.DiscoveryStore;
import discovery.ManagedService;
import discovery.DiscoveryUtil;
import parsing.ServiceInfoParser;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import platform.HashServicesProvider;
import platform.Providers;
import provider.ProviderManager;
import storage.DatabaseHelper;
import util.NameUtils;
import cymeren.model.AccessLevel;
import cymeren.model.Description;
import cymeren.model.DeviceInfo;
import cymeren.model.DeviceServices;
import cymeren.model.Route;

public final class JmdnsServiceManager {
    private static final String TAG = "JmdnsServiceManager";
    /**
     * Holds the last DeviceServices per device uuid, used to detect changes before notifying.
     * JmdnsServiceListener removes entries on some service-removed events.
     */
    public HashMap discoveredServices = new HashMap<>();
    public ManagedService config;
    public JmdnsManager jmdnsManager;
    public DiscoveryManager2 discoveryHost;
    public DiscoveryStore discoveryStore;
    /**
     * Keyed by record name. Direct writes to its target map are made while holding the RecordMap's
     * monitor.
     */
    public RecordMap recordCache;

    public JmdnsServiceManager(ManagedService config, JmdnsManager jmdnsManager, DiscoveryManager2 discoveryHost) {
        this.config = config;
        this.jmdnsManager = jmdnsManager;
        this.discoveryHost = discoveryHost;
        this.discoveryStore = discoveryHost.store;
        this.recordCache = new RecordMap();
    }

    /**
     * Returns a device only when the announced record needs no resolution. Otherwise it updates
     * the cache and returns null, and the caller then requests resolution. An unparseable name
     * throws IllegalArgumentException.
     */
    public final DeviceInfo processServiceAdded(String serviceName) {
        String prefix = "processServiceAdded " + serviceName;
        MdnsRecord newRecord = MdnsRecord.parse(serviceName);
        if (newRecord == null) {
            throw new IllegalArgumentException(String.format("Could not create a mdns record. Service Name: %s", serviceName));
        }
        RecordMap recordMap = this.recordCache;
        MdnsRecord existingRecord;
        synchronized (recordMap) {
            String ownerId;
            synchronized (newRecord) {
                ownerId = newRecord.serviceId;
            }
            String deviceId;
            synchronized (newRecord) {
                deviceId = newRecord.uuid;
            }
            // The lookup goes by service id and device uuid, not by name, so a newly announced
            // name for the same service and device still finds the earlier record.
            existingRecord = recordMap.findRecord(ownerId, deviceId);
        }
        int status = 3;
        if (existingRecord != null) {
            boolean existingComplete;
            synchronized (existingRecord) {
                existingComplete = existingRecord.completed;
            }
            String existingHash;
            synchronized (existingRecord) {
                existingHash = existingRecord.hash;
            }
            String newHash;
            synchronized (newRecord) {
                newHash = newRecord.hash;
            }
            boolean isHashSame = existingHash.equals(newHash);
            int newSequence;
            synchronized (newRecord) {
                newSequence = newRecord.sequence;
            }
            boolean isExactRecordKnown;
            synchronized (existingRecord) {
                isExactRecordKnown = newSequence == existingRecord.sequence;
            }
            String hashString;
            synchronized (newRecord) {
                hashString = newRecord.hash;
            }
            // Looks up whether the services behind this hash are already stored locally
            boolean isHashKnown = false;
            // The hash counts as known only when the hashservices table has a row whose hash is
            // not empty. A missing provider registry or provider, or a failed query, leaves it
            // unknown. The cursor is always closed.
            ProviderManager registry = Providers.get();
            if (registry != null) {
                DatabaseHelper provider = registry.getProvider(HashServicesProvider.class).get();
                if (provider != null) {
                    Cursor cursor = null;
                    try {
                        cursor = provider.database.query("hashservices", new String[]{"hash"},
                                "hash=?", new String[]{hashString}, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            isHashKnown = !NameUtils.isEmpty(cursor.getString(0));
                        }
                    } catch (Exception e) {
                        WhisperLog.error("AndroidHashServicesProvider", "Fail to query database", e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {
                    WhisperLog.debug("DiscoveryStore", "hash service provider doesn't exist", null);
                }
            }
            // With a complete record and the same hash, the device is returned only if the
            // sequence also matches and the store has the device. Otherwise the record is replaced
            // and keeps status 3. For example, a complete record with hash H and sequence 4,
            // announced again with H and sequence 5, is replaced with status 3.
            if (existingComplete && isHashSame) {
                StringBuilder builder;
                String message;
                if (!isExactRecordKnown) {
                    builder = new StringBuilder(prefix);
                    message = " Known record, different sequence.";
                } else {
                    String deviceId;
                    synchronized (newRecord) {
                        deviceId = newRecord.uuid;
                    }
                    DeviceInfo device = this.discoveryStore.getDevice(deviceId, false);
                    if (device != null) {
                        WhisperLog.debug(TAG, prefix + " Known record, in DiscoveryStore.", null);
                        return device;
                    }
                    builder = new StringBuilder(prefix);
                    message = " Known record, not in DiscoveryStore.";
                }
                WhisperLog.debug(TAG, builder.append(message).toString(), null);
                this.recordCache.replaceRecord(existingRecord, newRecord);
            } else {
                // An incomplete record or a changed hash is replaced too, and gets status 2 only
                // when the new hash is already stored locally.
                WhisperLog.debug(TAG, prefix + " Known record, complete=" + existingComplete + " sameHash=" + isHashSame, null);
                this.recordCache.replaceRecord(existingRecord, newRecord);
                if (isHashKnown) {
                    status = 2;
                }
            }
            // The status goes on the new record, which is the one processServiceResolved finds by
            // name.
            newRecord.status = status;
        } else {
            WhisperLog.debug(TAG, prefix + " Unknown record.", null);
            // Unknown records start at status 3, so their first resolution does a full service
            // exchange.
            newRecord.status = 3;
            RecordMap cache = this.recordCache;
            synchronized (cache) {
                Map records = (Map) cache.target;
                String key;
                synchronized (newRecord) {
                    key = newRecord.name;
                }
                records.put(key, newRecord);
            }
        }
        // Null tells JmdnsServiceListener to ask JmDNS to resolve the service.
        return null;
    }

    /**
     * Needs a cache record for the event's name to finish; without one it only logs. Either parse
     * block setting its result to null ends in the failure log at the bottom.
     */
    public final void processServiceResolved(ServiceEvent event) {
        String serviceName = event.getName();
        ServiceInfo serviceInfo = event.getInfo();
        // The cached record may be null; the parser exposes it as parser.record and the TXT
        // entries as parser.txtRecord.
        ServiceInfoParser parser = new ServiceInfoParser(serviceInfo, this.recordCache.getRecord(serviceName));
        DeviceInfo device;
        // Only the first IPv4 address is used. With no IPv4 address the device stays null.
        if (serviceInfo.getInet4Addresses() != null && parser.serviceInfo.getInet4Addresses().length != 0) {
            Route route = new Route();
            route.setIpv4(parser.serviceInfo.getInet4Addresses()[0].getHostAddress());
            route.setUnsecurePort(parser.serviceInfo.getPort());
            HashMap txtRecord = parser.txtRecord;
            MdnsRecord record = parser.record;
            parseDevice:
            {
                // A missing or empty TXT record, or a "dpv" value that cannot be parsed, falls
                // back to -1 and rejects the device.
                if ((txtRecord != null && !txtRecord.isEmpty() ? ServiceInfoParser.parseInt(-1, (String) txtRecord.get("dpv")) : -1) == -1) {
                    WhisperLog.error("AndroidMdnsUtil", "no discovery version found, return", null);
                    device = null;
                    break parseDevice;
                }
                device = new DeviceInfo();
                // The uuid comes from TXT key "u" and falls back to the uuid parsed from the
                // service name.
                String uuid = (String) txtRecord.get("u");
                if (NameUtils.isEmpty(uuid)) {
                    if (record == null) {
                        WhisperLog.error("AndroidMdnsUtil", "Unable to create UUID for Device from TXT record.", null);
                        device = null;
                        break parseDevice;
                    }
                    synchronized (record) {
                        uuid = record.uuid;
                    }
                    if (NameUtils.isEmpty(uuid)) {
                        WhisperLog.error("AndroidMdnsUtil", "Unable to create UUID for Device from Avahi service name.", null);
                        device = null;
                        break parseDevice;
                    }
                }
                device.uuid = uuid;
                String deviceUuid = device.uuid;
                // A device claiming the local device's uuid is rejected.
                if (!NameUtils.isEmpty(deviceUuid) && deviceUuid.equals(DeviceUtils.getLocalDevice().uuid)) {
                    WhisperLog.error("AndroidMdnsUtil", "Unable to populate device with the same UUID as local device", null);
                    device = null;
                    break parseDevice;
                }
                String name = (String) txtRecord.get("n");
                // With no "n" entry, the friendly name falls back to the uuid.
                device.friendlyName = NameUtils.isEmpty(name) ? device.uuid : name;
                device.setDeviceType(ServiceInfoParser.parseInt(0, (String) txtRecord.get("t")));
                device.accountHint = (String) txtRecord.get("at");
                device.cdsId = (String) txtRecord.get("c");
                device.familyHint = (String) txtRecord.get("fy");
                if (txtRecord.containsKey("pv")) {
                    device.setExtProtocolVersion(ServiceInfoParser.parseInt(0, (String) txtRecord.get("pv")));
                }
                if (NameUtils.isEmpty("inet")) {
                    WhisperLog.error("AndroidMdnsUtil", "Unable to create route for Device: " + device.uuid, null);
                    device = null;
                    break parseDevice;
                }
                // "sp" must be positive and differ from the service port. Port 8080 with sp 8443
                // is accepted; sp 8080 or a missing sp (which gives -1) is rejected.
                int securePort = ServiceInfoParser.parseInt(-1, (String) txtRecord.get("sp"));
                if (securePort > 0 && securePort != route.unsecurePort) {
                    route.setSecurePort(securePort);
                    // The route is stored under "inet", the same channel name passed to
                    // exchangeServices below.
                    device.putRoute(route, "inet");
                    DeviceUtils.putAddresses(device, (String) txtRecord.get("ad"));
                } else {
                    WhisperLog.error("AndroidMdnsUtil", "Unable to find secure port for Device: " + device.uuid, null);
                    device = null;
                }
            }
        } else {
            WhisperLog.debug("AndroidMdnsUtil", "No ipv4 address", null);
            device = null;
        }
        // The description is parsed from the same TXT entries and record as the device.
        HashMap descriptionTxt = parser.txtRecord;
        MdnsRecord descriptionRecord = parser.record;
        Description description;
        parseDescription:
        {
            if ((descriptionTxt != null && !descriptionTxt.isEmpty() ? ServiceInfoParser.parseInt(-1, (String) descriptionTxt.get("dpv")) : -1) == -1) {
                WhisperLog.error("AndroidMdnsUtil", "no discovery version found, return", null);
                description = null;
                break parseDescription;
            }
            description = new Description();
            // The sid comes from TXT key "i" and falls back to the record's service id; only the
            // one fixed sid below is accepted.
            String sid = (String) descriptionTxt.get("i");
            if (NameUtils.isEmpty(sid)) {
                if (descriptionRecord == null) {
                    WhisperLog.error("AndroidMdnsUtil", "Unable to get sid for Description.", null);
                    description = null;
                    break parseDescription;
                }
                synchronized (descriptionRecord) {
                    sid = descriptionRecord.serviceId;
                }
                if (NameUtils.isEmpty(sid)) {
                    WhisperLog.error("AndroidMdnsUtil", "Unable to get sid for Description", null);
                    description = null;
                    break parseDescription;
                }
            }
            description.sid = sid;
            if (!"amzn.dmgr".equals(description.sid)) {
                WhisperLog.info("AndroidMdnsUtil", "Rejecting Description, expected only DeviceManager service", null);
                description = null;
                break parseDescription;
            }
            String message;
            // Each setFlags index marks a field as set: 0 access level, 1 security, 2 flags, 3
            // version, 4 min supported version. Any HIDDEN, PROTECTED or LOCAL bit in "a" rejects
            // the description.
            int accessLevel = description.accessLevel = ServiceInfoParser.parseInt(0, (String) descriptionTxt.get("a"));
            description.setFlags[0] = true;
            if ((accessLevel & (AccessLevel.HIDDEN.value | AccessLevel.PROTECTED.value | AccessLevel.LOCAL.value)) != 0) {
                message = "Rejecting DeviceManager description, needs to be publicly accessible.";
            } else {
                short version = description.version = (short) ServiceInfoParser.parseInt(0, (String) descriptionTxt.get("v"));
                description.setFlags[3] = true;
                // The peer must report a version of at least 2 and a minimum supported version of
                // at most 2. Missing values parse as 0, so a missing "v" rejects and a missing
                // "mv" accepts; v=3 with mv=2 passes, while mv=3 is rejected.
                if (version < 2) {
                    message = "Other DeviceManager version is too low to use this version of DeviceManager";
                } else {
                    description.security = ServiceInfoParser.parseInt(0, (String) descriptionTxt.get("s"));
                    description.setFlags[1] = true;
                    description.flags = ServiceInfoParser.parseInt(0, (String) descriptionTxt.get("f"));
                    description.setFlags[2] = true;
                    short minSupportedVersion = description.minSupportedVersion = (short) ServiceInfoParser.parseInt(0, (String) descriptionTxt.get("mv"));
                    description.setFlags[4] = true;
                    if (minSupportedVersion <= 2) {
                        description.friendlyName = (String) descriptionTxt.get("sn");
                        break parseDescription;
                    }
                    message = "Other DeviceManager requires higher version, ignoring service";
                }
            }
            // Every rejection in the checks above ends here, with the chosen message and a null
            // description.
            WhisperLog.error("AndroidMdnsUtil", message, null);
            description = null;
        }
        if (device != null && description != null) {
            MdnsRecord record = this.recordCache.getRecord(serviceName);
            if (record == null) {
                WhisperLog.warn(TAG, "Cannot find the record. Service Name: " + serviceName, null);
            } else {
                DeviceServices result;
                // Status 3 means a full exchange. Any other status tries a sync by the record's
                // hash first and falls back to exchange when that sync returns null.
                if (record.status == 3) {
                    WhisperLog.info(TAG, "Device info only or hash unknown, exchange services", null);
                    result = DiscoveryUtil.exchangeServices(device, this.discoveryHost, "inet", this.config, this.discoveryStore);
                } else {
                    WhisperLog.info(TAG, "Services found with known hash", null);
                    String hash;
                    synchronized (record) {
                        hash = record.hash;
                    }
                    result = DiscoveryUtil.syncServicesByHash(device, hash, this.discoveryStore, this.discoveryHost, this.config, true);
                    if (result == null) {
                        result = DiscoveryUtil.exchangeServices(device, this.discoveryHost, "inet", this.config, this.discoveryStore);
                    }
                }
                // With a null result the record stays incomplete, so a later resolved event
                // resolves it again.
                if (result != null) {
                    synchronized (record) {
                        record.completed = true;
                    }
                    List services = result.services;
                    if (services == null) {
                        WhisperLog.error("DiscoveryStore", "Invalid input null services, can't sort", null);
                    } else {
                        // Sorting puts the lists in a fixed order before they are compared with
                        // the previous result below.
                        Collections.sort(services, DiscoveryStore.SERVICE_COMPARATOR);
                    }
                    // The first result for a uuid has no previous value, so it always notifies.
                    DeviceServices previous = (DeviceServices) this.discoveredServices.put(result.device.uuid, result);
                    // Only notify when the device or its services actually changed
                    if (previous == null || !previous.device.isEqualTo(result.device)
                            || (previous.services == null ? result.services != null : !previous.services.equals(result.services))) {
                        this.discoveryHost.deviceServicesFound(this.config, result);
                    }
                }
                // Status becomes 1 whether or not services were obtained.
                record.status = 1;
                this.config.refresh();
            }
            return;
        }
        // Reached when the device or the description was rejected.
        WhisperLog.error(TAG, "Failed to populate device or description", null);
    }
}
