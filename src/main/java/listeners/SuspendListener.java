package listeners;

/** Told when the platform suspends. */
public interface SuspendListener {
}
