/*
 * Runnable that asks the registrar's discovery manager to search with a null first argument and a
 * refresh flag, which the only constructor sets to false.
 */
package discovery;

/**
 * Runs the registrar's active search, without forcing a refresh.
 */
public final class ActiveSearchTask implements Runnable {

    public final RegistrarService registrar;
    public final boolean forceRefresh;

    public ActiveSearchTask(RegistrarService registrarService) {
        this.registrar = registrarService;
        this.forceRefresh = false;
    }

    @Override
    public final void run() {
        registrar.discoveryManager.search(null, forceRefresh);
    }
}
