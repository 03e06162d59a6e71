package listeners;

/** Told when the platform configuration changes. */
public interface ConfigurationListener {
}
