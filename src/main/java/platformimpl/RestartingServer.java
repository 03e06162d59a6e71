package platformimpl;

/** A server whose listeners are started again when one exits while the server runs. */
public interface RestartingServer {
}
