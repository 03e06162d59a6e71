/*
 * A FrameLayout that builds its own video player UI in onFinishInflate and plays one video at a
 * time through an ExoPlayer it rebuilds for every playVideo call. Playback can be a local file
 * decrypted with a stored key and IV, or an http stream. Either kind can carry DRM, side-loaded
 * subtitles and IMA ads. A local ad view can also play before content. The expected order is
 * inflation, then initPlayer, then optionally initCastContext, then playVideo. From there,
 * playerListener, the IMA ad events and the cast session callbacks move shared flags such as
 * adMode, isBuffering and castSession. Those flags decide whether each control acts on the local
 * player or on the cast receiver.
 */
package com.my.tv.exoplayermodule.ui;

import adapter.TrackAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.bumptech.glide.Glide;
import com.google.common.base.Ascii;
import com.google.common.collect.ImmutableList;
import com.wwwurduflixcom.R;

import crypto.CipherConfig;
import crypto.CipherDataSourceFactory;

import datasource.DataSourceUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import listener.DefaultAdsLoaderProvider;
import listener.GestureListener;
import listener.PopupDismissListener;
import listener.SpeedPopupCancelListener;
import listener.SpeedPopupDismissListener;
import listener.SpeedSeekBarListener;
import listener.TrackPopupCancelListener;
import listener.TrackSelectCallback;

import app.model.SubtitleTrack;
import app.player.PlayerSource;

import model.TrackInfo;

import util.TimeUtils;

/**
 * Serves as its own click and seek-bar listener. onFinishInflate registers this on each control
 * button and on the seek bar, so every control action arrives through onClick or one of the three
 * SeekBar callbacks below.
 */
public class CustomExoPlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final int DEFAULT_VALUE = 0;

    public final Context context;

    public TextView durationText;
    public ImageView listButton;
    public ImageView pipButton;
    public LinearLayout nextButton;
    public ImaAdsLoader adsLoader;
    public LinearLayout infoButton;
    public ImageView downloadIcon;
    public CustomAdsClass localAdsView;
    public TextView mediaNameText;
    public TextView downloadText;
    public String videoTitle;
    public RelativeLayout playPauseParent;
    public TextView skipIntroButton;
    public String trackLabel;
    public int selectedIndex;
    public OnPlaybackUpdateListener playbackUpdateListener;
    public String adTagUrl;
    public String contentTitle;
    public OnSkipButtonListener skipButtonListener;
    public String adTagParams;
    public OnAdditionalButtonListener additionalButtonListener;
    public int adRequestType;
    public View adsContainer;
    /**
     * Duration in milliseconds that the fast-forward button uses as its upper clamp; the local
     * 30-second skips read this field and position rather than asking the player.
     */
    public long duration;
    /**
     * Local position in milliseconds from which fast forward and rewind step 30 seconds when no
     * cast session is driving playback.
     */
    public long position;
    /**
     * Maps a track-group index to the override the track selector holds for it. It is rebuilt from
     * scratch each time tracks are listed, so it reflects only the renderer examined last.
     */
    public SparseArray<DefaultTrackSelector.SelectionOverride> selectedTrackOverrides;
    public GoogleAdsClass googleAdsView;
    public List<SubtitleTrack> subtitleList;
    public LinearLayout subtitleButton;
    public ImageView audioTrackButton;
    public View nextVideoLayout;
    public FrameLayout watermarkLayout;
    public ImageView nextImage;
    public ImageView watermarkImage;
    public TextView nextNameText;
    public TextView nextCloseText;
    public PopupWindow popupWindow;
    public LinearLayout qualityButton;
    public ImageView shareLiveButton;
    public ImageView listLiveButton;
    public LinearLayout liveButtonsLayout;
    public PlayerView playerView;
    public ProgressBar progressBar;
    public View liveView;
    public TextView errorText;
    public Uri videoUri;
    /**
     * Supplies contentUrl, title, subtitle and imageUrl for the cast load request; loadCastMedia
     * returns without doing anything while this or videoUri is null.
     */
    public PlayerSource mediaMetadata;
    public Map<String, String> requestHeaders;
    public OnAdEventListener adEventListener;
    public OnCompleteListener completeListener;
    public ImageView adPlayPauseButton;
    /**
     * Created in initPlayer and passed to every builder afterwards, so the players, the track
     * popups and the ready-state track check all read the same selector.
     */
    public DefaultTrackSelector trackSelector;
    /**
     * Bandwidth meter built in initPlayer; playVideo attaches it as the transfer listener of the
     * file data source used for encrypted local sources.
     */
    public DefaultBandwidthMeter httpFactory;
    public LinearLayout videoNameLayout;
    public ExoPlayer player;
    public TextView videoNameText;
    /**
     * Builder for the next player. playVideo consumes it and replaces it straight away; while it
     * is null, initPlayer has not run and playVideo does nothing.
     */
    public ExoPlayer.Builder playerBuilder;
    public TextView seasonNumberText;
    public TextView episodeNumberText;
    public View controllerView;
    public LinearLayout liveNameLayout;
    public ImageView backButton;
    public ImageView nextLiveButton;
    public ViewGroup castButtonContainer;
    public View seasonEpisodeView;
    public ImageView playPauseButton;
    public CastContext castContext;
    public ImageView fastForwardButton;
    public NoOpListener castStateListener;
    public ImageView rewindButton;
    public MediaRouteButton mediaRouteButton;
    public ImageView fullscreenButton;
    public OnPlayerGestureListener gestureListener;
    public CastSession castSession;
    public OnPreparedListener preparedListener;
    public OnPlayPauseListener playPauseListener;
    public LinearLayout downloadButton;
    public LinearLayout seekbarLayout;
    public SeekBar seekBar;
    public TextView positionText;
    public LinearLayout shareButton;
    public LinearLayout videoSpeedButton;
    /**
     * Becomes true the first time the current video reaches the ready state, and playVideo resets
     * it. resumePlayback restarts playback only while it is true.
     */
    public boolean isBuffering = false;
    /**
     * Made with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the view. progressRunnable is posted to and removed from this handler.
     */
    public Handler handler = new Handler();
    public int lastState = -1;
    /**
     * True while the local ad view plays before content. It keeps the ready state from starting
     * progress updates and makes pausePlayback pause the ad's MediaPlayer instead of the content
     * icon.
     */
    public boolean adMode = false;
    /**
     * Set by playVideo and cleared on the first ready state outside ad mode and casting. The
     * audio-track check and onPrepared therefore run once per video, not on every rebuffer.
     */
    public boolean trackLoadPending = false;
    /**
     * Guards the ended state so onComplete fires once per video even if ENDED is reported again;
     * playVideo clears it for the next video.
     */
    public boolean ended = false;
    /**
     * A non-empty value makes buildMediaItem attach a DRM configuration that uses this string as
     * the license URI. playVideo overwrites it on every call.
     */
    public String drmLicenseUrl = "";
    /**
     * A whole number of seconds as a string. The skip-intro click parses it with Integer.parseInt,
     * which throws NumberFormatException for empty or non-numeric text.
     */
    public String skipSeconds = "";
    public boolean pipMode = false;
    /**
     * Kept apart from handler so that cancelling the controller auto-hide does not also remove
     * queued progress updates.
     */
    public Handler hideHandler = new Handler();
    public boolean autoHideController = true;
    public boolean nextVideoVisible = false;
    public OnNextVideoLayoutListener nextVideoListener = null;
    /**
     * Countdown for the next-video overlay, 90 by default; showNextVideo replaces it only with a
     * value made entirely of digits.
     */
    public int nextVideoCountdown = 90;
    public boolean nextVideoDismissed = false;
    public boolean liveVideo = false;
    /**
     * When true, every cast check in this class is bypassed and controls act on the local player
     * even while a session is connected.
     */
    public boolean forceStopCast = false;
    public boolean adPlaying = false;
    public final CastSessionListener sessionManagerListener = new CastSessionListener();
    /**
     * Last position in milliseconds reported by the cast receiver. The skip buttons step from it
     * while casting, and attachCastListeners seeks the local player to it.
     */
    public long playbackPosition = 0L;
    /**
     * Base64 IV and key (next field) used to decrypt non-http sources. Both must be non-empty,
     * otherwise playVideo builds no media source for such a URI.
     */
    public String ivBase64 = null;
    public String keyBase64 = null;
    public boolean pendingAd = false;

    /**
     * Added to each player that playVideo builds and removed in releasePlayer. From state changes
     * it drives the spinner, the play/pause icon, progress updates, the audio-track button and the
     * completion callback.
     */
    public final Player.Listener playerListener = new Player.Listener() {
        @Override
        public final void onPlaybackStateChanged(int state) {
            switch (state) {
                case 1: // idle
                    // Idle follows a stop or an error, so periodic progress updates are cancelled
                    // here.
                    handler.removeCallbacks(progressRunnable);
                    break;
                case 2: // buffering
                    // While a connected session is not forced off, the local spinner stays hidden
                    // because the receiver is the one playing.
                    if (!isCastConnected() || forceStopCast) {
                        progressBar.setVisibility(VISIBLE);
                    }
                    break;
                case 3: // ready
                    if (!isCastConnected() || forceStopCast) {
                        progressBar.setVisibility(VISIBLE);

                        // Records that the content has been ready at least once, which
                        // resumePlayback requires.
                        isBuffering = true;
                        progressBar.setVisibility(GONE);

                        if (!adMode) {
                            updatePlayPauseIcon();
                            // Removing before posting keeps at most one progress runnable queued;
                            // otherwise every return to ready, such as after each rebuffer, would
                            // add another loop.
                            handler.removeCallbacks(progressRunnable);
                            handler.post(progressRunnable);
                            if (trackLoadPending) {
                                trackLoadPending = false;
                                DefaultTrackSelector trackSelector = CustomExoPlayer.this.trackSelector;
                                selectedTrackOverrides = new SparseArray<>();
                                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();

                                // only the first audio renderer decides whether the audio track button is shown
                                boolean videoTrackAvailable = false;
                                if (mappedTrackInfo != null) {
                                    for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
                                        // trackType 2 matches renderer type 1, ExoPlayer's audio
                                        // track type. isTrackOfType rejects renderers that have no
                                        // track groups.
                                        if (isTrackOfType(mappedTrackInfo, rendererIndex, 2)) {

                                            List<TrackInfo> videoTrackInfoList = new ArrayList<>();
                                            TrackGroupArray videoTrackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);

                                            // Null when no track has been chosen by hand for this
                                            // renderer, which leaves selectedTrackOverrides empty
                                            // and no entry marked selected.
                                            DefaultTrackSelector.SelectionOverride override = trackSelector.getParameters().getSelectionOverride(rendererIndex, videoTrackGroups);

                                            for (int groupIndex = 0; groupIndex < videoTrackGroups.length; groupIndex++) {
                                                TrackGroup trackGroup = videoTrackGroups.get(groupIndex);
                                                if (override != null && override.groupIndex == groupIndex) {
                                                    selectedTrackOverrides.put(groupIndex, override);
                                                }
                                                Log.d("trackGroups123_groupIndex", String.valueOf(groupIndex));

                                                for (int videoTrackIndex = 0; videoTrackIndex < trackGroup.length; videoTrackIndex++) {
                                                    Log.d("trackGroups123_trackIndex", String.valueOf(videoTrackIndex));

                                                    TrackInfo videoTrackInfo = new TrackInfo();
                                                    videoTrackInfo.trackGroup = trackGroup;
                                                    videoTrackInfo.trackIndex = videoTrackIndex;
                                                    videoTrackInfo.groupIndex = groupIndex;
                                                    videoTrackInfo.name = new DefaultTrackNameProvider(getResources()).getTrackName(trackGroup.getFormat(videoTrackIndex));

                                                    if (selectedTrackOverrides != null) {
                                                        DefaultTrackSelector.SelectionOverride ovr = selectedTrackOverrides.get(groupIndex);
                                                        if (ovr != null && ovr.containsTrack(videoTrackIndex)) {
                                                            videoTrackInfo.selected = true;
                                                        }
                                                    }
                                                    // Tracks named empty or "unknown" in any letter case
                                                    // are dropped, so a renderer whose tracks all get
                                                    // such names counts as having no audio tracks.
                                                    if (!TextUtils.isEmpty(videoTrackInfo.name) && !videoTrackInfo.name.equalsIgnoreCase("unknown")) {
                                                        videoTrackInfoList.add(videoTrackInfo);
                                                    }
                                                }
                                            }
                                            if (videoTrackInfoList.size() > 0) {
                                                videoTrackAvailable = true;
                                            }
                                            break;
                                        }
                                    }
                                }
                                // The button shows when at least one named audio track exists. It
                                // is hidden when the mapping is null or no renderer matches.
                                if (videoTrackAvailable) {
                                    audioTrackButton.setVisibility(View.VISIBLE);
                                } else {
                                    audioTrackButton.setVisibility(View.GONE);
                                }
                                // Runs after the button is settled. When ad mode or casting skips
                                // this branch, trackLoadPending stays set, so the work happens on
                                // a later ready state instead.
                                if (preparedListener != null)
                                    preparedListener.onPrepared();
                            }
                        }
                    }
                    break;
                case 4: // ended
                    if (!ended) {
                        ended = true;
                        // Hides the up-next overlay before the caller is told that playback
                        // completed.
                        nextVideoLayout.setVisibility(GONE);
                        if (completeListener != null)
                            completeListener.onComplete();
                    }
                    break;
            }
        }

        @Override
        public final void onPlayerError(PlaybackException error) {
            // Playback errors only stop progress updates here; errorText is shown only by
            // playVideo's own exception handler.
            handler.removeCallbacks(progressRunnable);
        }
    };

    /**
     * Posted on hideHandler with a 5000 ms delay by the play/pause click and attachCastListeners;
     * onSessionStarted cancels it to keep the controller up while casting.
     */
    public ControlsHider hideControllerRunnable = new ControlsHider(this);

    /**
     * Installed as this view's touch listener at inflation and again after IMA ads end. It is
     * removed while an ad break pauses content, so touches go to the ad.
     */
    public GestureListener touchListener = new GestureListener() {
        @Override
        public final void onGesture(int action) {
            // no gesture callbacks are forwarded
        }
    };

    /**
     * Posted on handler when local content becomes ready, after an ad break, after a drag ends and
     * on cast hand-back. It is removed on idle, error, ad start, cast load and release.
     */
    public ProgressUpdater progressRunnable = new ProgressUpdater(this);

    /**
     * Called every 1000 ms once loadCastMedia registers it. Both values are milliseconds and are
     * cast to int, and the seek bar maximum follows the receiver's reported duration.
     */
    public RemoteMediaClient.ProgressListener castProgressListener = new RemoteMediaClient.ProgressListener() {
        @Override
        public final void onProgressUpdated(long position, long totalDuration) {
            playbackPosition = position;
            durationText.setText(TimeUtils.formatTime(totalDuration));
            positionText.setText(TimeUtils.formatTime(position));
            seekBar.setProgress((int) position);
            seekBar.setMax((int) totalDuration);
        }
    };

    /**
     * Receiver player state 2 (playing) shows the pause icon and 3 (paused) shows the play icon.
     * State 5 (loading) and any other value leave the icon unchanged.
     */
    public RemoteMediaClient.Callback castMediaListener = new RemoteMediaClient.Callback() {
        @Override
        public final void onStatusUpdated() {
            getCastRemoteMediaClient().getMediaStatus();
            getCastRemoteMediaClient().getPlayerState();
            int state = getCastRemoteMediaClient().getPlayerState();
            if (state != 5) {
                if (state == 2) {
                    playPauseButton.setImageResource(R.drawable.ic_pause_svg);
                } else if (state == 3) {
                    playPauseButton.setImageResource(R.drawable.ic_play_svg);
                }
            }
        }
    };

    /**
     * Only keeps the context; child views exist after onFinishInflate. The context must be an
     * Activity because initPlayer and onClick cast it to one.
     */
    public CustomExoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Builds one IMA loader on first use and reuses it until it is released. Each call binds it to
     * the current player, because playVideo makes a new ExoPlayer for every video.
     */
    private AdsLoader getCustomAdsLoader() {
        if (adsLoader == null) {
            Context applicationContext = context.getApplicationContext();
            AdEvent.AdEventListener adEventHandler = new AdEvent.AdEventListener() {
                @Override
                public final void onAdEvent(AdEvent adEvent) {
                    if (adEventListener != null)
                        adEventListener.onAdEvent2(adEvent);
                    // A LOG event is handled as the end of ads: the loader is released so the next
                    // request builds a fresh one, and touch handling returns to the player.
                    if (adEvent.getType().equals(AdEvent.AdEventType.LOG)) {
                        if (adsLoader != null) {
                            releaseAdsLoader();
                            adPlaying = false;
                            setOnTouchListener(touchListener);
                        }
                    } else if (adEvent.getType().equals(AdEvent.AdEventType.LOADED)) {
                        // Once an ad has loaded, the skip-intro button is hidden so it cannot sit
                        // over the ad.
                        skipIntroButton.setVisibility(GONE);
                    } else if (!adEvent.getType().equals(AdEvent.AdEventType.CLICKED)
                            && !adEvent.getType().equals(AdEvent.AdEventType.TAPPED)) {
                        if (adEvent.getType().equals(AdEvent.AdEventType.PAUSED)) {
                            updatePlayPauseIcon();
                        } else if (adEvent.getType().equals(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED)) {
                            // Content resumes after an ad break, so touches on this view and
                            // periodic progress updates come back.
                            adPlaying = false;
                            setOnTouchListener(touchListener);
                            handler.post(progressRunnable);
                        } else if (adEvent.getType().equals(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED)) {
                            // An ad break is starting. The controller and skip intro are hidden,
                            // touches on this view are turned off, and progress updates stop until
                            // content resumes.
                            adPlaying = true;
                            skipIntroButton.setVisibility(GONE);
                            controllerView.setVisibility(GONE);
                            setOnTouchListener(null);
                            handler.removeCallbacks(progressRunnable);
                        }
                    }
                }
            };
            // The ad preload timeout is 10 s and the VAST load timeout is 12 s; every ad event
            // goes through the handler above before the loader is built.
            adsLoader = new ImaAdsLoader.Builder(applicationContext)
                    .setAdPreloadTimeoutMs(10000L)
                    .setVastLoadTimeoutMs(12000)
                    .setAdEventListener(adEventHandler)
                    .build();
        }
        adsLoader.setPlayer(player);
        return adsLoader;
    }

    /**
     * Static access to the private lazy getter. playVideo passes this view to
     * DefaultAdsLoaderProvider, which can obtain the loader through this method.
     */
    public static AdsLoader adsLoaderOf(CustomExoPlayer playerView) {
        return playerView.getCustomAdsLoader();
    }

    // trackType: 1 = video (quality), 2 = audio, 3 = text (subtitles)
    public static boolean isTrackOfType(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int rendererIndex, int trackType) {
        // A renderer that has no track groups never matches, whatever its type.
        if (mappedTrackInfo.getTrackGroups(rendererIndex).length == 0) {
            return false;
        }
        int rendererType = mappedTrackInfo.getRendererType(rendererIndex);

        Log.d("trackGroups123_trackType", String.valueOf(rendererType));

        // Renderer types are ExoPlayer's C.TRACK_TYPE values (1 audio, 2 video, 3 text), so the
        // first two are swapped against the trackType codes. For example, rendererType 2 with
        // trackType 1 returns true for the quality popup.
        return (rendererType == 1 && trackType == 2) ||
                (rendererType == 2 && trackType == 1) ||
                (rendererType == 3 && trackType == 3);
    }

    /**
     * Builds the single item that playVideo plays. It always sets the URI, then adds DRM when
     * drmLicenseUrl is non-empty, subtitles when subtitleList has entries, and an ads
     * configuration when adsUrl is non-empty.
     */
    public final MediaItem buildMediaItem(Uri videoUri, String adsUrl) {
        MediaItem.Builder builder = new MediaItem.Builder();
        builder.setUri(videoUri);
        if (!TextUtils.isEmpty(drmLicenseUrl)) {
            // The scheme string is lowercased and matched against the three schemes ExoPlayer
            // defines. Any other string is parsed as a UUID, and a failed parse leaves drmUuid
            // null.
            String drmScheme = Ascii.toLowerCase("widevine");
            UUID drmUuid;
            switch (drmScheme) {
                case "playready":
                    drmUuid = C.PLAYREADY_UUID;
                    break;
                case "widevine":
                    drmUuid = C.WIDEVINE_UUID;
                    break;
                case "clearkey":
                    drmUuid = C.CLEARKEY_UUID;
                    break;
                default:
                    try {
                        drmUuid = UUID.fromString("widevine");
                    } catch (RuntimeException e) {
                        drmUuid = null;
                    }
                    break;
            }
            MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder(drmUuid);
            drmBuilder.setLicenseUri(drmLicenseUrl != null ? Uri.parse(drmLicenseUrl) : null);
            // Multi-session is switched off, so one DRM session covers the item.
            drmBuilder.setMultiSession(false);
            builder.setDrmConfiguration(drmBuilder.build());
        }
        if (subtitleList != null && subtitleList.size() > 0) {
            List<MediaItem.SubtitleConfiguration> subtitles = new ArrayList<>();
            // Each SubtitleTrack becomes a side-loaded subtitle with its own URI and MIME type.
            // These then appear as text tracks in the subtitle popup.
            for (int index = 0; index < subtitleList.size(); index++) {
                SubtitleTrack subtitleModel = subtitleList.get(index);
                subtitles.add(new MediaItem.SubtitleConfiguration.Builder(
                        Uri.parse(subtitleModel.url))
                        .setMimeType(subtitleModel.mimeType).build());
            }
            builder.setSubtitleConfigurations(ImmutableList.copyOf(subtitles));
        }

        if (!TextUtils.isEmpty(adsUrl)) {
            Uri adsUri = Uri.parse(adsUrl);
            // The media source factory passes this configuration to the loader returned by
            // DefaultAdsLoaderProvider, which is set up in playVideo.
            builder.setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(adsUri).build());
        }
        return builder.build();
    }

    /**
     * Wires the media route button and registers the cast listeners. If the shared CastContext
     * cannot be obtained, the method returns early, castContext stays null and no session listener
     * is added.
     */
    public final void initCastContext() {
        CastButtonFactory.setUpMediaRouteButton(context, mediaRouteButton);
        try {
            castContext = CastContext.getSharedInstance(context);
        } catch (RuntimeException e) {
            return;
        }
        castStateListener = new NoOpListener();
        castContext.addCastStateListener(castStateListener);
        castContext.getSessionManager();
        castContext.getSessionManager().addSessionManagerListener(sessionManagerListener, CastSession.class);

        // Picks up a session that was already connected when this runs; sessions that start later
        // arrive through sessionManagerListener.
        if (castSession == null) {
            castSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
        }
    }

    /**
     * Prepares the shared track selector and the first player builder. It needs playerView from
     * onFinishInflate and does nothing while that is null; playVideo depends on the builder made
     * here.
     */
    public final void initPlayer() {
        if (playerView != null) {
            // Sliding-window weight 2000, and the estimate is kept across network type changes.
            httpFactory = new DefaultBandwidthMeter.Builder(context).setSlidingWindowMaxWeight(2000)
                    .setResetOnNetworkTypeChange(false).build();
            String versionName = "?";
            try {
                String packageName = context.getPackageName();
                versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
            String release = Build.VERSION.RELEASE;
            // With versionName "1.0" and Android release "12" this reads "mediaPlayerSample/1.0
            // (Linux;Android 12) ExoPlayerLib/2.16.0"; versionName stays "?" if the package lookup
            // fails.
            String userAgent = "mediaPlayerSample/" + versionName + " (Linux;Android " + release + ") "
                    + "ExoPlayerLib/2.16.0";
            DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
            httpDataSourceFactory.setUserAgent(userAgent);
            context.getApplicationContext();
            trackSelector = new DefaultTrackSelector(context);
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context.getApplicationContext());
            // Extension renderers are off, so only the built-in and platform decoders are used.
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
            ExoPlayer.Builder builder = new ExoPlayer.Builder(context, renderersFactory);
            builder.setTrackSelector(trackSelector);
            this.playerBuilder = builder;
            // PlayerView's own controller is disabled because controllerView provides the
            // controls. FLAG_SECURE on the host Activity's window then blocks screenshots and
            // display on non-secure screens.
            playerView.setUseController(false);
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Lists the tracks of the first renderer matching trackType and shows them in a full-screen
     * popup; TrackSelectCallback gets the list, renderer index and groups to apply a choice.
     * Nothing is shown when mapped track info is null, which happens before tracks are known, or
     * when no renderer matches.
     */
    public final void showTrackPopup(DefaultTrackSelector trackSelector, int trackType, View anchorView) {
        // Rebuilt for every popup so it holds only this renderer's override; the selected state of
        // the Auto row below depends on it being empty when no override exists.
        selectedTrackOverrides = new SparseArray<>();
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();

        if (mappedTrackInfo == null) {
            return;
        }
        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
            if (isTrackOfType(mappedTrackInfo, rendererIndex, trackType)) {
                List<TrackInfo> trackInfoList = new ArrayList<>();

                TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);

                DefaultTrackSelector.SelectionOverride override = trackSelector.getParameters().getSelectionOverride(rendererIndex, trackGroups);

                for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                    TrackGroup group = trackGroups.get(groupIndex);
                    // An override names a single group, so at most one entry is stored, and only
                    // tracks inside that group can be marked selected.
                    if (override != null && override.groupIndex == groupIndex) {
                        selectedTrackOverrides.put(groupIndex, override);
                    }
                    Log.d("trackGroups123_groupIndex", String.valueOf(groupIndex));

                    for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                        Log.d("trackGroups123_trackIndex", String.valueOf(trackIndex));

                        TrackInfo trackInfo = new TrackInfo();
                        trackInfo.trackGroup = group;
                        trackInfo.trackIndex = trackIndex;
                        trackInfo.groupIndex = groupIndex;
                        trackInfo.name = new DefaultTrackNameProvider(getResources()).getTrackName(group.getFormat(trackIndex));

                        if (selectedTrackOverrides != null) {
                            DefaultTrackSelector.SelectionOverride ovr = selectedTrackOverrides.get(groupIndex);
                            if (ovr != null && ovr.containsTrack(trackIndex)) {
                                trackInfo.selected = true;
                            }
                        }
                        // The same filter as the ready-state check: empty or "unknown" names are
                        // left out of the list.
                        if (!TextUtils.isEmpty(trackInfo.name) && !trackInfo.name.equalsIgnoreCase("unknown")) {
                            trackInfoList.add(trackInfo);
                        }
                    }
                }

                // Add "Auto" option
                TrackInfo autoTrackInfo = new TrackInfo();
                autoTrackInfo.trackGroup = null;
                // Row 0 is a synthetic entry with group and track index -1, labelled Auto for
                // quality and audio and Disable for subtitles. With three named quality tracks and
                // no override, the list has four rows and row 0 is selected.
                if (trackType == 1 || trackType == 2) {
                    autoTrackInfo.name = context.getString(R.string.str_auto);
                } else if (trackType == 3) {
                    autoTrackInfo.name = context.getString(R.string.str_disable);
                }
                autoTrackInfo.groupIndex = -1;
                autoTrackInfo.trackIndex = -1;
                if (selectedTrackOverrides.size() == 0)
                    autoTrackInfo.selected = true;

                trackInfoList.add(0, autoTrackInfo);
                // Keeps only one popup open: a track or speed popup already showing is dismissed
                // before the new one is built.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                View layout = ((LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.layout_popup_exo, null);

                FrameLayout frameLayout = layout.findViewById(R.id.fl_popup);
                RecyclerView recyclerView = layout.findViewById(R.id.recycler_popup);
                TextView textView = layout.findViewById(R.id.text_quality);
                ImageView cancel = layout.findViewById(R.id.img_cancel);
                cancel.setOnClickListener(new TrackPopupCancelListener(this));
                if (trackType == 1) {
                    textView.setText(context.getString(R.string.str_quality));
                } else if (trackType == 2) {
                    textView.setText(context.getString(R.string.str_audio_tracks));
                } else {
                    textView.setText(context.getString(R.string.str_subtitles));
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                float widthInPixels = context.getResources().getDimension(R.dimen.popup_track_recycler_width);
                // The popup fills the screen and takes focus, so the back key and outside touches
                // go to it rather than to the player.
                popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                TrackAdapter trackAdapter = new TrackAdapter(context, trackInfoList,
                        new TrackSelectCallback(this, trackInfoList, rendererIndex, trackType, trackGroups));
                recyclerView.setAdapter(trackAdapter);
                // The anchor button stays highlighted until PopupDismissListener runs when the
                // popup closes.
                anchorView.setSelected(true);
                popupWindow.setOnDismissListener(new PopupDismissListener(anchorView));
                int itemHeight = (int) context.getResources().getDimension(R.dimen.popup_recycler_item_height);
                double totalListHeight = trackInfoList.size() + 2.5;
                int popupHeight = (int) (totalListHeight * itemHeight);
                if (popupWindow != null) {
                    context.getResources().getBoolean(R.bool.isTablet);
                    popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                }
                // Only the first matching renderer is listed; the loop ends here.
                return;
            }
        }
    }

    /**
     * Hands playback back from the receiver. It re-arms the 5-second auto-hide, seeks the local
     * player to the last receiver position, restarts progress updates, then drops the receiver
     * progress listener and status callback.
     */
    public final void attachCastListeners() {
        autoHideController = true;
        hideHandler.removeCallbacks(hideControllerRunnable);
        hideHandler.postDelayed(hideControllerRunnable, 5000L);
        if (player != null) {
            player.seekTo(playbackPosition);
            handler.post(progressRunnable);
        }
        if (castContext != null) {
            getCastRemoteMediaClient();
            if (getCastRemoteMediaClient() != null) {
                getCastRemoteMediaClient().removeProgressListener(castProgressListener);
                RemoteMediaClient remoteMediaClient = getCastRemoteMediaClient();
                if (castMediaListener != null) {
                    remoteMediaClient.unregisterCallback(castMediaListener);
                }
            }
        }
    }

    /**
     * Runs the hand-back above, then removes the state and session listeners added in
     * initCastContext and stops progress updates. After this, session starts and ends no longer
     * reach this view.
     */
    public final void detachCastListeners() {
        attachCastListeners();
        if (castStateListener != null && castContext != null) {
            castContext.removeCastStateListener(castStateListener);
        }
        if (castContext != null) {
            castContext.getSessionManager().removeSessionManagerListener(sessionManagerListener, CastSession.class);
        }
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * Pauses content, then either pauses the local ad when adMode is set or updates the icons.
     * Outside picture-in-picture the controller is shown afterwards.
     */
    public final void pausePlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
            if (localAdsView != null && adMode) {
                // startPaused is set before the prepared check, so it is recorded even when the
                // ad's MediaPlayer cannot be paused yet.
                localAdsView.startPaused = true;
                MediaPlayer mediaPlayer = localAdsView.mediaPlayer;
                if (mediaPlayer != null && localAdsView.prepared) {
                    mediaPlayer.pause();
                    localAdsView.playButton.setVisibility(View.VISIBLE);
                    localAdsView.handler.removeCallbacks(localAdsView.countdownTask);
                }
            } else {
                // During an IMA ad only the separate ad play button is hidden; the content
                // play/pause icon is left as it is.
                if (player.isPlayingAd()) {
                    adPlayPauseButton.setVisibility(View.GONE);
                } else {
                    updatePlayPauseIcon();
                }
            }

            if (!pipMode) {
                controllerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads the current video on the receiver at the local position. It needs videoUri,
     * mediaMetadata and castSession, and returns without changes if any is missing; local playback
     * is paused before the load so both do not play at once.
     */
    public final void loadCastMedia() {
        try {
            if (videoUri != null && mediaMetadata != null) {
                if (castSession == null) {
                    return;
                }
                pausePlayback();
                controllerView.setVisibility(VISIBLE);
                handler.removeCallbacks(progressRunnable);
                mediaMetadata.contentUrl = videoUri.toString();
                long loadPosition;
                long loadDuration;
                if (player != null) {
                    loadPosition = player.getCurrentPosition();
                    loadDuration = player.getDuration();
                    // getDuration reports C.TIME_UNSET, a negative value, while the duration is
                    // unknown, so it is clamped to 0 for the cast stream duration.
                    if (loadDuration < 0L) {
                        loadDuration = 0L;
                    }
                } else {
                    loadPosition = 0L;
                    loadDuration = 0L;
                }
                // Cast stream type 1 means buffered on-demand content; liveVideo switches it to 2,
                // live.
                int streamType = 1;
                MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                movieMetadata.putString(MediaMetadata.KEY_TITLE, mediaMetadata.title);
                movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, mediaMetadata.subtitle);
                if (mediaMetadata.imageUrl != null) {
                    movieMetadata.addImage(new WebImage(Uri.parse(mediaMetadata.imageUrl)));
                }

                if (liveVideo) {
                    streamType = 2;
                }
                String contentId = mediaMetadata.contentUrl;
                MediaInfo mediaInfo = new MediaInfo.Builder(contentId).setStreamType(streamType).setContentType("video/*")
                        .setMetadata(movieMetadata).setStreamDuration(loadDuration).build();
                RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                if (remoteMediaClient == null) {
                    return;
                }

                MediaLoadRequestData mediaLoadRequestData = new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo)
                        .setAutoplay(Boolean.TRUE).setCurrentTime(loadPosition).setPlaybackRate(1.0).build();
                // After the load, progress comes back every 1000 ms through castProgressListener,
                // and castMediaListener keeps the play/pause icon in step with the receiver.
                remoteMediaClient.load(mediaLoadRequestData);
                remoteMediaClient.addProgressListener(castProgressListener, 1000L);
                RemoteMediaClient.Callback mediaListener = castMediaListener;
                if (mediaListener != null) {
                    remoteMediaClient.registerCallback(mediaListener);
                }
            }
        } catch (Exception e) {
            // Any failure in the hand-off falls back to local playback, which resumes only if the
            // content had become ready.
            Log.e("CustomExoPlayer", "Cast media load failed", e);
            resumePlayback();
        }
    }

    /**
     * Nulling the field makes getCustomAdsLoader build a new loader on its next call.
     */
    public final void releaseAdsLoader() {
        ImaAdsLoader loader = adsLoader;
        if (loader != null) {
            loader.release();
            adsLoader = null;
        }
    }

    /**
     * playerListener is removed first so the states reported during stop and release do not reach
     * it. Afterwards the spinner shows and the controller hides until the next playVideo.
     */
    public final void releasePlayer() {
        if (player != null) {
            player.removeListener(playerListener);
            player.setPlayWhenReady(false);
            ExoPlayer stoppedPlayer = player;
            stoppedPlayer.stop();
            stoppedPlayer.clearMediaItems();
            stoppedPlayer.release();
            progressBar.setVisibility(VISIBLE);
            controllerView.setVisibility(GONE);
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Dispatches every control click by view id. Several branches tell additionalButtonListener
     * before acting, so the caller can react, for example by resetting its own timers.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public final void onClick(View view) {

        if (view.getId() == R.id.btn_compress_expand) {
            // The fullscreen button requests the opposite of the current orientation; the Activity
            // reconfigures and the layout follows.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ((Activity) context).setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                ((Activity) context).setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (view.getId() == R.id.btn_playPause) {
            if (player != null) {
                // While casting, play/pause goes to the receiver; the local icon changes later,
                // when castMediaListener sees the new receiver state.
                if (isCastConnected() && !forceStopCast) {
                    if (getCastRemoteMediaClient() != null) {
                        if (getCastRemoteMediaClient().isPlaying()) {
                            getCastRemoteMediaClient().pause();
                        } else {
                            getCastRemoteMediaClient().play();
                        }
                    }
                } else {
                    // Locally, playWhenReady is flipped and the listener gets the new value. If
                    // playback is now on, the controller toggles, and showing it arms a 5-second
                    // hide.
                    player.setPlayWhenReady(!player.getPlayWhenReady());
                    if (playPauseListener != null)
                        playPauseListener.onPlayPauseChanged(player.getPlayWhenReady());

                    updatePlayPauseIcon();
                    if (player.getPlayWhenReady()) {
                        if (controllerView.getVisibility() == VISIBLE) {
                            controllerView.setVisibility(GONE);
                        } else {
                            controllerView.setVisibility(VISIBLE);
                            hideHandler.removeCallbacks(hideControllerRunnable);
                            hideHandler.postDelayed(hideControllerRunnable, 5000L);
                        }
                    }
                }
            }
        } else if (view.getId() == R.id.btn_ad_playPause) {
            // The ad play button hides itself and resumes the player, which continues the paused
            // ad.
            adPlayPauseButton.setVisibility(GONE);
            if (player != null) {
                player.setPlayWhenReady(true);
            }

        } else if (view.getId() == R.id.btn_back) {
            // Back only leaves landscape; in portrait this branch does nothing.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ((Activity) context).setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        } else if (view.getId() == R.id.btn_fastForward) {

            if (additionalButtonListener != null) {
                additionalButtonListener.onAdditionalButtonClicked();
            }
            // Example: position 100000 ms with duration 120000 ms gives 130000, which the clamp
            // below lowers to 120000.
            long seekPosition = position + 30000L;
            if (isCastConnected() && !forceStopCast) {
                seekPosition = playbackPosition + 30000L;
            }

            if (seekPosition > duration)
                seekPosition = duration;

            if (isCastConnected() && !forceStopCast) {
                if (getCastRemoteMediaClient() != null)
                    getCastRemoteMediaClient().seek(new MediaSeekOptions.Builder().setPosition(seekPosition).build());
            } else {
                if (player != null) {
                    player.seekTo(seekPosition);
                }
            }
        } else if (view.getId() == R.id.btn_rewind) {
            if (additionalButtonListener != null) {
                additionalButtonListener.onAdditionalButtonClicked();
            }
            // Example: position 20000 ms gives -10000, which the clamp below raises to 0, the
            // start of the video.
            long seekPosition = position - 30000L;
            if (isCastConnected() && !forceStopCast) {
                seekPosition = playbackPosition - 30000L;
            }

            if (seekPosition <= 0L)
                seekPosition = 0L;

            if (isCastConnected() && !forceStopCast) {
                if (getCastRemoteMediaClient() != null)
                    getCastRemoteMediaClient().seek(new MediaSeekOptions.Builder().setPosition(seekPosition).build());
            } else {
                if (player != null) {
                    player.seekTo(seekPosition);
                }
            }

        } else if (view.getId() == R.id.btn_quality) {
            // The codes passed to showTrackPopup are 1 for quality (video), 3 for subtitles and 2
            // for audio, as isTrackOfType maps them.
            showTrackPopup(trackSelector, 1, view);
        } else if (view.getId() == R.id.btn_subtitle_track) {
            if (additionalButtonListener != null) {
                additionalButtonListener.onAdditionalButtonClicked();
            }
            showTrackPopup(trackSelector, 3, view);
        } else if (view.getId() == R.id.btn_audio_track) {
            if (additionalButtonListener != null) {
                additionalButtonListener.onAdditionalButtonClicked();
            }
            showTrackPopup(trackSelector, 2, view);
        } else if (view.getId() == R.id.btn_skip_intro) {
            if (player != null) {
                if (skipButtonListener != null)
                    skipButtonListener.onSkipClick();
                // Example: skipSeconds "85" seeks to 85000 ms; the listener is told before the
                // seek.
                player.seekTo(Integer.parseInt(skipSeconds) * 1000);
            }
        } else if (view.getId() == R.id.btn_video_speed && player != null) {
            if (additionalButtonListener != null) {
                additionalButtonListener.onAdditionalButtonClicked();
            }
            List<String> list = new ArrayList<>();
            list.add("0.5x");
            list.add("1.0x");
            list.add("1.5x");
            list.add("2.0x");
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            View layout = ((LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.layout_popup_video_speed, null);
            FrameLayout frameLayout = layout.findViewById(R.id.fl_popup);
            SeekBar seekBar = layout.findViewById(R.id.seekbar_popup);
            LinearLayout ll_normal = layout.findViewById(R.id.ll_normal_speed);
            TextView text_duration = layout.findViewById(R.id.text_1);
            TextView text_duration_125 = layout.findViewById(R.id.text_125);
            TextView text_duration_15 = layout.findViewById(R.id.text_15);
            TextView text_duration_75 = layout.findViewById(R.id.text_75);
            TextView text_duration_05 = layout.findViewById(R.id.text_05);
            ImageView cancel = layout.findViewById(R.id.img_cancel);
            cancel.setOnClickListener(new SpeedPopupCancelListener(this));
            // The seek-bar steps 1 to 5 stand for 0.5, 0.75, 1.0, 1.25 and 1.5x; the current
            // speed, such as 1.25, sets progress 4 and highlights its label. Any other speed
            // leaves nothing selected.
            if (player != null) {
                float speed = player.getPlaybackParameters().speed;
                if (speed == 0.5f) {
                    seekBar.setProgress(1);
                    text_duration_05.setSelected(true);
                } else if (speed == 0.75f) {
                    seekBar.setProgress(2);
                    text_duration_75.setSelected(true);
                } else if (speed == 1.0f) {
                    seekBar.setProgress(3);
                    text_duration.setSelected(true);
                } else if (speed == 1.25f) {
                    seekBar.setProgress(4);
                    text_duration_125.setSelected(true);
                } else if (speed == 1.5f) {
                    seekBar.setProgress(5);
                    text_duration_15.setSelected(true);
                }
            }
            seekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this, text_duration_05, text_duration_75, text_duration, text_duration_125, text_duration_15, ll_normal));
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // Opening the speed popup pauses playback. SpeedPopupDismissListener receives this
            // view and the button to handle the popup closing.
            pausePlayback();
            view.setSelected(true);
            popupWindow.setOnDismissListener(new SpeedPopupDismissListener(this, view));
            if (popupWindow != null)
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys are handled only while a session is connected; otherwise false returns the key to
        // the caller's own handling.
        if (isCastConnected()) {
            CastContext.getSharedInstance(context);
            if (super.dispatchKeyEvent(event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (isCastConnected() && !forceStopCast) {
            if (getCastRemoteMediaClient() != null) {
                RemoteMediaClient remoteMediaClient = getCastRemoteMediaClient();
                // Seek-bar progress is in milliseconds because castProgressListener sets it from
                // the receiver position.
                long progress = seekBar.getProgress();
                remoteMediaClient.seek(new MediaSeekOptions.Builder().setPosition(progress).build());
            }
        } else {
            // Progress updates restart before the local seek because onStartTrackingTouch removed
            // them for the drag.
            handler.post(progressRunnable);
            if (player != null) {
                player.seekTo(seekBar.getProgress());
            }
        }
    }

    /**
     * Builds and starts a fresh player for one video. The third argument is stored as
     * drmLicenseUrl, so a non-empty value turns on DRM in buildMediaItem. Any exception shows
     * errorText instead of being thrown.
     */
    public final void playVideo(Uri videoUri, String adsUrl, String contentTitle) {
        try {
            if (playerBuilder != null) {
                // Resets per-video state so the ready and ended handling and the overlays start
                // over for this video.
                isBuffering = false;
                trackLoadPending = true;
                ended = false;
                nextVideoDismissed = false;
                pendingAd = false;
                watermarkLayout.setVisibility(View.GONE);
                nextVideoLayout.setVisibility(GONE);
                this.drmLicenseUrl = contentTitle;
                this.videoUri = videoUri;
                requestHeaders = null;
                errorText.setVisibility(GONE);
                DefaultMediaSourceFactory mediaSource = null;
                // URIs whose text does not start with "http" are read as local files through a
                // decrypting data source; everything else uses DataSourceUtil's factory.
                if (!videoUri.toString().startsWith("http")) {
                    // non-http sources are encrypted and decrypted with the stored key and IV
                    if (!TextUtils.isEmpty(ivBase64) && !TextUtils.isEmpty(keyBase64)) {
                        new CipherConfig();

                        byte[] ivBytes = Base64.decode(ivBase64, Base64.DEFAULT);
                        byte[] keyBytes = Base64.decode(keyBase64, Base64.DEFAULT);
                        // The key algorithm and the cipher transformation both come from
                        // CipherConfig; the decoded IV goes into the parameter spec.
                        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, CipherConfig.KEY_ALGORITHM);
                        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);

                        Cipher cipher = null;
                        try {
                            cipher = Cipher.getInstance(CipherConfig.TRANSFORMATION);
                            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

                        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException |
                                 InvalidAlgorithmParameterException e) {
                            e.printStackTrace();
                        }
                        CipherDataSourceFactory cipherDataSourceFactory = new CipherDataSourceFactory(cipher, secretKeySpec, ivParameterSpec,
                                new FileDataSource.Factory().setListener(httpFactory));
                        mediaSource = new DefaultMediaSourceFactory(cipherDataSourceFactory);
                        mediaSource.setAdsLoaderProvider(new DefaultAdsLoaderProvider(this));
                        mediaSource.setAdViewProvider(playerView);
                    }
                } else {
                    DataSource.Factory dataSourceFactory =
                            DataSourceUtil.buildDataSourceFactory(context);
                    mediaSource = new DefaultMediaSourceFactory(dataSourceFactory);
                    mediaSource.setAdsLoaderProvider(new DefaultAdsLoaderProvider(this));
                    mediaSource.setAdViewProvider(playerView);
                }
                if (mediaSource != null) {
                    playerBuilder.setMediaSourceFactory(mediaSource);
                    // An ExoPlayer.Builder can build only one player, so a new builder with the
                    // same renderer settings and the same track selector is made ready for the
                    // next call.
                    this.player = playerBuilder.build();
                    playerBuilder = new ExoPlayer.Builder(context, new DefaultRenderersFactory(context.getApplicationContext())
                            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF))
                            .setTrackSelector(trackSelector);
                    playerView.setPlayer(player);
                    player.addListener(playerListener);

                    MediaItem mediaItem = buildMediaItem(videoUri, adsUrl);
                    player.setMediaItems(Collections.singletonList(mediaItem));
                    player.prepare();
                    player.setPlayWhenReady(true);
                    AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                            .setUsage(C.USAGE_MEDIA).setAllowedCapturePolicy(C.ALLOW_CAPTURE_BY_ALL).build();
                    // The second argument is false, so this player does not manage audio focus
                    // itself.
                    player.setAudioAttributes(audioAttributes, false);

                    String adTag = adTagUrl;
                    // A non-null ad tag that does not contain the host string in the condition
                    // plays in the local ad view instead of through IMA. Content is paused with ad
                    // mode on, adRequestType becomes the countdown, and PlayerAdDismissCallback
                    // takes over when the ad is dismissed.
                    if (adTag != null && !adTag.contains("pubads.g.doubleclick.net")) {
                        handler.removeCallbacks(progressRunnable);
                        adMode = true;
                        adsContainer.setVisibility(VISIBLE);
                        googleAdsView.setVisibility(View.GONE);
                        localAdsView.setVisibility(View.VISIBLE);
                        player.setPlayWhenReady(false);
                        progressBar.setVisibility(GONE);
                        localAdsView.sourceUrl = adTagUrl;
                        localAdsView.remainingSeconds = adRequestType;
                        localAdsView.clickUrl = adTagParams;
                        localAdsView.dismissListener = new PlayerAdDismissCallback(this);
                        localAdsView.startPlayback();
                    }
                    // With a connected session, the new video goes straight to the receiver and
                    // the local player stays paused.
                    if (isCastConnected() && !forceStopCast) {
                        pausePlayback();
                        loadCastMedia();
                    }
                    // Each new video starts at normal speed, whatever was chosen in the speed
                    // popup before.
                    player.setPlaybackParameters(new PlaybackParameters(1.0F));
                }
            }
        } catch (Exception iae) {
            Log.e("CustomExoPlayer", "Playback setup failed", iae);
            if (errorText != null) {
                errorText.setVisibility(VISIBLE);
            }
        }

    }

    public void setVolume(float volume) {
        ExoPlayer currentPlayer = player;
        if (currentPlayer != null) {
            currentPlayer.setVolume(volume);
        }
    }

    /**
     * True only for a non-null session that reports itself connected; forceStopCast is checked
     * separately by the callers.
     */
    public final boolean isCastConnected() {
        CastSession session = castSession;
        return session != null && session.isConnected();
    }

    public final boolean isPlaying() {
        return player.getPlayWhenReady();
    }

    public RemoteMediaClient getCastRemoteMediaClient() {
        CastSession session = castSession;
        if (session == null) {
            return null;
        }
        return session.getRemoteMediaClient();
    }

    public float getVolume() {
        ExoPlayer currentPlayer = player;
        return currentPlayer != null ? currentPlayer.getVolume() : 0.0F;
    }

    public final void resumePlayback() {
        // Playback resumes only after the content has been ready once, so a failed cast load
        // before that point leaves the player paused.
        if (player != null && isBuffering) {
            player.setPlayWhenReady(true);
            updatePlayPauseIcon();
        }
    }

    public final void seekTo(int milliSec) {
        if (player != null) {
            player.seekTo(milliSec);
        }
    }

    @Override
    public final void onFinishInflate() {
        // Builds the view tree in z-order: the player surface first, then the next-video overlay,
        // the controller, and the ad container, which as the last child draws on top of the
        // others.
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View mainView = inflater.inflate(R.layout.player_surface, this, false);
        playerView = mainView.findViewById(R.id.player_surface);
        progressBar = mainView.findViewById(R.id.progressBar123);
        errorText = mainView.findViewById(R.id.text_error);
        watermarkLayout = mainView.findViewById(R.id.fl_watermark);
        watermarkImage = mainView.findViewById(R.id.watermark_image);
        adPlayPauseButton = mainView.findViewById(R.id.btn_ad_playPause);
        adPlayPauseButton.setOnClickListener(this);
        skipIntroButton = mainView.findViewById(R.id.btn_skip_intro);
        skipIntroButton.setOnClickListener(this);
        addView(mainView);

        playerView.getSubtitleView();
        if (playerView != null && playerView.getSubtitleView() != null) {
            // Subtitles use the bundled bold font, white text on a black background with a
            // transparent window; edge type 0 means no edge.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "tajawal_bold.ttf");
            playerView.getSubtitleView().setStyle(new CaptionStyleCompat(
                    Color.WHITE, Color.BLACK, Color.TRANSPARENT, 0,
                    Color.WHITE, typeface));
        }
        nextVideoLayout = inflater.inflate(R.layout.layout_next_video, this, false);
        nextImage = nextVideoLayout.findViewById(R.id.image_next);
        nextNameText = nextVideoLayout.findViewById(R.id.text_name_next);
        TextView nextTitle = nextVideoLayout.findViewById(R.id.text_up_next);
        nextCloseText = nextVideoLayout.findViewById(R.id.text_close_next);
        addView(nextVideoLayout);
        controllerView = inflater.inflate(R.layout.controller, this, false);
        addView(controllerView);
        playPauseParent = controllerView.findViewById(R.id.rl_playPause_parent);
        liveView = controllerView.findViewById(R.id.view_live);
        mediaNameText = controllerView.findViewById(R.id.text_media_name);
        videoNameLayout = controllerView.findViewById(R.id.ll_video_player_name);
        videoNameText = controllerView.findViewById(R.id.text_media_name_video);
        seasonNumberText = controllerView.findViewById(R.id.text_media_season_number);
        episodeNumberText = controllerView.findViewById(R.id.text_media_episode_number);
        seasonEpisodeView = controllerView.findViewById(R.id.view_season_episode);
        backButton = controllerView.findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        liveButtonsLayout = controllerView.findViewById(R.id.ll_live_buttons);
        liveNameLayout = controllerView.findViewById(R.id.ll_live_name);
        shareButton = controllerView.findViewById(R.id.btn_share);
        listButton = controllerView.findViewById(R.id.btn_list);
        shareLiveButton = controllerView.findViewById(R.id.btn_share_live);
        listLiveButton = controllerView.findViewById(R.id.btn_list_live);
        nextLiveButton = controllerView.findViewById(R.id.btn_next_live);
        nextButton = controllerView.findViewById(R.id.btn_next);
        infoButton = controllerView.findViewById(R.id.btn_info);
        pipButton = controllerView.findViewById(R.id.btn_pip);
        castButtonContainer = controllerView.findViewById(R.id.btn_cast);
        mediaRouteButton = controllerView.findViewById(R.id.media_route_button);
        downloadButton = controllerView.findViewById(R.id.btn_download);
        downloadIcon = controllerView.findViewById(R.id.download_video_icon);
        downloadText = controllerView.findViewById(R.id.download_video_text);
        ImageView castIcon = controllerView.findViewById(R.id.btn_cast_live);
        qualityButton = controllerView.findViewById(R.id.btn_quality);
        qualityButton.setOnClickListener(this);
        subtitleButton = controllerView.findViewById(R.id.btn_subtitle_track);
        subtitleButton.setOnClickListener(this);
        audioTrackButton = controllerView.findViewById(R.id.btn_audio_track);
        audioTrackButton.setOnClickListener(this);
        playPauseButton = controllerView.findViewById(R.id.btn_playPause);
        playPauseButton.setOnClickListener(this);
        fastForwardButton = controllerView.findViewById(R.id.btn_fastForward);
        fastForwardButton.setOnClickListener(this);
        rewindButton = controllerView.findViewById(R.id.btn_rewind);
        rewindButton.setOnClickListener(this);
        fullscreenButton = controllerView.findViewById(R.id.btn_compress_expand);
        fullscreenButton.setOnClickListener(this);
        videoSpeedButton = controllerView.findViewById(R.id.btn_video_speed);
        videoSpeedButton.setOnClickListener(this);
        seekbarLayout = controllerView.findViewById(R.id.linear_seekbar);
        seekBar = controllerView.findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        positionText = controllerView.findViewById(R.id.seek_position);
        durationText = controllerView.findViewById(R.id.seek_duration);
        adsContainer = inflater.inflate(R.layout.local_ads_view, this, false);
        localAdsView = adsContainer.findViewById(R.id.localAdsView);
        googleAdsView = adsContainer.findViewById(R.id.googleAdsView);
        addView(adsContainer);
        adsContainer.setVisibility(GONE);
        googleAdsView.setVisibility(GONE);
        // The controller, ads and next-video overlay start hidden; playback, pauses and the cast
        // callbacks show them later.
        controllerView.setVisibility(GONE);
        nextVideoLayout.setVisibility(GONE);
        setOnTouchListener(touchListener);
        // Forcing left-to-right keeps the seek bar and skip buttons in the same places under
        // right-to-left locales.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        setKeepScreenOn(true);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for both user drags and programmatic updates, so the position label follows the
        // thumb as it moves.
        positionText.setText(TimeUtils.formatTime(progress));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Progress updates pause during a drag so they do not move the thumb under the finger;
        // onStopTrackingTouch restarts them.
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * Sets up the up-next overlay; both name and thumbnail must be non-empty, otherwise
     * nextVideoVisible is cleared and nothing else changes.
     */
    public final void showNextVideo(String movieName, String movieThumbnail, String duration) {
        if (TextUtils.isEmpty(movieName) || TextUtils.isEmpty(movieThumbnail)) {
            nextVideoVisible = false;
        } else {
            // Example: "45" sets the countdown to 45, while "4a" or an empty string keeps the
            // previous value, 90 by default.
            if (!TextUtils.isEmpty(duration) && TextUtils.isDigitsOnly(duration)) {
                nextVideoCountdown = Integer.parseInt(duration);
            }
            nextVideoVisible = true;
            nextNameText.setText(movieName);
            Glide.with(context).load(movieThumbnail).into(nextImage);
            nextCloseText.setOnClickListener(view -> {
                // Closing marks the overlay as dismissed for this video; playVideo clears the flag
                // again.
                nextVideoDismissed = true;
                nextVideoLayout.setVisibility(GONE);
            });
            nextVideoLayout.setOnClickListener(view -> {
                nextVideoLayout.setVisibility(GONE);
                if (nextVideoListener != null)
                    nextVideoListener.onNextVideoPlay();
            });
        }
    }

    public final void updatePlayPauseIcon() {
        if (player != null) {
            if (player.getPlayWhenReady()) {
                playPauseButton.setImageResource(R.drawable.ic_pause_svg);
            } else {
                playPauseButton.setImageResource(R.drawable.ic_play_svg);
            }
        }
    }

    public void setAutoHideController(boolean autoHide) {
        this.autoHideController = autoHide;
    }

    public void setForceFullyStopCast(boolean forceStopCast) {
        this.forceStopCast = forceStopCast;
    }

    /**
     * Live mode hides both name rows, and the live marker is hidden in either mode.
     */
    public void setLiveVideo(boolean liveVideo) {
        this.liveVideo = liveVideo;
        if (liveVideo) {
            liveNameLayout.setVisibility(GONE);
            videoNameLayout.setVisibility(GONE);
        }
        liveView.setVisibility(GONE);
    }

    public void setOnAdEventkListener(OnAdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    public void setOnAdditionalButtonClickListener(OnAdditionalButtonListener additionalButtonListener) {
        this.additionalButtonListener = additionalButtonListener;
    }

    public void setOnBackListener(BackListenerFun listener) {
    }

    public void setOnNextVideoLayoutListener(OnNextVideoLayoutListener nextVideoListener) {
        this.nextVideoListener = nextVideoListener;
    }

    public void setOnPlayPauseListener(OnPlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    public void setOnPlaybackUpdateListener(OnPlaybackUpdateListener playbackUpdateListener) {
        this.playbackUpdateListener = playbackUpdateListener;
    }

    public void setOnPlayerGestureListener(OnPlayerGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setOnPreparedListener(OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setOnSkipBtnClickListener(OnSkipButtonListener skipButtonListener) {
        this.skipButtonListener = skipButtonListener;
    }

    public void setOrientationListener(OnOrientationListener listener) {
    }

    public void setPipMode(boolean pipMode) {
        this.pipMode = pipMode;
    }

    public void setResizeMode(int mode) {
        if (playerView != null) {
            playerView.setResizeMode(mode);
        }
    }

    /**
     * buildMediaItem reads this list, so it must be set before playVideo for the subtitles to be
     * side-loaded.
     */
    public void setSubtitleList(List<SubtitleTrack> subtitleList) {
        this.subtitleList = subtitleList;

        if (subtitleList != null && subtitleList.size() > 0) {
            subtitleButton.setVisibility(VISIBLE);
        } else {
            subtitleButton.setVisibility(GONE);
        }
    }

    public void setonCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public interface OnNextVideoLayoutListener {
        void onNextVideoPlay();
    }

    public interface OnPlaybackUpdateListener {
        void onPlaybackUpdate(long position, long milliSeconds);
    }

    public interface OnPlayerGestureListener {

    }

    public interface OnAdEventListener {
        void onAdEvent2(AdEvent adEvent);
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    /**
     * Tracks the Google Cast session. A start moves playback to the receiver and pins the
     * controller, and an end hands playback back to the local player.
     */
    public final class CastSessionListener implements SessionManagerListener<CastSession> {
        @Override
        public final void onSessionResumed(CastSession session, boolean wasSuspended) {
            castSession = session;
        }

        @Override
        public final void onSessionEnded(CastSession session, int error) {
            CastSession endedSession = session;
            // Playback is handed back before the session is cleared, so the local player seeks to
            // the last receiver position.
            attachCastListeners();
            // The session is cleared only if it is the one being tracked, so an end reported for
            // another session leaves the current one in place.
            if (endedSession == castSession) {
                castSession = null;
            }
        }

        @Override
        public final void onSessionStarted(CastSession session, String sessionId) {
            castSession = session;
            // The local player is paused before the load so audio does not play on both sides.
            pausePlayback();
            loadCastMedia();
            // Auto-hide is off and any pending hide is cancelled, so the controller stays visible
            // for the whole cast.
            autoHideController = false;
            controllerView.setVisibility(VISIBLE);
            hideHandler.removeCallbacks(hideControllerRunnable);
        }

        @Override
        public final void onSessionStartFailed(CastSession session, int error) {
        }

        @Override
        public final void onSessionStarting(CastSession session) {
        }

        @Override
        public final void onSessionEnding(CastSession session) {
        }

        @Override
        public final void onSessionResumeFailed(CastSession session, int error) {
        }

        @Override
        public final void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public final void onSessionSuspended(CastSession session, int reason) {
        }
    }

    public interface OnOrientationListener {
        void onOrientationChanged();
    }

    public interface OnPlayPauseListener {
        void onPlayPauseChanged(boolean isPlaying);
    }

    public interface BackListenerFun {
        void onBack();
    }

    public interface OnAdditionalButtonListener {
        void onAdditionalButtonClicked();
    }

    public interface OnSkipButtonListener {
        void onSkipClick();
    }
}
