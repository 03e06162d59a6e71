package listeners;

/** Told when the platform stops. */
public interface StopListener {
}
