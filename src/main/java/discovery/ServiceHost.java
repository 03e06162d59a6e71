package discovery;

/**
 * The host a managed service is initialized with; the discovery manager is one.
 */
public interface ServiceHost {
}
