package discovery;

/**
 * A managed service that only has to name itself, take its host and follow the connection
 * preferences: the other lifecycle calls do nothing unless a subclass overrides them.
 */
public abstract class AbstractManagedService implements ManagedService {
    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void start() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onError() {
    }
}
