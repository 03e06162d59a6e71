/*
 * A time gate that refuses acquisition until its interval has passed since construction, and then
 * allows every call.
 */
package app.device;

public final class Throttle {
    public final long interval;
    public long lastTime;

    public Throttle(long interval) {
        if (interval < 0) {
            throw new IllegalArgumentException("Invalid timestamp=" + interval);
        }
        this.interval = interval;
        this.lastTime = System.currentTimeMillis();
    }

    /**
     * lastTime never moves forward on success, so with interval 30000, calls at 10 s return false
     * and calls at 31 s return true. If the clock goes backwards, lastTime is reset to now and
     * that call succeeds.
     */
    public synchronized boolean tryAcquire() {
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - this.lastTime;
        boolean isNegative = elapsed < 0;
        if (isNegative) {
            this.lastTime = currentTime;
        }
        long delta = currentTime - this.lastTime;
        if (!isNegative && delta <= this.interval) {
            return false;
        }
        return true;
    }
}
