/*
 * Background thread that takes uuid/channel keys from the found queue, looks up each device,
 * rate-limits repeats per key and hands each surviving key to the verifier executor as a route
 * check. When a check fails, the key's throttle is cleared and any pending lost-checks for the
 * pair are replaced with a fresh one, except on the cloud channel. Every service on that channel
 * is then told the device is lost. This thread and its tasks lock the owning queue object before
 * touching the throttle map or the lost queue.
 */
package app.device;

import connection.DeviceUtils;
import connection.TaskExecutor;
import connection.ThreadUtils;
import connection.WhisperLog;
import discovery.DiscoveryManager2;
import discovery.ManagedService;
import cymeren.model.DeviceInfo;

import java.util.HashSet;

public final class DeviceFoundDispatcher extends Thread {
    public final DeviceFoundQueue queue;
    public final DeviceLostQueue lostQueue;
    public final TaskExecutor verifier;
    public final DiscoveryManager2 deviceRegistry;

    public DeviceFoundDispatcher(DeviceFoundQueue queue, DeviceLostQueue lostQueue,
            TaskExecutor verifier, DiscoveryManager2 deviceRegistry) {
        super(ThreadUtils.threadGroup, "DeviceFoundTaskDispatcher");
        this.queue = queue;
        this.lostQueue = lostQueue;
        this.verifier = verifier;
        this.deviceRegistry = deviceRegistry;
    }

    @Override
    public final void run() {
        DeviceInfo device;
        while (true) {
            // The interrupt flag is checked once per pass; an interrupt during take() also ends
            // the loop, because key then stays null.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            DeviceFoundQueue deviceFoundQueue = this.queue;
            DeviceChannelKey key = null;

            try {
                key = (DeviceChannelKey) deviceFoundQueue.queue.take();
            } catch (InterruptedException interruptedException) {
                WhisperLog.debug("DeviceFoundVerifier", "Interrupted while waiting for next task", null);
            }

            if (key == null) {
                return;
            }
            device = null;
            String uuid = key.uuid;
            try {
                DiscoveryManager2 dm = this.deviceRegistry;
                // A failed lookup is logged and treated like an unknown device, so the key is
                // dropped without a check.
                device = dm.store.getDevice(uuid, true);
            } catch (RuntimeException exception) {
                WhisperLog.debug("DeviceFoundTaskDispatcher", "Can't get device with uuid, uuid=" + uuid, null);
            }

            if (device != null) {
                DeviceFoundQueue deviceFoundQueue1 = this.queue;
                boolean allowDispatch = true;
                // The first sighting of a key creates its throttle and dispatches at once. Later
                // sightings dispatch only when the throttle allows: with the 30000 ms timeout, a
                // repeat 10 s after the throttle was made is skipped and one at 31 s goes through.
                synchronized (deviceFoundQueue1) {
                    Throttle throttle = (Throttle) deviceFoundQueue1.pending.get(key);
                    if (throttle == null) {
                        deviceFoundQueue1.pending.put(key, new Throttle(deviceFoundQueue1.timeout));
                    } else {
                        allowDispatch = throttle.tryAcquire();
                    }
                }

                if (allowDispatch) {
                    TaskExecutor executor = this.verifier;
                    boolean initialized;
                    // Tasks are submitted only while the executor reports itself initialized;
                    // otherwise the key is dropped without a check.
                    synchronized (executor) {
                        initialized = executor.initialized;
                    }
                    if (initialized) {
                        DeviceFoundTask task = new DeviceFoundTask(device, key.channel);
                        this.verifier.executeTask(task);
                    }
                }
            }
        }
    }

    /**
     * One route check for a found device on one channel, run on the verifier executor.
     */
    public final class DeviceFoundTask extends TaskExecutor.Task2 {
        public final DeviceInfo device;
        public final String channel;

        public DeviceFoundTask(DeviceInfo device, String channel) {
            this.device = device;
            this.channel = channel;
        }

        @Override
        public final void runTask() {
            DeviceInfo deviceInfo = this.device;
            String ch = this.channel;
            boolean isCloud = "cloud".equals(ch);
            // The cloud channel gets 20000 as its verifyRoute limit and every other channel gets
            // 15000.
            boolean connected = DeviceUtils.verifyRoute(deviceInfo, ch, isCloud ? 20000 : 15000);

            StringBuilder builder = new StringBuilder("device=");
            builder.append(DeviceUtils.describe(this.device));
            builder.append(", channel=");
            builder.append(ch);
            builder.append(", success=");
            builder.append(connected);
            WhisperLog.debug("DeviceFoundTaskDispatcher", builder.toString(), null);

            String uuid = this.device.uuid;
            if (!connected) {
                DeviceFoundQueue deviceFoundQueue = DeviceFoundDispatcher.this.queue;
                synchronized (deviceFoundQueue) {
                    // Dropping the throttle lets the next sighting of this pair dispatch at once
                    // instead of waiting out the window.
                    deviceFoundQueue.pending.remove(new DeviceChannelKey(uuid, ch));
                }

                DeviceLostQueue lostQueue = DeviceFoundDispatcher.this.lostQueue;
                synchronized (lostQueue) {
                    // Older checks for the pair are removed before the new one is added, so this
                    // path does not stack duplicates. The new entry has multiplier 1, so with the
                    // one-minute base delay it comes due 60 s from now.
                    lostQueue.removePending(uuid, ch);
                    // Cloud routes get no follow-up lost-check.
                    if (!"cloud".equals(ch)) {
                        ConfirmEntry entry = new ConfirmEntry(1, lostQueue.delay, uuid, ch);
                        lostQueue.queue.add(entry);
                    }
                }

                DeviceFoundDispatcher dispatcher2 = DeviceFoundDispatcher.this;
                DeviceInfo device2 = this.device;
                String ch2 = this.channel;
                // Every service registered for the channel is notified, even though only this one
                // route failed.
                for (ManagedService service : (HashSet<ManagedService>) DiscoveryManager2.servicesForChannel(ch2)) {
                    dispatcher2.deviceRegistry.notifyDeviceLost(service, device2);
                }
            }
        }
    }
}
