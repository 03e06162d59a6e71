/*
 * Runnable that starts JmDNS once: later runs while ready are ignored. It stores the discovery
 * host, its store and the registry on the shared ServiceManager state, and creates the service
 * listener if none exists. It then takes a Wi-Fi multicast lock, creates JmDNS on the local host
 * address, searches and registers the local description. ready turns true only when all of this
 * succeeds. On an IOException it closes any created JmDNS, releases the lock and counts a start
 * failure.
 */
package app.jmdns;

import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.InetAddress;

import connection.DeviceUtils;
import connection.WhisperLog;
import discovery.DiscoveryManager2;
import discovery.DiscoveryStore;
import javax.jmdns.JmDNS;
import cymeren.model.DeviceRegistry;

public final class StartTask implements Runnable {
    public final DeviceRegistry config;
    public final DiscoveryManager2 discoveryHost;
    public final JmdnsManager manager;

    public StartTask(JmdnsManager jmdnsManager, DiscoveryManager2 discoveryHost, DeviceRegistry config) {
        this.manager = jmdnsManager;
        this.discoveryHost = discoveryHost;
        this.config = config;
    }

    @Override
    public final void run() {
        JmdnsManager service = this.manager;
        if (service.ready) {
            WhisperLog.info("JmdnsManager", "Ignoring start, already started.", null);
            return;
        }
        JmdnsManager.ServiceManager state = service.serviceManager;
        DiscoveryManager2 host = this.discoveryHost;
        DiscoveryStore discoveryStore = host.store;
        DeviceRegistry registry = this.config;
        state.discovery = host;
        state.snapshotSource = discoveryStore;
        state.networkInfo = registry;
        WhisperLog.info("JmdnsManager", "Starting JMDNS", null);
        // An existing listener is reused, so its record cache and state carry over to this start.
        if (state.holder == null) {
            WhisperLog.info("JmdnsManager", "Fresh start, creating JmdnsServiceListener", null);
            state.holder = new JmdnsServiceListener(state.config, state.owner, state.discovery);
        }
        boolean started;
        JmDNS jmdns = null;
        try {
            WifiManager.MulticastLock multicastLock = state.multicastLock;
            // Android needs a held multicast lock for the app to receive multicast packets; it is
            // acquired only when not already held.
            if (multicastLock == null || !multicastLock.isHeld()) {
                state.multicastLock = ((WifiManager) state.context.getSystemService("wifi")).createMulticastLock("WP JMDNS Explorer");
                state.multicastLock.acquire();
                WhisperLog.debug("JmdnsManager", "Multicast Lock acquired", null);
            }
            // A local host name that cannot be resolved throws UnknownHostException, an
            // IOException, so it takes the failure path.
            jmdns = JmDNS.create(InetAddress.getByName(DeviceUtils.getLocalHost()));
            state.jmdns = jmdns;
            state.search();
            state.createOrResetService(DeviceUtils.getLocalDescription());
            started = true;
        } catch (IOException e) {
            WhisperLog.error("JmdnsManager", "Failed to initialize JMDNS", e);
            if (jmdns != null) {
                try {
                    jmdns.close();
                } catch (IOException closeError) {
                    WhisperLog.error("JmdnsManager", "Failed to close JMDNS", closeError);
                }
            }
            state.releaseMulticastLock();
            WhisperLog.recordTimer(null, "JMDNS_START_FAILURE", WhisperLog.LogSink.TimerEvent.COUNTER, 1.0d);
            started = false;
        }
        // SearchTask, ResolveServiceTask, ResetSearchTask and StopTask all check this flag before
        // acting.
        service.ready = started;
    }
}
