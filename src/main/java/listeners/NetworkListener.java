package listeners;

/** Told when the platform network changes. */
public interface NetworkListener {
}
