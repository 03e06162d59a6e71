/*
 * Shared paused flag, written by the cast notification receiver.
 */
package castcontrol;

public final class CastState {
    public static boolean isPaused;
}
