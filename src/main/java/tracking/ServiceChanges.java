package tracking;

import java.util.HashSet;
import java.util.Set;

import cymeren.model.Description;

/**
 * Pending changes to a device's service list: ids of services to remove and services added.
 */
public final class ServiceChanges {
    public final Set<String> removedIds = new HashSet<String>();
    public final Set<Description> added = new HashSet<Description>();
}
