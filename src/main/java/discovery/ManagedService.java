/*
 * Contract for a hosted service: initialize receives its host and the registrar, the lifecycle
 * methods drive it, and onEvent passes in changed connection preferences.
 */
package discovery;

import connection.ConnectionPrefs;

/**
 * Lifecycle contract of a hosted service.
 */
public interface ManagedService {
    public abstract void initialize(ServiceHost connection, RegistrarService registry);

    public abstract void resume();

    public abstract void pause();

    public abstract void stop();

    public abstract void start();

    public abstract void refresh();

    public abstract void reset();

    public abstract void destroy();

    public abstract void onError();

    /**
     * Notifies the service of changed connection preferences.
     */
    public abstract void onEvent(ConnectionPrefs newState);

    /**
     * Id that the registrar callbacks report for this service, for example in discovery-complete
     * and search-complete events.
     */
    public abstract String getServiceId();

    public abstract String getServiceName();
}
