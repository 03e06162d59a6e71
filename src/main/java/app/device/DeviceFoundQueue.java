/*
 * Holds the shared state behind device-found handling: a blocking queue of uuid/channel keys
 * awaiting verification, a per-key throttle map, the throttle window and the executor that runs
 * the checks. The found dispatcher reads all of these. collectChannelKeys turns a device list into
 * the kind of key set this queue carries.
 */
package app.device;

import connection.DeviceUtils;
import connection.TaskExecutor;
import discovery.DiscoveryManager2;
import cymeren.model.DeviceInfo;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class DeviceFoundQueue {
    public static final long SHORT_TIMEOUT_MS;
    public static final long MEDIUM_TIMEOUT_MS;
    public static final long LONG_TIMEOUT_MS;
    public final DiscoveryManager2 deviceRegistry;
    public final DeviceLostQueue lostQueue;
    public final TaskExecutor verifier;
    public final LinkedBlockingQueue<DeviceChannelKey> queue;
    public final ConcurrentHashMap<DeviceChannelKey, Throttle> pending;
    public final long timeout;
    public DeviceFoundDispatcher dispatcher;
    /** How long a stop waits for the dispatcher thread, and then for the verifier's tasks to end. */
    public static final long JOIN_TIMEOUT = 2000L;
    /** How long a stop lets the verifier's running tasks finish before interrupting them. */
    public static final long SHUTDOWN_TIMEOUT = 5000L;

    static {
        TimeUnit unit = TimeUnit.SECONDS;
        SHORT_TIMEOUT_MS = unit.toMillis(2L);
        MEDIUM_TIMEOUT_MS = unit.toMillis(5L);
        LONG_TIMEOUT_MS = unit.toMillis(30L);
    }

    /**
     * Skips local devices and devices with no routes, and drops the wfd channel from every other
     * device. Duplicates collapse because keys compare by uuid and channel, e.g. a remote device
     * with cloud and wfd routes yields the single key (uuid, cloud).
     */
    public static HashSet collectChannelKeys(List devices) {
        HashSet keys = new HashSet();
        for (DeviceInfo device : (List<DeviceInfo>) devices) {
            if (DeviceUtils.isLocalDevice(device) || device.getRouteCount() == 0) {
                continue;
            }
            for (String channel : device.routes.keySet()) {
                if ("wfd".equals(channel)) {
                    continue;
                }
                keys.add(new DeviceChannelKey(device.uuid, channel));
            }
        }
        return keys;
    }

    public DeviceFoundQueue(DiscoveryManager2 deviceRegistry, DeviceLostQueue lostQueue) {
        // The throttle window is fixed at LONG_TIMEOUT_MS, 30000 ms.
        long timeout = LONG_TIMEOUT_MS;
        this.queue = new LinkedBlockingQueue();
        this.pending = new ConcurrentHashMap();
        this.timeout = timeout;
        this.deviceRegistry = deviceRegistry;
        this.lostQueue = lostQueue;
        this.verifier = new TaskExecutor("DeviceFoundVerifier");
    }
}
