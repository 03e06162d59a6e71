/*
 * Turns a colon-separated service name into a record of service id, uuid, hash and sequence, and
 * keeps the full name as well. parse throws only for an empty input. It returns null for the wrong
 * field count, an empty part, or a version outside 0 to 999999. RecordMap keys records by that
 * full name and searches them by uuid and service id.
 */
package app.jmdns;

import util.NameUtils;
import connection.WhisperLog;
import util.RandomSource;

import java.util.Random;

/**
 * An avahi service record. The service name format is 'serviceId:uuid:hash:version'.
 */
public final class MdnsRecord {
    public String serviceId;
    public String uuid;
    public String hash;
    /**
     * Holds the parsed fourth field; the constructor never sets the version field below, so it
     * keeps its default of 1.
     */
    public int sequence;
    public String name;

    public int version = 1;
    public boolean completed;
    public int status;

    public static MdnsRecord parse(String service) {
        if (NameUtils.isEmpty(service)) {
            throw new IllegalArgumentException("Invalid avahi service name=" + service);
        }
        // For example, "a:b:c:7" gives four fields and sequence 7. "a:b:c:7:x" returns null, and
        // so does "a:b:c:", because split drops the trailing empty string and leaves three fields.
        String[] fields = service.split(":");
        if (fields == null || fields.length != 4) {
            return null;
        }
        String versionString = fields[3];
        // A value of -1 marks an unparseable version. The range check below rejects it, so a bad
        // number is logged and then returns null.
        int version = -1;
        try {
            version = Integer.parseInt(versionString);
        } catch (NumberFormatException e) {
            WhisperLog.error("AndroidMdnsRecord", "Fail to parse version str=" + versionString, null);
        }
        String serviceId = fields[0];
        String uuid = fields[1];
        String hash = fields[2];
        if (NameUtils.isEmpty(serviceId) || NameUtils.isEmpty(uuid) || NameUtils.isEmpty(hash)) {
            return null;
        }
        Random random = RandomSource.random;
        // Accepts versions 0 through 999999 inclusive.
        if (version >= 1000000 || version < 0) {
            return null;
        }
        return new MdnsRecord(version, serviceId, uuid, hash, service);
    }

    public MdnsRecord(int version, String serviceId, String uuid, String hash, String service) {
        this.serviceId = serviceId;
        this.uuid = uuid;
        this.hash = hash;
        this.sequence = version;
        this.name = service;
    }

    /**
     * Synchronized on the record, the same monitor RecordMap holds while it reads uuid, serviceId
     * and name.
     */
    @Override
    public synchronized String toString() {
        return "avahi service name=" + name + " sid=" + serviceId + " uuid=" + uuid + " hash=" + hash + " sequence="
                + sequence + " completed=" + completed;
    }
}
