/*
 * Runs a server's stop handling on whichever thread executes this task, passing the grace period
 * and shutdown timeout fixed at construction to GalroRex.onServerStopped.
 */
package galrorex;

/** Finishes a server's stop off the caller's thread. */
public final class StopTask implements Runnable {
    private final GalroRex server;
    private final long gracePeriodMs;
    private final long shutdownTimeoutMs;

    public StopTask(GalroRex server, long gracePeriodMs, long shutdownTimeoutMs) {
        this.server = server;
        this.gracePeriodMs = gracePeriodMs;
        this.shutdownTimeoutMs = shutdownTimeoutMs;
    }

    @Override
    public void run() {
        server.onServerStopped(gracePeriodMs, shutdownTimeoutMs);
    }
}
