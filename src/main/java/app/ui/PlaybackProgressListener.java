/*
 * Playback update listener that ignores every position and duration pair the custom player
 * reports.
 */
package app.ui;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

public final class PlaybackProgressListener implements CustomExoPlayer.OnPlaybackUpdateListener {
    @Override
    public final void onPlaybackUpdate(long j, long j2) {
    }
}
