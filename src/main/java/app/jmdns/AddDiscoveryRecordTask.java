/*
 * Runnable that hands one Description to the owning manager's ServiceManager for mDNS registration
 * or re-registration. It does this only once the manager's ready flag is true; otherwise it logs
 * an error and does nothing.
 */
package app.jmdns;

import connection.WhisperLog;
import cymeren.model.Description;

public final class AddDiscoveryRecordTask implements Runnable {
  public final JmdnsManager manager;

  public final Description description;

  @Override
  public void run() {
    final JmdnsManager localManager = this.manager;
    // ready is read once per run, so a task that runs before the flag is set is dropped, not
    // retried.
    if (!localManager.ready) {
      WhisperLog.error(
          "JmdnsManager", "Out of Order addDiscoveryRecord call. This should not happen", null);
    } else {
      JmdnsManager.ServiceManager serviceManager = localManager.serviceManager;
      serviceManager.createOrResetService(this.description);
    }
  }

  public AddDiscoveryRecordTask(JmdnsManager manager, Description description) {
    this.manager = manager;
    this.description = description;
  }
}
