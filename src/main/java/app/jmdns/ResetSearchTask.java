package app.jmdns;

import android.support.v4.media.e_2;

import connection.WhisperLog;
import util.StringUtils;
import cymeren.model.Device;

public final class ResetSearchTask implements Runnable {
    public final Device device;
    public final JmdnsManager manager;

    public ResetSearchTask(JmdnsManager jmdnsManager, Device device) {
        this.manager = jmdnsManager;
        this.device = device;
    }

    @Override
    public final void run() {
        JmdnsManager service = this.manager;
        if (!service.started) {
            WhisperLog.error("JmdnsManager", "Out of Order resetSearch call. This should not happen", null);
            return;
        }
        JmdnsManager.State state = service.state;
        Device newHint = this.device;
        if (!StringUtils.equalsSafe(state.lastDevice.accountHint, newHint.accountHint)) {
            WhisperLog.debug("JmdnsManager", e_2.b("resetSearch(): account hint was=").append(state.lastDevice.accountHint).append(" now=").append(newHint.accountHint).append(" last search=").append(state.lastSearchTime).toString(), null);
            state.search();
        }
    }
}
