/*
 * Keeps listeners in a list guarded by its own lock and calls them on each settings change.
 * notifyChanged copies the list under that lock and then calls each listener outside it. A
 * listener may therefore call addListener while being notified, and one added then is first called
 * on the next notification.
 */
package settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners told when the remote settings change.
 */
public final class RemoteSettingsMonitor {
    public interface Listener {
        void onSettingsChanged();
    }

    public static final class ListenerEntry {
        public final Listener listener;

        public ListenerEntry(Listener listener) {
            this.listener = listener;
        }

        @Override
        public boolean equals(Object o) {
            // Entries compare by identity, so two listeners that are equal by equals still count
            // as separate entries; hashCode uses the identity hash to match.
            return o instanceof ListenerEntry && ((ListenerEntry) o).listener == listener;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(listener);
        }
    }

    public final String logPrefix = "RemoteSettings: ";
    public final List<ListenerEntry> listeners = new ArrayList<ListenerEntry>();

    public void addListener(Listener listener) {
        synchronized (listeners) {
            listeners.add(new ListenerEntry(listener));
        }
    }

    public void notifyChanged() {
        List<ListenerEntry> current;
        synchronized (listeners) {
            current = new ArrayList<ListenerEntry>(listeners);
        }
        for (ListenerEntry entry : current) {
            entry.listener.onSettingsChanged();
        }
    }

    public RemoteSettingsMonitor getMonitor() {
        return this;
    }
}
