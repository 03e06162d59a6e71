/*
 * Runnable that shuts JmDNS down when the manager is ready. It unregisters services, closes JmDNS,
 * releases the multicast lock, reports lost devices, then clears the shared references and state
 * and sets ready to false. A failure to unregister or close is logged and does not stop the rest
 * of the shutdown.
 */
package app.jmdns;

import java.io.IOException;

import connection.WhisperLog;
import discovery.DiscoveryUtil;

public final class StopTask implements Runnable {
    public final JmdnsManager manager;

    public StopTask(JmdnsManager service) {
        this.manager = service;
    }

    @Override
    public final void run() {
        JmdnsManager service = this.manager;
        if (!service.ready) {
            WhisperLog.info("JmdnsManager", "Ignoring stop, already stopped.", null);
            return;
        }
        JmdnsManager.ServiceManager state = service.serviceManager;
        state.lastDevice = null;
        state.searchTarget = null;
        try {
            // Any exception is caught so that close still runs.
            state.jmdns.unregisterAllServices();
        } catch (Exception e) {
            WhisperLog.error("JmdnsManager", "failed unregistering service", e);
        }
        try {
            WhisperLog.info("JmdnsManager", "Stopping JMDNS", null);
            state.jmdns.close();
        } catch (IOException e) {
            WhisperLog.error("JmdnsManager", "Failed to stop JMDNS", e);
            WhisperLog.recordTimer(null, "JMDNS_STOP_FAILURE", WhisperLog.LogSink.TimerEvent.COUNTER, 1.0d);
        } finally {
            // The multicast lock is released even when close fails.
            state.releaseMulticastLock();
        }
        // Runs before discovery and networkInfo are nulled below, since it takes them as
        // arguments.
        DiscoveryUtil.handleLostDevices(state.config, state.discovery, state.networkInfo);
        state.unsubscribe();
        state.jmdns = null;
        state.discovery = null;
        state.snapshotSource = null;
        state.networkInfo = null;
        state.clearState();
        this.manager.ready = false;
    }
}
