/*
 * Runnable that, once the JmDNS manager is ready, starts a new search only when the account hint
 * of the given device differs from that of the last device searched with. Before start, it logs an
 * out-of-order call and does nothing.
 */
package app.jmdns;

import connection.WhisperLog;
import util.NameUtils;
import cymeren.model.DeviceInfo;

public final class ResetSearchTask implements Runnable {
    public final DeviceInfo device;
    public final JmdnsManager manager;

    public ResetSearchTask(JmdnsManager jmdnsManager, DeviceInfo device) {
        this.manager = jmdnsManager;
        this.device = device;
    }

    @Override
    public final void run() {
        JmdnsManager service = this.manager;
        if (!service.ready) {
            WhisperLog.error("JmdnsManager", "Out of Order resetSearch call. This should not happen", null);
            return;
        }
        JmdnsManager.ServiceManager state = service.serviceManager;
        DeviceInfo newHint = this.device;
        // An unchanged hint leaves the current search running.
        if (!NameUtils.safeEquals(state.lastDevice.accountHint, newHint.accountHint)) {
            WhisperLog.debug("JmdnsManager", new StringBuilder("resetSearch(): account hint was=").append(state.lastDevice.accountHint).append(" now=").append(newHint.accountHint).append(" last search=").append(state.lastSearchTime).toString(), null);
            state.search();
        }
    }
}
