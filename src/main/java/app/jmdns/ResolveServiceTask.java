/*
 * Runnable that asks the running JmDNS instance for the info of one named service of the given
 * type. It does nothing when the manager is not ready, and the subtype is only logged.
 */
package app.jmdns;

import connection.WhisperLog;

public final class ResolveServiceTask implements Runnable {
    public final JmdnsManager manager;
    public final String serviceName;
    public final String serviceType;
    public final String subType;

    public ResolveServiceTask(JmdnsManager service, String type, String name, String s) {
        this.manager = service;
        this.serviceType = type;
        this.serviceName = name;
        this.subType = s;
    }

    @Override
    public final void run() {
        JmdnsManager service = this.manager;
        if (service.ready) {
            JmdnsManager.ServiceManager state = service.serviceManager;
            String type = this.serviceType;
            String name = this.serviceName;
            String subtype = this.subType;
            WhisperLog.info("JmdnsManager", String.format("Requesting to resolve service Service Type: %s Service Name: %s Subtype: %s", type, name, subtype), null);
            state.jmdns.requestServiceInfo(type, name);
        }
    }
}
