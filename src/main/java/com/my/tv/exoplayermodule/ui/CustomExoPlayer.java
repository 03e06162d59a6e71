package com.my.tv.exoplayermodule.ui;

import a5.e_2;

import a9.d_2;
import a9.g_2;
import a9.i_2;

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
import android.os.RemoteException;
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

import c7.j1_2;
import c7.k1_2;
import c7.t1;
import c7.w0_2;
import c7.x0;
import c7.x1_2;
import c7.y1_2;
import c7.z_2;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.cast.MediaInfo;
import com.google.common.collect.l0_2;
import com.wwwurduflixcom.R;

import crypto.CipherConfig;
import crypto.CipherDataSourceFactory;

import datasource.DataSourceUtil;

import e9.f0_2;

import g8.q0_2;
import g8.r0_2;

import app.core.uk;

import ja.k0_2;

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

import ka.h_2;

import listener.CipherAdsLoaderProvider;
import listener.DefaultAdsLoaderProvider;
import listener.GestureListener;
import listener.PopupDismissListener;
import listener.SpeedPopupCancelListener;
import listener.SpeedPopupDismissListener;
import listener.SpeedSeekBarListener;
import listener.TrackPopupCancelListener;
import listener.TrackSelectCallback;

import model.PlayerSource;
import model.SubtitleModel;
import model.TrackInfo;

public class CustomExoPlayer extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final int DEFAULT_VALUE = 0;

    public final Context context;

    public TextView durationText;
    public ImageView listButton;
    public ImageView pipButton;
    public LinearLayout nextButton;
    public j7.c_2 adsLoader;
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
    public OnSkipButtonListener skipButtonListener;
    public String adTagParams;
    public OnAdditionalButtonListener additionalButtonListener;
    public int adRequestType;
    public View adsContainer;
    public long duration;
    public long position;
    public SparseArray<d_2.e_2> selectedTrackOverrides;
    public GoogleAdsClass googleAdsView;
    public List<SubtitleModel> subtitleList;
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
    public PlayerSource mediaMetadata;
    public Map<String, String> requestHeaders;
    public OnAdEventListener adEventListener;
    public OnCompleteListener completeListener;
    public ImageView adPlayPauseButton;
    public d_2 trackSelector;
    public c9.p httpFactory;
    public LinearLayout videoNameLayout;
    public t1 player;
    public TextView videoNameText;
    public z_2 playerBuilder;
    public TextView seasonNumberText;
    public TextView episodeNumberText;
    public View controllerView;
    public LinearLayout liveNameLayout;
    public ImageView backButton;
    public ImageView nextLiveButton;
    public ViewGroup castButtonContainer;
    public View seasonEpisodeView;
    public ImageView playPauseButton;
    public ja.b_2 castContext;
    public ImageView fastForwardButton;
    public NoOpListener castStateListener;
    public ImageView rewindButton;
    public MediaRouteButton mediaRouteButton;
    public ImageView fullscreenButton;
    public OnPlayerGestureListener gestureListener;
    public ja.d_2 castSession;
    public OnPreparedListener preparedListener;
    public OnPlayPauseListener playPauseListener;
    public LinearLayout downloadButton;
    public LinearLayout seekbarLayout;
    public SeekBar seekBar;
    public TextView positionText;
    public LinearLayout shareButton;
    public LinearLayout videoSpeedButton;
    public boolean isBuffering = false;
    public Handler handler = new Handler();
    public int lastState = -1;
    public boolean adMode = false;
    public boolean trackLoadPending = false;
    public boolean ended = false;
    public String drmLicenseUrl = "";
    public String skipSeconds = "";
    public boolean pipMode = false;
    public Handler hideHandler = new Handler();
    public boolean autoHideController = true;
    public boolean nextVideoVisible = false;
    public OnNextVideoLayoutListener nextVideoListener = null;
    public int nextVideoCountdown = 90;
    public boolean nextVideoDismissed = false;
    public boolean liveVideo = false;
    public boolean forceStopCast = false;
    public boolean adPlaying = false;
    public final CastSessionListener sessionManagerListener = new CastSessionListener();
    public long playbackPosition = 0L;
    public String ivBase64 = null;
    public String keyBase64 = null;
    public boolean pendingAd = false;

    public final k1_2.d_2 playerListener = new k1_2.d_2() {
        @Override
        public final void A(int state) {
            switch (state) {
                case 1: // idle
                    handler.removeCallbacks(progressRunnable);
                    break;
                case 2: // buffering
                    if (!isCastConnected() || forceStopCast) {
                        progressBar.setVisibility(VISIBLE);
                    }
                    break;
                case 3: // ready
                    if (!isCastConnected() || forceStopCast) {
                        progressBar.setVisibility(VISIBLE);

                        isBuffering = true;
                        progressBar.setVisibility(GONE);

                        if (!adMode) {
                            updatePlayPauseIcon();
                            handler.removeCallbacks(progressRunnable);
                            handler.post(progressRunnable);
                            if (trackLoadPending) {
                                trackLoadPending = false;
                                d_2 trackSelector = CustomExoPlayer.this.trackSelector;
                                selectedTrackOverrides = new SparseArray<>();
                                g_2.a mappedTrackInfo = trackSelector.c;

                                // only the first audio renderer decides whether the audio track button is shown
                                boolean videoTrackAvailable = false;
                                if (mappedTrackInfo != null) {
                                    for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.a; rendererIndex++) {
                                        if (isTrackOfType(mappedTrackInfo, rendererIndex, 2)) {

                                            List<TrackInfo> videoTrackInfoList = new ArrayList<>();
                                            r0_2 videoTrackGroups = mappedTrackInfo.c[rendererIndex];

                                            d_2.e_2 override = trackSelector.e.get().c(rendererIndex, videoTrackGroups);

                                            for (int groupIndex = 0; groupIndex < videoTrackGroups.b; groupIndex++) {
                                                q0_2 trackGroup = videoTrackGroups.c[groupIndex];
                                                if (override != null && override.b == groupIndex) {
                                                    selectedTrackOverrides.put(groupIndex, override);
                                                }
                                                Log.d("trackGroups123_groupIndex", String.valueOf(groupIndex));

                                                for (int videoTrackIndex = 0; videoTrackIndex < trackGroup.b; videoTrackIndex++) {
                                                    Log.d("trackGroups123_trackIndex", String.valueOf(videoTrackIndex));

                                                    TrackInfo videoTrackInfo = new TrackInfo();
                                                    videoTrackInfo.trackGroup = trackGroup;
                                                    videoTrackInfo.trackIndex = videoTrackIndex;
                                                    videoTrackInfo.groupIndex = groupIndex;
                                                    videoTrackInfo.name = cb.a.c(trackGroup.c[videoTrackIndex]);

                                                    if (selectedTrackOverrides != null) {
                                                        d_2.e_2 ovr = selectedTrackOverrides.get(groupIndex);
                                                        if (ovr != null && ovr.b(videoTrackIndex)) {
                                                            videoTrackInfo.selected = true;
                                                        }
                                                    }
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
                                if (videoTrackAvailable) {
                                    audioTrackButton.setVisibility(View.VISIBLE);
                                } else {
                                    audioTrackButton.setVisibility(View.GONE);
                                }
                                if (preparedListener != null)
                                    preparedListener.onPrepared();
                            }
                        }
                    }
                    break;
                case 4: // ended
                    if (!ended) {
                        ended = true;
                        nextVideoLayout.setVisibility(GONE);
                        if (completeListener != null)
                            completeListener.onComplete();
                    }
                    break;
            }
        }

        @Override
        public final void X(c7.p error) {
            handler.removeCallbacks(progressRunnable);
        }

        @Override public final void C(boolean z) {}
        @Override public final void G(x1_2 timeline, int reason) {}
        @Override public final void I(k1_2.a commands) {}
        @Override public final void K(r0_2 trackGroups, i_2 trackSelections) {}
        @Override public final void M(k1_2.c_2 events) {}
        @Override public final void N() {}
        @Override public final void P(int repeatMode) {}
        @Override public final void S() {}
        @Override public final void U(int volume, boolean muted) {}
        @Override public final void a(f9.r size) {}
        @Override public final void b() {}
        @Override public final void c(x7.a metadata) {}
        @Override public final void d() {}
        @Override public final void d0() {}
        @Override public final void e() {}
        @Override public final void e0(int width, int height) {}
        @Override public final void f(boolean value) {}
        @Override public final void f0(e7.d_2 audioAttributes) {}
        @Override public final void g(List list) {}
        @Override public final void h() {}
        @Override public final void l(int value) {}
        @Override public final void m(y1_2 playbackParameters) {}
        @Override public final void m0(boolean shuffleModeEnabled) {}
        @Override public final void o(j1_2 parameters) {}
        @Override public final void p(w0_2 mediaItem, int reason) {}
        @Override public final void u(boolean value) {}
        @Override public final void v(x0 metadata) {}
        @Override public final void x(int value, boolean flag) {}
        @Override public final void y(float volume) {}
        @Override public final void z(int reason, k1_2.e_2 oldPosition, k1_2.e_2 newPosition) {}
    };

    public ControlsHider hideControllerRunnable = new ControlsHider(this);

    public GestureListener touchListener = new GestureListener() {
        @Override
        public final void onGesture(int action) {
            // no gesture callbacks are forwarded
        }
    };

    public ProgressUpdater progressRunnable = new ProgressUpdater(this);

    public h_2.d_2 castProgressListener = new h_2.d_2() {
        @Override
        public final void a(long position, long totalDuration) {
            playbackPosition = position;
            durationText.setText(e_2.g(totalDuration));
            positionText.setText(e_2.g(position));
            seekBar.setProgress((int) position);
            seekBar.setMax((int) totalDuration);
        }
    };

    public h_2.a castMediaListener = new h_2.a() {
        @Override
        public final void e() {
            getCastRemoteMediaClient().f();
            getCastRemoteMediaClient().g();
            int state = getCastRemoteMediaClient().g();
            if (state != 5) {
                if (state == 2) {
                    playPauseButton.setImageResource(R.drawable.ic_pause_svg);
                } else if (state == 3) {
                    playPauseButton.setImageResource(R.drawable.ic_play_svg);
                }
            }
        }
    };

    public CustomExoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private h8.b_2 getCustomAdsLoader() {
        if (adsLoader == null) {
            Context applicationContext = context.getApplicationContext();
            j7.c_2.a configuration = new j7.c_2.a();
            AdEvent.AdEventListener adEventHandler = new AdEvent.AdEventListener() {
                @Override
                public final void onAdEvent(AdEvent adEvent) {
                    if (adEventListener != null)
                        adEventListener.onAdEvent2(adEvent);
                    if (adEvent.getType().equals(AdEvent.AdEventType.LOG)) {
                        if (adsLoader != null) {
                            releaseAdsLoader();
                            adPlaying = false;
                            setOnTouchListener(touchListener);
                        }
                    } else if (adEvent.getType().equals(AdEvent.AdEventType.LOADED)) {
                        skipIntroButton.setVisibility(GONE);
                    } else if (!adEvent.getType().equals(AdEvent.AdEventType.CLICKED)
                            && !adEvent.getType().equals(AdEvent.AdEventType.TAPPED)) {
                        if (adEvent.getType().equals(AdEvent.AdEventType.PAUSED)) {
                            updatePlayPauseIcon();
                        } else if (adEvent.getType().equals(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED)) {
                            adPlaying = false;
                            setOnTouchListener(touchListener);
                            handler.post(progressRunnable);
                        } else if (adEvent.getType().equals(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED)) {
                            adPlaying = true;
                            skipIntroButton.setVisibility(GONE);
                            controllerView.setVisibility(GONE);
                            setOnTouchListener(null);
                            handler.removeCallbacks(progressRunnable);
                        }
                    }
                }
            };
            adsLoader = new j7.c_2(applicationContext,
                    new j7.d_2.a(10000L, 12000, -1, true, true, -1, adEventHandler), configuration);
        }
        j7.c_2 loader = adsLoader;
        t1 currentPlayer = this.player;
        ab.g_2.k(Looper.myLooper() == Looper.getMainLooper());
        ab.g_2.k(currentPlayer == null || currentPlayer.d.o == Looper.getMainLooper());
        loader.j = currentPlayer;
        loader.i = true;
        return adsLoader;
    }

    public static h8.b_2 adsLoaderOf(CustomExoPlayer playerView) {
        return playerView.getCustomAdsLoader();
    }

    // trackType: 1 = video (quality), 2 = audio, 3 = text (subtitles)
    public static boolean isTrackOfType(g_2.a mappedTrackInfo, int rendererIndex, int trackType) {
        if (mappedTrackInfo.c[rendererIndex].b == 0) {
            return false;
        }
        int rendererType = mappedTrackInfo.b[rendererIndex];

        Log.d("trackGroups123_trackType", String.valueOf(rendererType));

        return (rendererType == 1 && trackType == 2) ||
                (rendererType == 2 && trackType == 1) ||
                (rendererType == 3 && trackType == 3);
    }

    public final w0_2 buildMediaItem(Uri videoUri, String adsUrl) {
        w0_2.b_2 builder = new w0_2.b_2();
        builder.b = videoUri;
        if (!TextUtils.isEmpty(drmLicenseUrl)) {
            String drmScheme = uk.b("widevine");
            UUID drmUuid;
            switch (drmScheme) {
                case "playready":
                    drmUuid = c7.j.e;
                    break;
                case "widevine":
                    drmUuid = c7.j.d;
                    break;
                case "clearkey":
                    drmUuid = c7.j.c;
                    break;
                default:
                    try {
                        drmUuid = UUID.fromString("widevine");
                    } catch (RuntimeException e) {
                        drmUuid = null;
                    }
                    break;
            }
            w0_2.e_2.a drmBuilder = new w0_2.e_2.a(drmUuid);
            drmBuilder.b = drmLicenseUrl != null ? Uri.parse(drmLicenseUrl) : null;
            drmBuilder.d = false;
            builder.e = new w0_2.e_2.a(new w0_2.e_2(drmBuilder));
        }
        if (subtitleList != null && subtitleList.size() > 0) {
            List<w0_2.i_2> subtitles = new ArrayList<>();
            for (int index = 0; index < subtitleList.size(); index++) {
                SubtitleModel subtitleModel = subtitleList.get(index);
                subtitles.add(new w0_2.i_2(
                        Uri.parse(subtitleModel.url),
                        subtitleModel.mimeType));
            }
            builder.h = com.google.common.collect.s_2.q(subtitles);
        }

        if (!TextUtils.isEmpty(adsUrl)) {
            Uri adsUri = Uri.parse(adsUrl);
            w0_2.a.a_2 adsConfigurationBuilder = new w0_2.a.a_2(adsUri);
            builder.i =
                    new w0_2.a(adsConfigurationBuilder);
        }
        return builder.a();
    }

    public final void initCastContext() {
        ja.a.a(context, mediaRouteButton);
        castContext = ja.b_2.d(context);
        castStateListener = new NoOpListener();
        va.o_2.e("Must be called from the main thread.");
        ja.j castStateDispatcher = castContext.c;
        try {
            castStateDispatcher.a.c6(new k0_2(castStateListener));
        } catch (RemoteException e) {
            ja.j.c.a("Unable to call %s on %s.", e, "addCastStateListener", ja.z_2.class.getSimpleName());
        }
        castContext.c();
        castContext.c().a(sessionManagerListener);

        if (castSession == null) {
            castSession = ja.b_2.d(context).c().c();
        }
    }

    public final void initPlayer() {
        if (playerView != null) {
            httpFactory = new c9.p(null, l0_2.h, 2000, e9.c_2.a, false);
            String versionName = "?";
            try {
                String packageName = context.getPackageName();
                versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
            String release = Build.VERSION.RELEASE;
            String userAgent = "mediaPlayerSample/" + versionName + " (Linux;Android " + release + ") "
                    + "ExoPlayerLib/2.16.0";
            c9.r.a httpDataSourceFactory = new c9.r.a();
            httpDataSourceFactory.b = userAgent;
            context.getApplicationContext();
            trackSelector = new d_2(context);
            c7.n_2 renderersFactory = new c7.n_2(context.getApplicationContext());
            renderersFactory.c = 0;
            z_2 builder = new z_2(context, renderersFactory);
            ab.g_2.k(!builder.s);
            builder.e = new c7.r(trackSelector);
            this.playerBuilder = builder;
            playerView.setUseController(false);
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public final void showTrackPopup(d_2 trackSelector, int trackType, View anchorView) {
        selectedTrackOverrides = new SparseArray<>();
        g_2.a mappedTrackInfo = trackSelector.c;

        if (mappedTrackInfo == null) {
            return;
        }
        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.a; rendererIndex++) {
            if (isTrackOfType(mappedTrackInfo, rendererIndex, trackType)) {
                List<TrackInfo> trackInfoList = new ArrayList<>();

                r0_2 trackGroups = mappedTrackInfo.c[rendererIndex];

                d_2.e_2 override = trackSelector.e.get().c(rendererIndex, trackGroups);

                for (int groupIndex = 0; groupIndex < trackGroups.b; groupIndex++) {
                    q0_2 group = trackGroups.c[groupIndex];
                    if (override != null && override.b == groupIndex) {
                        selectedTrackOverrides.put(groupIndex, override);
                    }
                    Log.d("trackGroups123_groupIndex", String.valueOf(groupIndex));

                    for (int trackIndex = 0; trackIndex < group.b; trackIndex++) {
                        Log.d("trackGroups123_trackIndex", String.valueOf(trackIndex));

                        TrackInfo trackInfo = new TrackInfo();
                        trackInfo.trackGroup = group;
                        trackInfo.trackIndex = trackIndex;
                        trackInfo.groupIndex = groupIndex;
                        trackInfo.name = cb.a.c(group.c[trackIndex]);

                        if (selectedTrackOverrides != null) {
                            d_2.e_2 ovr = selectedTrackOverrides.get(groupIndex);
                            if (ovr != null && ovr.b(trackIndex)) {
                                trackInfo.selected = true;
                            }
                        }
                        if (!TextUtils.isEmpty(trackInfo.name) && !trackInfo.name.equalsIgnoreCase("unknown")) {
                            trackInfoList.add(trackInfo);
                        }
                    }
                }

                // Add "Auto" option
                TrackInfo autoTrackInfo = new TrackInfo();
                autoTrackInfo.trackGroup = null;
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
                recyclerView.setLayoutManager(new LinearLayoutManager(1));
                float widthInPixels = context.getResources().getDimension(R.dimen.popup_track_recycler_width);
                popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                TrackAdapter trackAdapter = new TrackAdapter(context, trackInfoList,
                        new TrackSelectCallback(this, trackInfoList, rendererIndex, trackType, trackGroups));
                recyclerView.setAdapter(trackAdapter);
                anchorView.setSelected(true);
                popupWindow.setOnDismissListener(new PopupDismissListener(anchorView));
                int itemHeight = (int) context.getResources().getDimension(R.dimen.popup_recycler_item_height);
                double totalListHeight = trackInfoList.size() + 2.5;
                int popupHeight = (int) (totalListHeight * itemHeight);
                if (popupWindow != null) {
                    context.getResources().getBoolean(R.bool.isTablet);
                    popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                }
                return;
            }
        }
    }

    public final void attachCastListeners() {
        autoHideController = true;
        hideHandler.removeCallbacks(hideControllerRunnable);
        hideHandler.postDelayed(hideControllerRunnable, 5000L);
        if (player != null) {
            player.T(playbackPosition);
            handler.post(progressRunnable);
        }
        if (castContext != null) {
            getCastRemoteMediaClient();
            if (getCastRemoteMediaClient() != null) {
                getCastRemoteMediaClient().r(castProgressListener);
                h_2 remoteMediaClient = getCastRemoteMediaClient();
                va.o_2.e("Must be called from the main thread.");
                if (castMediaListener != null) {
                    remoteMediaClient.i.remove(castMediaListener);
                }
            }
        }
    }

    public final void detachCastListeners() {
        attachCastListeners();
        va.o_2.e("Must be called from the main thread.");
        if (castStateListener != null) {
            ja.j castStateDispatcher = castContext.c;
            try {
                castStateDispatcher.a.A0(new k0_2(castStateListener));
            } catch (RemoteException e) {
                ja.j.c.a("Unable to call %s on %s.", e, "removeCastStateListener", ja.z_2.class.getSimpleName());
            }
        }
        castContext.c().e(sessionManagerListener);
        handler.removeCallbacks(progressRunnable);
    }

    public final void pausePlayback() {
        if (player != null) {
            player.s(false);
            if (localAdsView != null && adMode) {
                localAdsView.startPaused = true;
                MediaPlayer mediaPlayer = localAdsView.mediaPlayer;
                if (mediaPlayer != null && localAdsView.prepared) {
                    mediaPlayer.pause();
                    localAdsView.playButton.setVisibility(View.VISIBLE);
                    localAdsView.handler.removeCallbacks(localAdsView.countdownTask);
                }
            } else {
                if (player.d()) {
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
                    if (loadDuration < 0L) {
                        loadDuration = 0L;
                    }
                } else {
                    loadPosition = 0L;
                    loadDuration = 0L;
                }
                int streamType = 1;
                ia.j movieMetadata = new ia.j(1);
                movieMetadata.w("com.google.android.gms.cast.metadata.TITLE", mediaMetadata.title);
                movieMetadata.w("com.google.android.gms.cast.metadata.SUBTITLE", mediaMetadata.subtitle);
                movieMetadata.d.add(new ua.a(0, 0, Uri.parse(mediaMetadata.imageUrl)));

                if (liveVideo) {
                    streamType = 2;
                }
                String contentId = mediaMetadata.contentUrl;
                if (streamType < -1 || streamType > 2) {
                    throw new IllegalArgumentException("invalid stream type");
                }
                if (loadDuration < 0L && loadDuration != -1L) {
                    throw new IllegalArgumentException("Invalid stream duration");
                }
                MediaInfo mediaInfo = new MediaInfo(contentId, streamType, "videos/*", movieMetadata, loadDuration, null, null,
                        null, null, null, null, null, -1L, null, contentId, null, null);
                h_2 remoteMediaClient = castSession.k();
                if (remoteMediaClient == null) {
                    return;
                }

                ia.i_2 mediaLoadRequestData = new ia.i_2(mediaInfo, null, Boolean.TRUE, loadPosition, 1.0, null, null, null,
                        null, null, null, 0L);
                va.o_2.e("Must be called from the main thread.");
                if (!remoteMediaClient.E()) {
                    h_2.w();
                } else {
                    h_2.F(new ka.s_2(remoteMediaClient, mediaLoadRequestData));
                }
                remoteMediaClient.a(castProgressListener, 1000L);
                h_2.a mediaListener = castMediaListener;
                va.o_2.e("Must be called from the main thread.");
                if (mediaListener != null) {
                    remoteMediaClient.i.add(mediaListener);
                }
            }
        } catch (Exception e) {
        }
    }

    public final void releaseAdsLoader() {
        j7.c_2 loader = adsLoader;
        if (loader != null) {
            k1_2 attachedPlayer = loader.l;
            if (attachedPlayer != null) {
                attachedPlayer.m(loader);
                loader.l = null;
                loader.j();
            }
            loader.j = null;
            for (j7.b_2 adTagLoader : loader.f.values()) {
                adTagLoader.Y();
            }
            loader.f.clear();
            for (j7.b_2 adTagLoader : loader.e.values()) {
                adTagLoader.Y();
            }
            loader.e.clear();
            adsLoader = null;
        }
    }

    public final void releasePlayer() {
        if (player != null) {
            player.m(playerListener);
            player.s(false);
            t1 stoppedPlayer = player;
            stoppedPlayer.j0();
            stoppedPlayer.i.e(1, stoppedPlayer.g());
            stoppedPlayer.d.j0(true, null);
            stoppedPlayer.B = Collections.emptyList();
            progressBar.setVisibility(VISIBLE);
            controllerView.setVisibility(GONE);
            handler.removeCallbacks(progressRunnable);
        }
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public final void onClick(View view) {

        if (view.getId() == R.id.btn_compress_expand) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                ((Activity) context).setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                ((Activity) context).setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (view.getId() == R.id.btn_playPause) {
            if (player != null) {
                if (isCastConnected() && !forceStopCast) {
                    if (getCastRemoteMediaClient() != null) {
                        if (getCastRemoteMediaClient().n()) {
                            h_2 remoteMediaClient = getCastRemoteMediaClient();
                            va.o_2.e("Must be called from the main thread.");
                            if (!remoteMediaClient.E()) {
                                h_2.w();
                            } else {
                                h_2.F(new ka.t_2(remoteMediaClient));
                            }
                        } else {
                            h_2 remoteMediaClient = getCastRemoteMediaClient();
                            va.o_2.e("Must be called from the main thread.");
                            if (!remoteMediaClient.E()) {
                                h_2.w();
                            } else {
                                h_2.F(new ka.u_2(remoteMediaClient));
                            }
                        }
                    }
                } else {
                    player.s(!player.g());
                    if (playPauseListener != null)
                        playPauseListener.onPlayPauseChanged(player.g());

                    updatePlayPauseIcon();
                    if (player.g()) {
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
            adPlayPauseButton.setVisibility(GONE);
            if (player != null) {
                player.s(true);
            }

        } else if (view.getId() == R.id.btn_back) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ((Activity) context).setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        } else if (view.getId() == R.id.btn_fastForward) {

            if (additionalButtonListener != null) {
                additionalButtonListener.onAdditionalButtonClicked();
            }
            long seekPosition = position + 30000L;
            if (isCastConnected() && !forceStopCast) {
                seekPosition = playbackPosition + 30000L;
            }

            if (seekPosition > duration)
                seekPosition = duration;

            if (isCastConnected() && !forceStopCast) {
                if (getCastRemoteMediaClient() != null)
                    getCastRemoteMediaClient().s(new ia.n_2(seekPosition, 0, false, null));
            } else {
                if (player != null) {
                    player.T(seekPosition);
                }
            }
        } else if (view.getId() == R.id.btn_rewind) {
            if (additionalButtonListener != null) {
                additionalButtonListener.onAdditionalButtonClicked();
            }
            long seekPosition = position - 30000L;
            if (isCastConnected() && !forceStopCast) {
                seekPosition = playbackPosition - 30000L;
            }

            if (seekPosition <= 0L)
                seekPosition = 0L;

            if (isCastConnected() && !forceStopCast) {
                if (getCastRemoteMediaClient() != null)
                    getCastRemoteMediaClient().s(new ia.n_2(seekPosition, 0, false, null));
            } else {
                if (player != null) {
                    player.T(seekPosition);
                }
            }

        } else if (view.getId() == R.id.btn_quality) {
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
                player.T(Integer.parseInt(skipSeconds) * 1000);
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
            if (player != null) {
                float speed = player.c().b;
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
            pausePlayback();
            view.setSelected(true);
            popupWindow.setOnDismissListener(new SpeedPopupDismissListener(this, view));
            if (popupWindow != null)
                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isCastConnected()) {
            ja.b_2.d(context);
            va.o_2.e("Must be called from the main thread.");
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
                h_2 remoteMediaClient = getCastRemoteMediaClient();
                long progress = seekBar.getProgress();
                remoteMediaClient.s(new ia.n_2(progress, 0, false, null));
            }
        } else {
            handler.post(progressRunnable);
            if (player != null) {
                player.T(seekBar.getProgress());
            }
        }
    }

    public final void playVideo(Uri videoUri, String adsUrl, String contentTitle) {
        try {
            if (playerBuilder != null) {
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
                g8.h_2 mediaSource = null;
                if (!videoUri.toString().startsWith("http")) {
                    // non-http sources are encrypted and decrypted with the stored key and IV
                    if (!TextUtils.isEmpty(ivBase64) && !TextUtils.isEmpty(keyBase64)) {
                        new CipherConfig();

                        byte[] ivBytes = Base64.decode(ivBase64, Base64.DEFAULT);
                        byte[] keyBytes = Base64.decode(keyBase64, Base64.DEFAULT);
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
                        CipherDataSourceFactory cipherDataSourceFactory = new CipherDataSourceFactory(cipher, secretKeySpec, ivParameterSpec, httpFactory);
                        mediaSource = new g8.h_2(cipherDataSourceFactory);
                        mediaSource.c = new CipherAdsLoaderProvider(this);
                        mediaSource.d = playerView;
                    }
                } else {
                    c9.j.a dataSourceFactory =
                            DataSourceUtil.buildDataSourceFactory(context);
                    mediaSource = new g8.h_2(dataSourceFactory);
                    mediaSource.c = new DefaultAdsLoaderProvider(this);
                    mediaSource.d = playerView;
                }
                if (mediaSource != null) {
                    ab.g_2.k(!playerBuilder.s);
                    playerBuilder.d = new c7.u_2(mediaSource, 0);
                    ab.g_2.k(!playerBuilder.s);
                    playerBuilder.s = true;
                    this.player = new t1(playerBuilder);
                    playerView.setPlayer(player);
                    player.p(playerListener);

                    w0_2 mediaItem = buildMediaItem(videoUri, adsUrl);
                    player.P(Collections.singletonList(mediaItem));
                    player.A();
                    player.s(true);
                    e7.d_2 audioAttributes = new e7.d_2(3, 0, 1, 1);
                    player.d0(audioAttributes);

                    String adTag = adTagUrl;
                    if (adTag != null && !adTag.contains("pubads.g.doubleclick.net")) {
                        handler.removeCallbacks(progressRunnable);
                        adMode = true;
                        adsContainer.setVisibility(VISIBLE);
                        googleAdsView.setVisibility(View.GONE);
                        localAdsView.setVisibility(View.VISIBLE);
                        player.s(false);
                        progressBar.setVisibility(GONE);
                        localAdsView.adTagUrl = adTagUrl;
                        localAdsView.adRequestType = adRequestType;
                        localAdsView.adTagParams = adTagParams;
                        localAdsView.dismissCallback = new PlayerAdDismissCallback(this);
                        localAdsView.loadAds();
                    }
                    if (isCastConnected() && !forceStopCast) {
                        pausePlayback();
                        loadCastMedia();
                    }
                    player.f0(new j1_2(1.0F));
                }
            }
        } catch (Exception iae) {
        }

    }

    public void setVolume(float volume) {
        t1 currentPlayer = player;
        if (currentPlayer != null) {
            currentPlayer.j0();
            float clampedVolume = f0_2.h(volume, 0.0F, 1.0F);
            if (currentPlayer.z != clampedVolume) {
                currentPlayer.z = clampedVolume;
                currentPlayer.c0(1, 2, currentPlayer.i.g * clampedVolume);
                currentPlayer.h.y(clampedVolume);
                for (k1_2.d_2 listener : currentPlayer.g) {
                    listener.y(clampedVolume);
                }
            }
        }
    }

    public final boolean isCastConnected() {
        ja.i_2 session = castSession;
        return session != null && session.c();
    }

    public final boolean isPlaying() {
        return player.g();
    }

    public h_2 getCastRemoteMediaClient() {
        ja.d_2 session = castSession;
        if (session == null) {
            return null;
        }
        return session.k();
    }

    public float getVolume() {
        t1 currentPlayer = player;
        return currentPlayer != null ? currentPlayer.z : 0.0F;
    }

    public final void resumePlayback() {
        if (player != null && isBuffering) {
            player.s(true);
            updatePlayPauseIcon();
        }
    }

    public final void seekTo(int milliSec) {
        if (player != null) {
            player.T(milliSec);
        }
    }

    @Override
    public final void onFinishInflate() {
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
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "tajawal_bold.ttf");
            playerView.getSubtitleView().setStyle(new b9.c_2(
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
        controllerView.setVisibility(GONE);
        nextVideoLayout.setVisibility(GONE);
        setOnTouchListener(touchListener);
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        setKeepScreenOn(true);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        positionText.setText(e_2.g(progress));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressRunnable);
    }

    public final void showNextVideo(String movieName, String movieThumbnail, String duration) {
        if (TextUtils.isEmpty(movieName) || TextUtils.isEmpty(movieThumbnail)) {
            nextVideoVisible = false;
        } else {
            if (!TextUtils.isEmpty(duration) && TextUtils.isDigitsOnly(duration)) {
                nextVideoCountdown = Integer.parseInt(duration);
            }
            nextVideoVisible = true;
            nextNameText.setText(movieName);
            com.bumptech.glide.b_2.e(context).l(movieThumbnail).w(nextImage);
            nextCloseText.setOnClickListener(view -> {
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
            if (player.g()) {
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

    public void setSubtitleList(List<SubtitleModel> subtitleList) {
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

    public final class CastSessionListener implements ja.k_2 {
        @Override
        public final void b(ja.i_2 session, boolean wasSuspended) {
            castSession = (ja.d_2) session;
        }

        @Override
        public final void e(ja.i_2 session, int error) {
            ja.d_2 endedSession = (ja.d_2) session;
            attachCastListeners();
            if (endedSession == castSession) {
                castSession = null;
            }
        }

        @Override
        public final void f(ja.i_2 session, String sessionId) {
            castSession = (ja.d_2) session;
            pausePlayback();
            loadCastMedia();
            autoHideController = false;
            controllerView.setVisibility(VISIBLE);
            hideHandler.removeCallbacks(hideControllerRunnable);
        }

        @Override
        public final void c(ja.i_2 session, int error) {
        }

        @Override
        public final void h(ja.i_2 session) {
        }

        @Override
        public final void i(ja.i_2 session) {
        }

        @Override
        public final void k(ja.i_2 session, int error) {
        }

        @Override
        public final void l(ja.i_2 session, String sessionId) {
        }

        @Override
        public final void m(ja.i_2 session, int reason) {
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
