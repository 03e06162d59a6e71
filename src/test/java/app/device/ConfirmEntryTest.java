/*
 * Checks that a DelayQueue of ConfirmEntry hands out only entries already due, soonest first. It
 * also checks that a first constructor argument of 8 is rejected and that a Throttle refuses calls
 * within its interval.
 */
package app.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.DelayQueue;

import org.junit.Test;

public class ConfirmEntryTest {

    @Test
    public void delayQueueHandsOutTheEntryThatFallsDueFirst() {
        DelayQueue<ConfirmEntry> queue = new DelayQueue<>();
        ConfirmEntry later = new ConfirmEntry(4, 60000, "uuid-1", "inet");
        ConfirmEntry sooner = new ConfirmEntry(1, 0, "uuid-2", "inet");
        queue.add(later);
        queue.add(sooner);
        assertSame(sooner, queue.poll());
        // The entry built with 60000 is not yet due, so poll returns null instead of waiting.
        assertSame(null, queue.poll());
    }

    @Test(expected = IllegalArgumentException.class)
    public void multiplierAboveFourIsRejected() {
        new ConfirmEntry(8, 60000, "uuid-1", "inet");
    }

    @Test
    public void throttleBlocksWithinItsInterval() throws InterruptedException {
        // A fresh throttle counts as inside its interval, so its first call is refused; a 5 ms
        // throttle allows one after 20 ms.
        assertFalse(new Throttle(60000).tryAcquire());
        Throttle shortThrottle = new Throttle(5);
        Thread.sleep(20);
        assertTrue(shortThrottle.tryAcquire());
    }
}
