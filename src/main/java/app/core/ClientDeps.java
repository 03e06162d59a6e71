/*
 * Holds four dependencies, fixed at construction, that a client reads directly; each executor is
 * passed in as a BackgroundExecutor and stored as a TaskExecutor.
 */
package app.core;

public final class ClientDeps {

    public final TaskExecutor primaryStore;
    public final TaskExecutor secondaryStore;
    public final Config cache;
    public final Clock scheduler;

    public ClientDeps(BackgroundExecutor primaryStore, BackgroundExecutor secondaryStore, Config cache, Clock scheduler) {
        this.primaryStore = primaryStore;
        this.secondaryStore = secondaryStore;
        this.cache = cache;
        this.scheduler = scheduler;
    }

}
