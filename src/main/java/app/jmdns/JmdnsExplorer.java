/*
 * Adapts the discovery host's lifecycle calls to one lazily created JmdnsManager. Most lifecycle
 * methods wrap that manager in a task object and post it to the main thread through ThreadUtils
 * under a short label, so callers never drive the manager directly. initialize stores the host and
 * registrar and then calls start, which passes both to StartTask, so they are set before the first
 * start that initialize triggers. Network events go to start or stop according to the wifiEth
 * flag. Both start and stop check the enabled flag first.
 */
package app.jmdns;

import android.content.Context;

import discovery.DiscoverableCompleteCallback;
import discovery.DiscoveryManager2;
import discovery.ManagedService;
import discovery.RegistrarService;
import discovery.ServiceHost;

import connection.ConnectionPrefs;
import connection.DeviceUtils;
import connection.ThreadUtils;
import connection.WhisperLog;

import platform.PlatformManager;

import cymeren.model.Description;
import cymeren.model.DeviceRegistry;

/**
 * Explorer that discovers services over mDNS, handing the work to a {@link JmdnsManager}.
 */
public final class JmdnsExplorer implements ManagedService {

    /**
     * Holds the host cast from the ServiceHost given to initialize; onError reads its registrar,
     * so onError depends on initialize having run first.
     */
    public volatile DiscoveryManager2 listener;
    public volatile DeviceRegistry resolver;

    public JmdnsManager manager;
    public final Context context;
    /**
     * Checked by start and stop. The constructor and this initializer both set it true, and no
     * code shown here clears it.
     */
    public volatile boolean enabled = true;

    public JmdnsExplorer(Context context) {
        this.context = context;
        // Asks the platform delegate about mDNS support before any manager exists; no result is
        // kept here.
        PlatformManager.getInstance().delegate.checkMdnsSupport();
        enabled = true;
    }

    @Override
    public void initialize(ServiceHost listener, RegistrarService resolver) {
        // The cast throws ClassCastException if the host is any other ServiceHost implementation.
        this.listener = (DiscoveryManager2) listener;
        this.resolver = resolver;
        // Starting right away means StartTask receives the listener and resolver that were just
        // stored.
        start();
    }

    public synchronized void clearCache() {
        JmdnsManager jmdnsManager = getManager();
        ThreadUtils.runOnMainThread(new ClearDiscoveredCacheTask(jmdnsManager), "JmdnsManager_clrCache");
    }

    @Override
    public void reset() {
        JmdnsManager jmdnsExplorer = getManager();
        ThreadUtils.runOnMainThread(new ClearCacheTask(jmdnsExplorer), "JmdnsManager_clrCacheDM2");
    }

    @Override
    public void destroy() {
        // Do nothing.
    }

    @Override
    public void resume() {
        JmdnsManager jmdnsManager = getManager();
        ThreadUtils.runOnMainThread(new SearchTask(jmdnsManager), "JmdnsManager_srch");
    }

    @Override
    public void refresh() {
        JmdnsManager jmdnsManager = getManager();
        ThreadUtils.runOnMainThread(new StopSearchTask(jmdnsManager), "JmdnsManager_stopSrch");
    }

    @Override
    public void pause() {
        JmdnsManager jmdnsManager = getManager();
        // Posts two tasks in this order: reset the search with the local device, then add the
        // local description as a discovery record. Once the manager exists, getManager returns the
        // same instance both times.
        ThreadUtils.runOnMainThread(new ResetSearchTask(jmdnsManager, DeviceUtils.getLocalDevice()), "JmdnsManager_rstSrch");

        jmdnsManager = getManager();
        ThreadUtils.runOnMainThread(new AddDiscoveryRecordTask(jmdnsManager, DeviceUtils.getLocalDescription()), "JmdnsManager_addDR");
    }

    public synchronized void start() {
        if (enabled) {
            JmdnsManager jmdnsManager = getManager();
            ThreadUtils.runOnMainThread(new StartTask(jmdnsManager, listener, resolver), "JmdnsManager_start");
        } else {
            WhisperLog.debug("JmdnsExplorer", "JmdnsExplorer is not enabled. Skipping start", null);
        }
    }

    @Override
    public synchronized void stop() {
        if (enabled) {
            JmdnsManager jmdnsManager = getManager();
            ThreadUtils.runOnMainThread(new StopTask(jmdnsManager), "JmdnsManager_stop");
        } else {
            WhisperLog.debug("JmdnsExplorer", "JmdnsExplorer is not enabled - stop ignored.", null);
        }
    }

    /**
     * Creates the manager on first use; the method is synchronized so concurrent callers share one
     * instance instead of racing to build two.
     */
    public synchronized JmdnsManager getManager() {
        if (manager == null) {
            manager = new JmdnsManager(context, this);
        }

        return manager;
    }

    @Override
    public String getServiceId() {
        return "inet";
    }

    @Override
    public String getServiceName() {
        return "mdns";
    }

    @Override
    public void onEvent(ConnectionPrefs event) {
        WhisperLog.debug("JmdnsExplorer", "onNetworkEvent " + event.toString(), null);
        // When wifiEth is set, discovery is started; otherwise it is stopped.
        if(event.wifiEth){
            start();
        }else {
            stop();
        }
    }

    @Override
    public void onError() {
        RegistrarService registrar = listener.registrar;
        DiscoverableCompleteCallback callback = new DiscoverableCompleteCallback(this);
        Description description = RegistrarService.registrarDescription;
        // Notifies the registrar's callbacks with a completion callback bound to this explorer.
        registrar.notifyCallbacks(callback);
    }
}
