package remote;

/**
 * Remote set-up of an account feature; its handler holds the account token.
 */
public final class RemoteSetup {
    public Object handler;

    public interface Handler {
        String getToken();
    }
}
