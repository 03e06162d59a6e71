/*
 * Runnable that runs the shared search when the manager is ready and otherwise logs an
 * out-of-order call.
 */
package app.jmdns;

import connection.WhisperLog;

public final class SearchTask implements Runnable {
    public final JmdnsManager manager;

    public SearchTask(JmdnsManager service) {
        this.manager = service;
    }

    @Override
    public final void run() {
        JmdnsManager service = this.manager;
        if (service.ready) {
            service.serviceManager.search();
            return;
        }
        WhisperLog.error("JmdnsManager", "Out of Order search call. This should not happen", null);
    }
}
