/*
 * Runnable that, once the owning manager is ready, empties the discovered-services map held by the
 * ServiceManager's listener; a run before that only logs an error.
 */
package app.jmdns;

import connection.WhisperLog;

public final class ClearCacheTask implements Runnable {
  public final JmdnsManager manager;

  @Override
  public void run() {
    final JmdnsManager localManager = this.manager;
    if (!localManager.ready) {
      WhisperLog.error(
          "JmdnsManager",
          "Out of Order clearCacheForDiscoveryManager2 call. This should not happen", null);
    } else {
      JmdnsManager.ServiceManager serviceManager = localManager.serviceManager;
      serviceManager.clearServiceCache();
    }
  }

  public ClearCacheTask(JmdnsManager manager) {
    this.manager = manager;
  }
}
