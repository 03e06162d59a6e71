/*
 * Process-wide flag that the player classes set when playback pauses or starts.
 */
package player;

public final class PlaybackState {
    public static boolean paused = false;
}
