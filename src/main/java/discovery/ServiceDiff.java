/*
 * Accumulates service additions in a ServiceChanges and reports a dirty flag on each apply. The
 * constructor and applyServiceList both synchronize on the instance.
 */
package discovery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import cymeren.model.Description;
import tracking.ServiceChanges;

public final class ServiceDiff {
    public ServiceChanges diff;
    public boolean dirty;

    public ServiceDiff() {
        synchronized (this) {
            diff = new ServiceChanges();
            dirty = false;
        }
    }

    /**
     * Services whose id is still pending removal are kept; all others are recorded as added.
     */
    public synchronized boolean applyServiceList(ArrayList<Description> services) {
        Iterator<Description> iterator = services.iterator();
        while (iterator.hasNext()) {
            Description service = iterator.next();
            // A sid still pending removal means the service came back, so the pending removal is
            // cancelled instead of recording an add; e.g. removedIds {a} and list [a, b] leave
            // removedIds empty and add b.
            if (((Set) this.diff.removedIds).contains(service.sid)) {
                ((Set) this.diff.removedIds).remove(service.sid);
            } else {
                ((Set) this.diff.added).add(service);
            }
        }
        // The result comes from dirty alone, not from this batch: this method never sets it, so it
        // returns true once for each time dirty was set elsewhere, then clears it.
        if (this.dirty == true) {
            this.dirty = false;
            return true;
        }

        return false;
    }
}
