/*
 * Copies every text-record property of a resolved JmDNS service into a string map when built,
 * keeping the service and its record alongside. It also offers a lenient integer parse for values
 * read from that map.
 */
package parsing;

import java.util.Enumeration;
import java.util.HashMap;

import javax.jmdns.ServiceInfo;

import app.jmdns.MdnsRecord;

/**
 * The text record of a resolved mDNS service, read into a map, with the avahi record of its name.
 */
public final class ServiceInfoParser {
    public final ServiceInfo serviceInfo;
    public final MdnsRecord record;
    public final HashMap<String, String> txtRecord = new HashMap<>();

    public ServiceInfoParser(ServiceInfo serviceInfo, MdnsRecord record) {
        this.serviceInfo = serviceInfo;
        this.record = record;
        Enumeration<String> names = serviceInfo.getPropertyNames();
        while (names.hasMoreElements()) {
            String name = names.nextElement();
            txtRecord.put(name, serviceInfo.getPropertyString(name));
        }
    }

    /**
     * Returns fallback for a missing or non-numeric value: parseInt(80, null) and parseInt(80,
     * "x") give 80, while parseInt(80, "8009") gives 8009.
     */
    public static int parseInt(int fallback, String value) {
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
