/*
 * A delayed-queue element naming a device uuid and channel that becomes due a multiple of a base
 * interval after it is built. The constructor checks its inputs and fixes the expiry time once.
 * getDelay counts down from that time against the wall clock, and compareTo orders entries by
 * expiry, so a DelayQueue hands out the earliest-due entry first.
 */
package app.device;

import util.NameUtils;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public final class ConfirmEntry implements Delayed {
    public final long interval;
    public final String uuid;
    public final String channel;
    public final int multiplier;
    public final long expiresAt;

    public ConfirmEntry(int multiplier, long interval, String uuid, String channel) {
        if (interval < 0) {
            throw new IllegalArgumentException("Invalid confirm interval, interval=" + interval);
        }
        // The cap is 4 and there is no lower bound; callers in this package pass 1, 2 or 4.
        boolean notExceeds = multiplier <= 4;
        if (!notExceeds) {
            throw new IllegalArgumentException("Input multiply factor exceeds maximum allowed multiple factor, factor=" + multiplier);
        }
        if (NameUtils.isNullOrEmpty(uuid)) {
            throw new IllegalArgumentException("Invalid input uuid, uuid=" + uuid);
        }
        if (NameUtils.isNullOrEmpty(channel)) {
            throw new IllegalArgumentException("Invalid input channel, channel=" + channel);
        }

        // Expiry is fixed here in wall-clock milliseconds, e.g. multiplier 2 with interval 60000
        // makes the entry due 120000 ms after construction.
        this.expiresAt = multiplier * interval + System.currentTimeMillis();
        this.multiplier = multiplier;
        this.interval = interval;
        this.uuid = uuid;
        this.channel = channel;
    }

    @Override
    public final int compareTo(Delayed delayed) {
        // Only other ConfirmEntry instances can be compared, so a DelayQueue holding only these
        // never reaches the exception.
        boolean isEntry = delayed instanceof ConfirmEntry;
        if (!isEntry) {
            throw new UnsupportedOperationException();
        }
        ConfirmEntry entry = (ConfirmEntry) delayed;
        Long thisTime = this.expiresAt;
        Long thatTime = entry.expiresAt;
        return thisTime.compareTo(thatTime);
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        long delta = this.expiresAt;
        // This goes negative once expiry has passed, which is what lets DelayQueue.take release
        // the entry.
        long millisDelta = delta - System.currentTimeMillis();
        return unit.convert(millisDelta, TimeUnit.MILLISECONDS);
    }
}
