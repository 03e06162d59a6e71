package search;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A service search filter as a listener hands it to the endpoint discovery service: a map of
 * string parameters. The service id, the account rules and the timed-search flag are read into
 * fields; the other parameters (such as "Channels") stay in params. Two filters are equal when
 * their maps are equal, so a filter is a registry key.
 */
public final class Filter {
    public static final String SERVICE_IDENTIFIER = "ServiceIdentifier";
    public static final String SAME_ACCOUNT = "SameAccount";
    public static final String LOCAL_ONLY = "LocalOnly";
    public static final String TIMED_SEARCH = "TimedSearch";
    public static final String CHANNELS = "Channels";

    /** Channels whose devices are not searched for actively; they only report what they know. */
    public static final List<String> PASSIVE_CHANNELS = Collections.unmodifiableList(Arrays.asList("cloud"));

    /** The map as the listener gave it; handed back to the listener with every result. */
    public final HashMap<String, String> filterMap;
    /** The parameters that are not read into fields. */
    public final Map<String, String> params;
    public final String serviceName;
    /** Only devices of the local device's account, or reached other than through the cloud. */
    public final Boolean localOnly;
    /** Only devices of the local device's account. */
    public final Boolean sameAccount;
    public final boolean timedSearch;

    public Filter(HashMap<String, String> filterMap) {
        this.filterMap = filterMap;
        this.params = new HashMap<String, String>(filterMap);
        this.serviceName = params.remove(SERVICE_IDENTIFIER);
        this.sameAccount = Boolean.valueOf(params.remove(SAME_ACCOUNT));
        this.localOnly = Boolean.valueOf(params.remove(LOCAL_ONLY));
        this.timedSearch = Boolean.parseBoolean(params.remove(TIMED_SEARCH));
    }

    public String getServiceName() {
        return serviceName;
    }

    /** Whether the listener asked for a search that ends with a refresh-complete call. */
    public boolean isTimedSearch() {
        return timedSearch;
    }

    /** The requested channels that are searched actively; empty when none is requested. */
    public List<String> getActiveTransports() {
        List<String> channels = parseChannels(params.get(CHANNELS));
        channels.removeAll(PASSIVE_CHANNELS);
        return channels;
    }

    /**
     * The channels of a comma-separated list, in order and without blanks; an empty, changeable
     * list for null or an empty string (which stand for all channels).
     */
    public static List<String> parseChannels(String channels) {
        List<String> result = new ArrayList<String>();
        if (channels == null) {
            return result;
        }
        for (String channel : channels.split(",")) {
            String trimmed = channel.trim();
            if (!trimmed.isEmpty() && !result.contains(trimmed)) {
                result.add(trimmed);
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Filter && filterMap.equals(((Filter) other).filterMap);
    }

    @Override
    public int hashCode() {
        return filterMap.hashCode();
    }

    @Override
    public String toString() {
        return "Filter" + filterMap;
    }
}
