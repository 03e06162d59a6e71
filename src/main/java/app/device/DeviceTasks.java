/*
 * Wires one lost queue and one found queue to the same registry. The found side gets the lost
 * queue so that failed checks can schedule lost-checks. running starts false and is volatile, so
 * other threads see changes to it without locking.
 */
package app.device;

import discovery.DiscoveryManager2;

public final class DeviceTasks {
    public DeviceLostQueue lostQueue;

    public DeviceFoundQueue foundQueue;

    public volatile boolean running;

    public DeviceTasks(DiscoveryManager2 registry) {
        DeviceLostQueue lostQueue = new DeviceLostQueue(registry);
        DeviceFoundQueue foundQueue = new DeviceFoundQueue(registry, lostQueue);
        this.lostQueue = lostQueue;
        this.foundQueue = foundQueue;
        this.running = false;
    }
}
