/*
 * Keeps MdnsRecords in a HashMap keyed by each record's full service name. Every method is
 * synchronized on this holder, so a lookup, a search and a replacement never interleave. Records
 * can be fetched by name, found by a linear scan on uuid and serviceId, or swapped by name.
 */
package app.jmdns;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import util.NameUtils;

public class RecordMap {

    /**
     * Set to a HashMap by the constructor; every method casts it back to Map on use.
     */
    public Object target;

    public RecordMap() {
        target = new HashMap<String, MdnsRecord>();
    }

    public final synchronized MdnsRecord getRecord(String key) {
        return (MdnsRecord) ((Map) this.target).get(key);
    }

    public final synchronized MdnsRecord findRecord(String serviceID, String uuid) {
        // An empty uuid or serviceID returns null without scanning. Otherwise the first record
        // matching both is returned, following the HashMap's unspecified iteration order.
        if (!NameUtils.isEmpty(uuid) && !NameUtils.isEmpty(serviceID)) {
            for (MdnsRecord mdnsRecord : (Collection<MdnsRecord>) ((Map) this.target).values()) {
                String uuid2;
                // Each field is read under the record's own lock.
                synchronized (mdnsRecord) {
                    uuid2 = mdnsRecord.uuid;
                }
                if (uuid.equals(uuid2)) {
                    String serviceID2;
                    synchronized (mdnsRecord) {
                        serviceID2 = mdnsRecord.serviceId;
                    }
                    if (serviceID.equals(serviceID2)) {
                        return mdnsRecord;
                    }
                }
            }
            return null;
        }
        return null;
    }

    public final synchronized void replaceRecord(MdnsRecord mdnsRecord, MdnsRecord mdnsRecord2) {
        String str;
        Map map = (Map) this.target;
        synchronized (mdnsRecord) {
            str = mdnsRecord.name;
        }
        // The old entry is removed under its name before the new one is put under its own name.
        // With different names, nothing stays under the old key; with equal names, the result is
        // an overwrite.
        map.remove(str);
        Map map2 = (Map) this.target;
        synchronized (mdnsRecord2) {
            str = mdnsRecord2.name;
        }
        map2.put(str, mdnsRecord2);
    }
}
