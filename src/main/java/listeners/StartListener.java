package listeners;

/** Told when the platform starts. */
public interface StartListener {
}
