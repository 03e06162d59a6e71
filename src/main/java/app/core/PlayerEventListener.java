/*
 * Callback set for player state changes: playback flags, repeat and shuffle modes, errors,
 * parameters, tracks, loading, timeline, media items, position jumps, seeks, volume, cues, audio
 * session and surface size. Each change has its own method.
 */
package app.core;

public interface PlayerEventListener {
    void onPlayWhenReadyChanged(boolean playWhenReady);

    void onRepeatModeChanged(int repeatMode);

    void onShuffleModeChanged(boolean shuffleModeEnabled);

    void onPlayerError(PlaybackError error);

    void onPlaybackParametersChanged(PlaybackSettings playbackParameters);

    void onTracksChanged(TrackGroupInfo trackGroups);

    void onIsLoadingChanged(boolean isLoading);

    void onTimelineChanged(TimelineInfo timeline);

    void onMediaItemChanged(MediaItemInfo mediaItem);

    void onPositionDiscontinuity(int reason, PlaybackPosition oldPosition, PlaybackPosition newPosition);

    void onStateChanged(int state, boolean isPlaying);

    void onMediaItemTransition(MediaEntry mediaItem, int reason);

    void onSeekProcessed(int state, int position);

    void onTrackSelectionChanged(PlayerUpdate trackSelections);

    void onVolumeChanged(float volume);

    void onCuesChanged(PlayerUpdate cueGroup);

    /**
     * Deprecated but keeps the same parameters as onStateChanged; implementers must still provide
     * it, since the interface gives no default body.
     */
    @Deprecated
    void onLegacyStateChanged(int state, boolean isPlaying);

    void onAudioSessionChanged(int audioSessionId);

    void onSurfaceSizeChanged(int zoomInSize);
}
