package app.jmdns;

import java.io.IOException;

import connection.WhisperLog;
import exchange.ServiceExchange;

public final class StopTask implements Runnable {
    public final JmdnsManager manager;

    public StopTask(JmdnsManager service) {
        this.manager = service;
    }

    @Override
    public final void run() {
        JmdnsManager service = this.manager;
        if (!service.started) {
            WhisperLog.info("JmdnsManager", "Ignoring stop, already stopped.", null);
            return;
        }
        JmdnsManager.State state = service.state;
        state.lastDevice = null;
        state.searchTarget = null;
        try {
            state.jmdnsClient.unregisterAllServices();
        } catch (Exception e) {
            WhisperLog.error("JmdnsManager", "failed unregistering service", e);
        }
        try {
            WhisperLog.info("JmdnsManager", "Stopping JMDNS", null);
            state.jmdnsClient.close();
        } catch (IOException e) {
            WhisperLog.error("JmdnsManager", "Failed to stop JMDNS", e);
            WhisperLog.recordTimer(null, "JMDNS_STOP_FAILURE", WhisperLog.LogSink.TimerEvent.COUNTER, 1.0d);
        } finally {
            state.releaseMulticastLock();
        }
        ServiceExchange.cleanup(state.config, state.discoveryHost, state.deviceRegistry);
        state.unsubscribe();
        state.jmdnsClient = null;
        state.discoveryHost = null;
        state.discoveryStore = null;
        state.deviceRegistry = null;
        state.clearState();
        this.manager.started = false;
    }
}
