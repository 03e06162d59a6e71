/*
 * Runnable that, once the owning manager is ready, wipes the listener's record cache and resolving
 * set plus the JmDNS internal cache; a run before that is logged and dropped.
 */
package app.jmdns;

import connection.WhisperLog;

public final class ClearDiscoveredCacheTask implements Runnable {
  public final JmdnsManager manager;

  @Override
  public void run() {
    final JmdnsManager localManager = this.manager;
    if (!localManager.ready) {
      WhisperLog.error(
          "JmdnsManager",
          "Out of Order clearDiscoveredCache call. This should not happen", null);
    } else {
      JmdnsManager.ServiceManager serviceManager = localManager.serviceManager;
      serviceManager.clearDiscoveredCache();
    }
  }

  public ClearDiscoveredCacheTask(JmdnsManager manager) {
    this.manager = manager;
  }
}
