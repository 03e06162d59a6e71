package app.jmdns;

import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.InetAddress;

import connection.LocalDevice;
import connection.WhisperLog;
import discovery.DiscoveryHost;
import discovery.DiscoveryHostImpl;
import discovery.DiscoveryStore;
import mdnsclient.JmDnsClient;
import network.NetworkAddresses;
import cymeren.model.DeviceRegistry;

public final class StartTask implements Runnable {
    public final DeviceRegistry config;
    public final DiscoveryHost discoveryHost;
    public final JmdnsManager manager;

    public StartTask(JmdnsManager jmdnsManager, DiscoveryHost discoveryHost, DeviceRegistry config) {
        this.manager = jmdnsManager;
        this.discoveryHost = discoveryHost;
        this.config = config;
    }

    @Override
    public final void run() {
        JmdnsManager service = this.manager;
        if (service.started) {
            WhisperLog.info("JmdnsManager", "Ignoring start, already started.", null);
            return;
        }
        JmdnsManager.State state = service.state;
        DiscoveryHost host = this.discoveryHost;
        DiscoveryStore discoveryStore = ((DiscoveryHostImpl) host).store;
        DeviceRegistry registry = this.config;
        state.discoveryHost = host;
        state.discoveryStore = discoveryStore;
        state.deviceRegistry = registry;
        WhisperLog.info("JmdnsManager", "Starting JMDNS", null);
        if (state.listener == null) {
            WhisperLog.info("JmdnsManager", "Fresh start, creating JmdnsServiceListener", null);
            state.listener = new JmdnsServiceListener(state.config, state.manager, state.discoveryHost);
        }
        boolean started;
        try {
            WifiManager.MulticastLock multicastLock = state.multicastLock;
            if (multicastLock == null || !multicastLock.isHeld()) {
                state.multicastLock = ((WifiManager) state.context.getSystemService("wifi")).createMulticastLock("WP JMDNS Explorer");
                state.multicastLock.acquire();
                WhisperLog.debug("JmdnsManager", "Multicast Lock acquired", null);
            }
            JmDnsClient jmdns = new JmDnsClient(InetAddress.getByName(NetworkAddresses.getLocalAddress()));
            state.jmdnsClient = jmdns;
            state.search();
            state.register(LocalDevice.getDevice());
            started = true;
        } catch (IOException e) {
            WhisperLog.error("JmdnsManager", "Failed to initialize JMDNS", e);
            state.releaseMulticastLock();
            WhisperLog.recordTimer(null, "JMDNS_START_FAILURE", WhisperLog.LogSink.TimerEvent.COUNTER, 1.0d);
            started = false;
        }
        service.started = started;
    }
}
