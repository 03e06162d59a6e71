/*
 * Background thread that takes lost-checks from the delay queue as they come due and runs each one
 * on the verifier executor. A task rebuilds the device from the discovery store. If the device or
 * its route is gone, the pending checks for that pair are dropped; otherwise the route is probed.
 * A successful probe tells each service on the channel the device is found again, and a failed one
 * queues a retry with the multiplier doubled up to 4.
 */
package app.device;

import util.NameUtils;
import connection.DeviceUtils;
import connection.TaskExecutor;
import connection.ThreadUtils;
import connection.WhisperLog;
import discovery.DeviceServicesRecord;
import discovery.DiscoveryManager2;
import discovery.DiscoveryStore;
import discovery.ManagedService;
import cymeren.model.DeviceInfo;

import java.util.HashSet;
import java.util.Iterator;

public final class DeviceLostDispatcher extends Thread {
    public final DeviceLostQueue lostQueue;
    public final DiscoveryManager2 deviceRegistry;
    public final TaskExecutor verifier;

    public DeviceLostDispatcher(DeviceLostQueue lostQueue, DiscoveryManager2 deviceRegistry, TaskExecutor verifier) {
        super(ThreadUtils.threadGroup, "DeviceLostTaskDispatcher");
        this.lostQueue = lostQueue;
        this.deviceRegistry = deviceRegistry;
        this.verifier = verifier;
    }

    @Override
    public final void run() {
        ConfirmEntry entry;
        while (true) {
            // The interrupt flag is checked once per pass; an interrupt during take() sets entry
            // to null and also ends the loop.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            DeviceLostQueue deviceLostQueue = this.lostQueue;
            try {
                // take() blocks until the earliest entry's delay reaches zero.
                entry = deviceLostQueue.queue.take();
            } catch (InterruptedException interruptedException) {
                entry = null;
                WhisperLog.debug("DeviceLostVerifier", "Interrupted while waiting for next task", null);
            }
            if (entry == null) {
                return;
            }

            TaskExecutor taskExecutor = this.verifier;
            boolean initialized;
            synchronized (taskExecutor) {
                initialized = taskExecutor.initialized;
            }
            // Entries that come due while the executor is not initialized are discarded, not
            // re-queued.
            if (initialized) {
                DeviceLostTask lostTask = new DeviceLostTask(entry);
                this.verifier.executeTask(lostTask);
            }
        }
    }

    public final class DeviceLostTask extends TaskExecutor.Task2 {
        public final ConfirmEntry entry;

        public DeviceLostTask(ConfirmEntry entry) {
            this.entry = entry;
        }

        @Override
        public final void runTask() {
            String uuid = entry.uuid;
            String channel = entry.channel;
            DiscoveryStore store = lostQueue.deviceRegistry.store;

            DeviceInfo device = null;
            synchronized (store) {
                if (!NameUtils.isNullOrEmpty(uuid)) {
                    DeviceServicesRecord record = store.getEntry(uuid);
                    if (record != null) {
                        device = record.buildRecord();
                    }
                }
            }

            // A device counts as present only if it has at least one route and one of its routes
            // is for this entry's channel.
            if (device != null && device.getRouteCount() != 0 && device.routes.containsKey(channel)) {
                // keep device
            } else {
                device = null;
            }

            if (device == null) {
                DeviceLostQueue deviceLostQueue = lostQueue;
                // When the route is gone, every other queued check for the same pair is dropped,
                // and nothing is probed or notified.
                deviceLostQueue.removePending(uuid, channel);
            } else {
                DeviceLostDispatcher dispatcher = DeviceLostDispatcher.this;

                String testChannel = entry.channel;
                // Uses 30000 as the verifyRoute limit, more than the found-side checks get.
                boolean connected = DeviceUtils.verifyRoute(device, testChannel, 30000);

                StringBuilder builder = new StringBuilder("device=");
                builder.append(DeviceUtils.describe(device));
                builder.append(", channel=");
                builder.append(testChannel);
                builder.append(", success=");
                builder.append(connected);
                WhisperLog.debug("DeviceLostTaskDispatcher", builder.toString(), null);

                if (connected) {
                    DeviceLostDispatcher dispatcher2 = DeviceLostDispatcher.this;

                    // Recovery on this channel is reported to every service registered for it.
                    for (ManagedService service : (HashSet<ManagedService>) DiscoveryManager2.servicesForChannel(testChannel)) {
                        dispatcher2.deviceRegistry.notifyDeviceFound(service, device);
                    }
                } else {
                    DeviceLostQueue deviceLostQueue2 = dispatcher.lostQueue;
                    ConfirmEntry currentEntry = entry;
                    // The retry is built and queued under the lost queue's monitor, the same one
                    // that removePending and the found-side replacement hold, so these steps do
                    // not interleave.
                    synchronized (deviceLostQueue2) {
                        ConfirmEntry entryToQueue = null;
                        // The multiplier doubles on each failure: 1 becomes 2 and 2 becomes 4, but
                        // 4 becomes 8, which exceeds the cap, so the pair is not checked again.
                        // With the 60000 ms base, the retries come due 120 s and then 240 s after
                        // the failures that queued them.
                        int multiplier = currentEntry.multiplier * 2;
                        boolean maxOk = multiplier <= 4;
                        if (maxOk) {
                            entryToQueue = new ConfirmEntry(multiplier, currentEntry.interval, currentEntry.uuid, currentEntry.channel);
                        }
                        if (entryToQueue != null) {
                            String eqUuid = entryToQueue.uuid;
                            String eqChannel = entryToQueue.channel;
                            boolean found = false;
                            // The retry is skipped when an entry for the same uuid and channel is
                            // already queued, such as one added meanwhile by a found-side failure.
                            Iterator<ConfirmEntry> iterator = deviceLostQueue2.queue.iterator();
                            while (true) {
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                ConfirmEntry e = iterator.next();
                                if (e.uuid.equals(eqUuid)) {
                                    if (e.channel.equals(eqChannel)) {
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            if (!found) {
                                deviceLostQueue2.queue.add(entryToQueue);
                            }
                        }
                    }
                }
            }
        }
    }
}
