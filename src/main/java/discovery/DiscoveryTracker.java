package discovery;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import cymeren.model.DeviceInfo;

/**
 * The discovery manager's view of the devices its explorers found, and the channels it tracks
 * them on. {@link #refresh()} drops the devices that have no route left on a tracked channel.
 * Changes to {@link #channels} are made under {@link #lock}.
 */
public final class DiscoveryTracker {
    public final Object lock = new Object();
    public final Set<String> channels = new HashSet<String>();
    public final DeviceCache deviceCache = new DeviceCache();

    public DiscoveryTracker() {
        channels.add("inet");
        channels.add("cloud");
    }

    /** The found devices by uuid; read and changed under its own {@link #lock}. */
    public static final class DeviceCache {
        public final Object lock = new Object();
        public final Map<String, Record> devices = new HashMap<String, Record>();

        /** A found device, as the explorer last reported it. */
        public static final class Record {
            public final DeviceInfo device;

            public Record(DeviceInfo device) {
                this.device = device;
            }
        }
    }

    /** Records the device as found; a later report of the same uuid replaces it. */
    public void deviceFound(DeviceInfo device) {
        synchronized (deviceCache.lock) {
            deviceCache.devices.put(device.uuid, new DeviceCache.Record(new DeviceInfo(device)));
        }
    }

    public void deviceLost(String uuid) {
        synchronized (deviceCache.lock) {
            deviceCache.devices.remove(uuid);
        }
    }

    /** Drops the devices with no route on any tracked channel. */
    public void refresh() {
        synchronized (lock) {
            synchronized (deviceCache.lock) {
                Iterator<DeviceCache.Record> iterator = deviceCache.devices.values().iterator();
                while (iterator.hasNext()) {
                    DeviceInfo device = iterator.next().device;
                    boolean tracked = false;
                    if (device.routes != null) {
                        for (String channel : device.routes.keySet()) {
                            if (channels.contains(channel)) {
                                tracked = true;
                            }
                        }
                    }
                    if (!tracked) {
                        iterator.remove();
                    }
                }
            }
        }
    }
}
