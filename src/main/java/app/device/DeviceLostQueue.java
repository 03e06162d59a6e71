/*
 * Shared state for delayed lost-checks: a delay queue of ConfirmEntry items, the base delay their
 * due times are scaled from, and the executor that runs them. removePending synchronizes on the
 * instance. The dispatchers lock that same monitor before adding entries, so removal and insertion
 * do not interleave.
 */
package app.device;

import connection.TaskExecutor;
import discovery.DiscoveryManager2;

import java.util.Iterator;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;

public final class DeviceLostQueue {
    public static final long SHORT_DELAY_MS;
    public static final long MEDIUM_DELAY_MS;
    public static final long LONG_DELAY_MS;
    public final DelayQueue<ConfirmEntry> queue;
    public final TaskExecutor verifier;
    public final DiscoveryManager2 deviceRegistry;
    public final long delay;
    public DeviceLostDispatcher dispatcher;
    /** How long a stop waits for the dispatcher thread, and then for the verifier's tasks to end. */
    public static final long JOIN_TIMEOUT = 2000L;
    /** How long a stop lets the verifier's running tasks finish before interrupting them. */
    public static final long SHUTDOWN_TIMEOUT = 5000L;

    static {
        TimeUnit unit = TimeUnit.SECONDS;
        SHORT_DELAY_MS = unit.toMillis(2L);
        MEDIUM_DELAY_MS = unit.toMillis(5L);
        LONG_DELAY_MS = TimeUnit.MINUTES.toMillis(1L);
    }

    /**
     * Scans the whole queue and removes entries not yet due as well as due ones; a pair that is
     * not queued leaves the queue unchanged.
     */
    public synchronized void removePending(String uuid, String channel) {
        Iterator<ConfirmEntry> iterator = this.queue.iterator();
        while (iterator.hasNext()) {
            ConfirmEntry entry = iterator.next();
            boolean drop = false;
            if (entry.uuid.equals(uuid)) {
                if (entry.channel.equals(channel)) {
                    drop = true;
                }
            }
            if (drop) {
                iterator.remove();
            }
        }
    }

    public DeviceLostQueue(DiscoveryManager2 deviceRegistry) {
        // The base delay is one minute, and each entry comes due its multiplier times this after
        // creation.
        long delay = LONG_DELAY_MS;
        this.deviceRegistry = deviceRegistry;
        this.delay = delay;
        this.queue = new DelayQueue();
        this.verifier = new TaskExecutor("DeviceLostVerifier");
    }
}
