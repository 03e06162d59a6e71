/*
 * Runnable that ends a discovery search. When the manager is ready, it detaches the service
 * listener, tells the registrar's explorer callbacks that the search for the configured service
 * name is complete, and then passes a stop callback to the registrar; if the manager is not ready,
 * it only logs.
 */
package app.jmdns;

import connection.WhisperLog;
import discovery.DiscoverableStopCallback;
import discovery.DiscoveryManager2;
import discovery.ManagedService;
import discovery.RegistrarService;

public final class StopSearchTask implements Runnable {
  public final JmdnsManager manager;

  @Override
  public void run() {
    final JmdnsManager localManager = this.manager;
    if (!localManager.ready) {
      WhisperLog.error(
          "JmdnsManager", "Out of Order stopSearch call. This should not happen", null);
    } else {
      JmdnsManager.ServiceManager serviceManager = localManager.serviceManager;
      // A failure while removing the listener is logged and does not prevent the completion
      // notices below.
      try {
        if (serviceManager.registeredServiceType != null) {
          serviceManager.jmdns.removeServiceListener(
              serviceManager.registeredServiceType, serviceManager.holder);
          serviceManager.registeredServiceType = null;
        }
      } catch (Exception e) {
        WhisperLog.error("JmdnsManager", "failed removing service listener", e);
      }
      DiscoveryManager2 discovery = serviceManager.discovery;
      ManagedService config = serviceManager.config;
      DiscoveryManager2 discoveryManager2 = (DiscoveryManager2) discovery;
      RegistrarService registrarService = discoveryManager2.registrar;
      // The search-complete notice goes out first; then a DiscoverableStopCallback built from the
      // same config is handed to notifyCallbacks.
      registrarService.explorerCallbacks.onSearchComplete(config.getServiceName());
      DiscoverableStopCallback stopCallback = new DiscoverableStopCallback(config);
      registrarService.notifyCallbacks(stopCallback);
    }
  }

  public StopSearchTask(JmdnsManager manager) {
    this.manager = manager;
  }
}
